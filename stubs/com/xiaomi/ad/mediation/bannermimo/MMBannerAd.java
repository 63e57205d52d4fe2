package com.xiaomi.ad.mediation.bannermimo;

import android.view.View;

import com.xiaomi.ad.mediation.MMAdConfig;

/** Stand-in for the ad SDK's banner: the caller gives its view; show puts it into the config's container. */
public class MMBannerAd {
    private final View view;
    MMAdConfig config;

    public MMBannerAd(View view) {
        this.view = view;
    }

    public void show(AdBannerActionListener listener) {
        config.bannerContainer.addView(view);
        listener.onAdShow();
    }

    public interface AdBannerActionListener {
        void onAdClicked();
        void onAdShow();
        void onAdRenderFail(int code, String msg);
        void onAdDismissed();
    }
}
