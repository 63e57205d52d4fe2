package t3;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/** Replacement for the image loader the plugin calls: t(context).q(url).q0(view), handed on to Picasso. */
public class c_2 {
    private final Picasso picasso;
    private RequestCreator request;

    private c_2(Picasso picasso) {
        this.picasso = picasso;
    }

    public static c_2 t(Context context) {
        return new c_2(Picasso.with(context));
    }

    public c_2 q(String url) {
        request = picasso.load(url);
        return this;
    }

    public void q0(ImageView view) {
        request.into(view);
    }
}
