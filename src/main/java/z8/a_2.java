package z8;

import org.renvora.R;

/** View ids of the native ad template (layout b_2.a), under the names Plugin uses. */
public final class a_2 {
    public static final int a = R.id.group_image_1;
    public static final int b = R.id.group_image_2;
    public static final int c = R.id.group_image_3;
    public static final int d = R.id.ad_view_container;
    public static final int e = R.id.cta;
    public static final int f = R.id.logo;
    public static final int g = R.id.ad_content;
    public static final int h = R.id.close;
    public static final int i = R.id.icon;
    public static final int j = R.id.big_image;
    public static final int k = R.id.video;
}
