package z8;

import org.renvora.R;

/** Strings, under the names Plugin uses. */
public final class c_2 {
    public static final int a = R.string.ad_error;
}
