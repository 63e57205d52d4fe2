/*
 * Declares the calls a platform plugin must answer for the game, plus one shared helper that
 * builds the two ad containers. The containers are added to the activity held by xfxsdk, so
 * xfxsdk.setContext must run before insertNativeLayout. StartActivity sets the context before it
 * creates the plugin and calls init.
 */
package org.renvora.sdk.pf;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.renvora.sdk.xfxsdk;

/** The calls a platform plugin answers for the game, and the ad containers it draws in. */
public abstract class SdkPlugin {
    protected static final String TAG = "SdkPlugin";

    /**
     * Both stay null until insertNativeLayout runs; subclasses and the tests read them only after
     * that.
     */
    public FrameLayout bottomLayout;
    public FrameLayout bannerLayout;

    /** Puts the native ad container at the bottom of the activity's screen and the banner one at the top. */
    protected void insertNativeLayout() {
        // addContentView adds each container on top of the existing content instead of replacing
        // it, so both lie over the game's own view.
        Activity activity = xfxsdk.getContext();
        bottomLayout = new FrameLayout(activity);
        bannerLayout = new FrameLayout(activity);
        // MATCH_PARENT width with WRAP_CONTENT height and the gravity pin each strip to one edge,
        // and its height follows whatever ad is added into it later.
        activity.addContentView(bottomLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        activity.addContentView(bannerLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    /**
     * StartActivity.onCreate calls init once, after the context is set, and its onBackPressed
     * calls onExit.
     */
    public abstract void init();
    public abstract void onExit();
    public abstract void createRewardAd();
    public abstract void loadRewardAd();
    public abstract void showRewardAd();
    public abstract void showAllScreenVideoAd();
    public abstract void createBannerAd();
    public abstract void loadBannerAd();
    public abstract void showBannerAd();
    public abstract void showBannerAdByPosId(String posId);
    public abstract void closeBannerAd();
    public abstract void createInterstitialAd();
    public abstract void loadInterstitialAd();
    public abstract void showInterstitialAd();
    public abstract void createNativeAd();
    public abstract void loadNativeAd();
    public abstract void showNativeAd();
    public abstract void showNativeBottomAd(int wrapContent);
    public abstract void showNativeBottomAdByPosId(String posId);
    public abstract void showNativeTopAd();
    public abstract void clickNativeAd();
    public abstract void closeNativeAd();
}
