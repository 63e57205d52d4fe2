package z8;

import org.renvora.R;

/** Layouts, under the names Plugin uses. */
public final class b_2 {
    public static final int a = R.layout.native_ad;
}
