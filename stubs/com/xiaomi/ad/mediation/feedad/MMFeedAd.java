package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;

import java.util.List;

/**
 * Stand-in for the ad SDK's feed ad: the caller gives its content. The video player is not rebuilt: a video
 * ad's view is a plain view.
 */
public class MMFeedAd {
    private final int patternType;
    private final MMAdImage icon;
    private final List<MMAdImage> imageList;
    private final String ctaText;
    private final Bitmap adLogo;
    private boolean destroyed;

    public MMFeedAd(int patternType, MMAdImage icon, List<MMAdImage> imageList, String ctaText, Bitmap adLogo) {
        this.patternType = patternType;
        this.icon = icon;
        this.imageList = imageList;
        this.ctaText = ctaText;
        this.adLogo = adLogo;
    }

    public int getPatternType() {
        return patternType;
    }

    public MMAdImage getIcon() {
        return icon;
    }

    public List<MMAdImage> getImageList() {
        return imageList;
    }

    public String getCTAText() {
        return ctaText;
    }

    public Bitmap getAdLogo() {
        return adLogo;
    }

    public View getVideoView(Context context) {
        return new View(context);
    }

    /**
     * Only clickViews get a click listener, and onAdShown fires at once inside this call; the
     * container, content, CTA views, logo params and video view are ignored, unlike the SDK, which
     * wires up the views it is given.
     */
    public void registerView(Context context, ViewGroup container, ViewGroup content, List<View> clickViews, List<View> ctaViews,
                             FrameLayout.LayoutParams logoParams, FeedAdInteractionListener listener, View videoView) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(this));
        }
        listener.onAdShown(this);
    }

    public void destroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public interface FeedAdInteractionListener {
        void onAdClicked(MMFeedAd ad);
        void onAdError(MMFeedAd ad, MMAdError error);
        void onAdShown(MMFeedAd ad);
    }
}
