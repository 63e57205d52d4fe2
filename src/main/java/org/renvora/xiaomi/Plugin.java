/*
 * Connects the game's ad and account calls, inherited from SdkPlugin, to the Xiaomi mediation ad
 * SDK and the game center. init inflates the native ad layout into the inherited bottomLayout and
 * starts the ad SDK. When that succeeds, it requests login and preloads one reward ad, one banner
 * ad and one feed ad. Loaded ads wait in mAd, mBannerAd and mFeedAd until a show method uses them.
 * A rendered feed ad is reloaded every 30 seconds by a timer and re-rendered only while
 * bottomLayout is visible. Closing the feed ad blocks showNativeAd for 30 seconds, and closing a
 * reward ad starts the next reward load.
 */
package org.renvora.xiaomi;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.renvora.sdk.Helper.SdkHelper;
import org.renvora.sdk.pf.SdkPlugin;
import org.renvora.sdk.xfxsdk;

import z8.a_2;
import z8.b_2;
import z8.c_2;

public class Plugin extends SdkPlugin
{
    private ViewGroup mAdContent;
    private TextView mTvAdContent;
    private ViewGroup mAdViewContainer;
    private ViewGroup mDownloadLayout;
    private TextView mCTAView;



    private boolean mHasStimulate = false;
    private int mAdSize = 0;
    private MMAdBanner mAdBanner;
    private MMBannerAd mBannerAd;
    /**
     * Holds the loaded reward video ad, or null before a load succeeds; showRewardAd reads it.
     */
    private MutableLiveData<MMRewardVideoAd> mAd = new MutableLiveData<>();
    /**
     * Receives load failures from the feed and reward loaders, including an MMAdError(-100) when a
     * load yields no ad. MutableLiveData.setValue may only be called on the main thread, so the
     * load callbacks that set it must arrive there.
     */
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();


    private MMAdRewardVideo mAdRewardVideo;
    private MMAdRewardVideo mAdHorRewardVideo;
    /**
     * Latest loaded feed ad; showNativeAd renders whatever it holds.
     */
    private MutableLiveData<MMFeedAd> mFeedAd = new MutableLiveData<>();
    private MMAdFeed mmAdFeed;
    /**
     * Layout inflated once in init and added to bottomLayout. Every native view lookup goes
     * through it, so init must run before any native ad method.
     */
    private View mView;

    private String getAdStyleName(int type)
    {
        String result = "未知";
        if (type == 1)
        {
            result = "大图";
        }
        if (type == 2)
        {
            result = "小图";
        }
        if (type == 4 || type == 3)
        {
            result = "组图";
        }
        return result;
    }

    private String getImageUrl(MMFeedAd mmFeedAd)
    {
        StringBuilder stringBuilder = new StringBuilder();
        for (MMAdImage image:  mmFeedAd.getImageList())
        {
            stringBuilder.append(image.getUrl() + "\n");
        }

        return stringBuilder.toString();
    }

    private String getInteractType(int type)
    {
        String result = "unknown";
        switch (type)
        {
            case 0:
                result = "unknown";
                break;
            case 1:
                result = "download";
                break;
            case 2:
                result = "webpage";
                break;
            case 3:
                result = "deeplink";
                break;
            case 4:
                result = "makecall";
                break;
        }
        return result;
    }

    /**
     * Moves rendering to the UI thread because renderAd changes views. showNativeAd queues its
     * view lookups before calling this, so when both are posted from the same thread, mAdContent,
     * mCTAView and mAdViewContainer are set before renderAd reads them.
     */
    private void onAdLoaded(@NonNull MMFeedAd ad) {
        xfxsdk.getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                renderAd(ad);
            }
        });

    }

    /**
     * Binds the feed ad to the inflated layout, fills the views that match its pattern type, shows
     * bottomLayout and schedules the next feed load.
     */
    private void renderAd(@NonNull MMFeedAd ad) {
        // close button
        View closeAd = mView.findViewById(a_2.h);
        closeAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recorded close time makes showNativeAd drop calls for the next 30000 ms, so
                // the ad cannot be reopened right after being closed.
                close_time = System.currentTimeMillis();
                closeNativeAd();
            }
        });

        // The view under a_2.j is registered as the clickable area and mCTAView as the
        // call-to-action view; the 0x0 layout params are passed for the ad logo.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(mView.findViewById(a_2.j));
        List<View> ctaViews = new ArrayList<>();
        ctaViews.add(mCTAView);
        FrameLayout.LayoutParams adLogoParams = new FrameLayout.LayoutParams(0, 0);
        ad.registerView(xfxsdk.getContext(), mAdViewContainer, mAdContent, clickViews, ctaViews, adLogoParams, new MMFeedAd.FeedAdInteractionListener() {
            @Override
            public void onAdClicked(MMFeedAd ad) {
            }

            @Override
            public void onAdError(MMFeedAd ad, MMAdError error) {
                // On an interaction error, the message is formatted with resource c_2.a and
                // logged, and the native ad is then hidden and destroyed.
                Log.e(TAG, mAdContent.getResources().getString(c_2.a, error.errorMessage));
                closeNativeAd();
            }


            @Override
            public void onAdShown(MMFeedAd ad) {
            }
        }, null);
        ImageView logoIv = mView.findViewById(a_2.f);
        Bitmap logoBitmap = null;
        if (ad.getAdLogo() != null) {
            logoBitmap = ad.getAdLogo();
        }
        logoIv.setImageBitmap(logoBitmap);
        if (!TextUtils.isEmpty(ad.getCTAText())) {
            mCTAView.setText(ad.getCTAText());
        }

        ImageView iconIV = mView.findViewById(a_2.i);
        ImageView bigImgIV = mView.findViewById(a_2.j);
        FrameLayout videoLayout = mView.findViewById(a_2.k);

        // Pattern 1 fills bigImgIV from the first image, 2 fills iconIV, 3 and 4 fill up to three
        // image slots, and 5 embeds the ad's own video view. Any other value leaves the views as
        // they were.
        switch (ad.getPatternType()) {
            case 1: {
                // With an empty image list, only a toast appears and the earlier visibilities
                // stay, but bottomLayout is still made visible below.
                if (ad.getImageList().size() <= 0) {
                    Toast.makeText(requireContext(), "图片url为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                t3.c_2.t(requireContext()).q(ad.getImageList().get(0).getUrl()).q0(bigImgIV);

                bigImgIV.setVisibility(View.VISIBLE);
                videoLayout.setVisibility(View.GONE);
                setCompsImgVisibility(View.GONE);
                break;
            }
            case 2: {
                // When an icon exists, only the icon is loaded and no visibility changes. The
                // visibility updates run only in the image-list branch.
                if (ad.getIcon() != null) {
                    t3.c_2.t(requireContext()).q(ad.getIcon().getUrl()).q0(iconIV);
                } else if (ad.getImageList().size() <= 0) {
                    Toast.makeText(requireContext(), "图片url为空", Toast.LENGTH_SHORT).show();
                } else {
                    t3.c_2.t(requireContext()).q(ad.getImageList().get(0).getUrl()).q0(iconIV);
                    iconIV.setVisibility(View.VISIBLE);
                    bigImgIV.setVisibility(View.GONE);
                    videoLayout.setVisibility(View.GONE);
                    setCompsImgVisibility(View.GONE);
                }
                break;
            }
            case 3:
            case 4: {
                iconIV.setVisibility(View.VISIBLE);
                videoLayout.setVisibility(View.GONE);
                bigImgIV.setVisibility(View.GONE);
                if (ad.getIcon() != null) {
                    t3.c_2.t(requireContext()).q(ad.getIcon().getUrl()).q0(iconIV);
                }
                // Each slot is filled only if the list is long enough. With two images, a_2.a and
                // a_2.b get new URLs, a_2.c keeps its earlier content, and all three are made
                // visible.
                int count = ad.getImageList().size();
                if (count > 0) {
                    if (ad.getImageList().get(0) != null) {
                        t3.c_2.t(requireContext()).q(ad.getImageList().get(0).getUrl()).q0((ImageView) mView.findViewById(a_2.a));
                    }
                    if (count > 1 && ad.getImageList().get(1) != null) {
                        t3.c_2.t(requireContext()).q(ad.getImageList().get(1).getUrl()).q0((ImageView) mView.findViewById(a_2.b));
                    }
                    if (count > 2 && ad.getImageList().get(2) != null) {
                        t3.c_2.t(requireContext()).q(ad.getImageList().get(2).getUrl()).q0((ImageView) mView.findViewById(a_2.c));
                    }
                    setCompsImgVisibility(View.VISIBLE);
                }
                break;
            }

            case 5: {
                videoLayout.setVisibility(View.VISIBLE);
                bigImgIV.setVisibility(View.GONE);
                iconIV.setVisibility(View.GONE);
                setCompsImgVisibility(View.GONE);
                View videoView = ad.getVideoView(requireContext());
                // The video view replaces the earlier one and fills the whole video layout.
                videoLayout.removeAllViews();
                videoLayout.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                break;
            }
            default:
                break;
        }
        // Whatever the pattern, the logo and call-to-action views end hidden. The whole bottom
        // layout becomes visible, which lets the next createNativeAd load show its ad
        // automatically.
        logoIv.setVisibility(View.GONE);
        mCTAView.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);

        // Only one refresh timer is kept: cancelling the earlier one stops repeated renders from
        // stacking loads. After 30000 ms, createNativeAd runs on the timer's thread, and if
        // bottomLayout is still visible, the new ad replaces this one on screen.
        if (timer != null)
            timer.cancel();

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                createNativeAd();
            }
        }, 30000);
    }

    Timer timer;

    private Context requireContext()
    {
        return xfxsdk.getContext();
    }

    /**
     * Shows or hides the three image slots a_2.a, a_2.b and a_2.c together; these are the slots
     * filled for pattern types 3 and 4.
     */
    private void setCompsImgVisibility(int visibility)
    {
        mView.findViewById(a_2.a).setVisibility(visibility);
        mView.findViewById(a_2.b).setVisibility(visibility);
        mView.findViewById(a_2.c).setVisibility(visibility);
    }

    @Override
    public void clickNativeAd() {
    }

    @Override
    public void closeBannerAd() {

    }

    /**
     * Hides the native layout and destroys the current feed ad on the UI thread. Because
     * bottomLayout is then not VISIBLE, a later feed load only stores its ad instead of showing
     * it.
     */
    @Override
    public void closeNativeAd() {
        xfxsdk.getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bottomLayout.setVisibility(View.GONE);
                MMFeedAd mmFeedAd = mFeedAd.getValue();
                if (mmFeedAd != null)
                {
                    mmFeedAd.destroy();
                }
            }
        });
    }

    @Override
    public void createBannerAd() {
        // Each call creates a new banner loader for the _bannerPosId metadata value and empties
        // bannerLayout before loading into it.
        mAdBanner = new MMAdBanner(xfxsdk.getContext(), SdkHelper.getMetaData("_bannerPosId"));

        mAdBanner.onCreate();
        bannerLayout.removeAllViews();
        MMAdConfig cfg = new MMAdConfig();
        cfg.supportDeeplink = true;
        cfg.imageWidth = 640;
        cfg.imageHeight = 320;
        cfg.viewWidth = 600;
        cfg.viewHeight = 90;
        cfg.setBannerContainer(bannerLayout);
        cfg.setBannerContainer(bannerLayout);
        cfg.setBannerActivity(xfxsdk.getContext());

        mAdBanner.load(cfg, new MMAdBanner.BannerAdListener() {

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> ads) {
                // Only the first loaded banner is kept. On a load error, mBannerAd keeps its
                // earlier value.
                if (ads != null && ads.size() > 0){
                    mBannerAd = ads.get(0);
                }
            }

            @Override
            public void onBannerAdLoadError(MMAdError error) {
            }
        });
    }

    @Override
    public void createInterstitialAd() {

    }

    @Override
    public void createNativeAd() {

        // Each call builds a new feed loader for the _nativePosId metadata value and requests one
        // ad. The result goes to mFeedAd or mAdError.
        mmAdFeed = new MMAdFeed(xfxsdk.getContext(), SdkHelper.getMetaData("_nativePosId"));
        mmAdFeed.onCreate();

        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageWidth = 600;
        adConfig.imageHeight = 240;
        adConfig.adCount = 1;
        adConfig.setFeedActivity(xfxsdk.getContext());
        // 实现Feed广告的加载回调
        mmAdFeed.load(adConfig, new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoadError(MMAdError error) {
                mAdError.setValue(error);
            }

            @Override
            public void onFeedAdLoaded(List<MMFeedAd> ads) {

                Log.v(TAG, "onFeedAdLoaded ok " + ads.size());

                // An empty result is recorded as MMAdError(-100), and mFeedAd keeps its earlier
                // ad.
                if (ads.size() == 0)
                {
                    mAdError.setValue(new MMAdError(-100));
                }
                else
                {
                    // The replaced feed ad is no longer shown.
                    if (mFeedAd.getValue() != null)
                        mFeedAd.getValue().destroy();
                    mFeedAd.setValue(ads.get(0));
                    // The ad shows automatically only while the layout is VISIBLE. init leaves it
                    // INVISIBLE and closeNativeAd sets it GONE, so in those states a load just
                    // stores the ad until showNativeAd is called.
                    if (bottomLayout.getVisibility() == View.VISIBLE)
                    {
                        showNativeAd();
                    }
                }
            }
        });
    }

    @Override
    public void createRewardAd() {
        // A fresh holder drops any unshown reward ad, so showRewardAd does nothing until this load
        // succeeds.
        mAd = new MutableLiveData<>();
        mAdRewardVideo = new MMAdRewardVideo(xfxsdk.getContext(), SdkHelper.getMetaData("_rewardPosId"));
        mAdRewardVideo.onCreate();
        MMAdConfig cfg = new MMAdConfig();
        cfg.supportDeeplink = true;
        cfg.imageHeight = 1920;
        cfg.imageWidth = 1080;
        cfg.viewHeight = 1920;
        cfg.viewWidth = 1080;
        // The reward count and name are fixed in the config, and the xfxsdk activity is given as
        // the playback activity.
        cfg.rewardCount = 5;
        cfg.rewardName = "金币";
        cfg.userId = "test1234";
        cfg.setRewardVideoActivity(xfxsdk.getContext());
        mAdRewardVideo.load(cfg, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoadError(MMAdError error) {
                Log.v(TAG, error.toString());
                mAdError.setValue(error);
            }

            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
                Log.v(TAG, "onRewardVideoAdLoaded");

                // A null ad is recorded as MMAdError(-100) instead of being stored.
                if (ad != null)
                {
                    Log.v(TAG, "onRewardVideoAdLoaded");
                    mAd.setValue(ad);
                }
                else
                {
                    mAdError.setValue(new MMAdError(-100));
                }
            }
        });

    }

    @Override
    public void init() {

        // The native layout must exist before mView is added to bottomLayout. It starts INVISIBLE
        // so that createNativeAd does not show the first loaded ad on its own.
        insertNativeLayout();
        mView = xfxsdk.getContext().getLayoutInflater().inflate(b_2.a,null);
        bottomLayout.addView(mView);
        bottomLayout.setVisibility(View.INVISIBLE);

        MIMOAdSdkConfig mimoAdSdkConfig = new MIMOAdSdkConfig.Builder()
                .setDebug(false)
                .setStaging(false)
                .build();

        // Ads are loaded only after the mediation config init succeeds. On failure no ad is
        // created, so showRewardAd and showBannerAd return at their null checks and showNativeAd
        // renders nothing.
        MiMoNewSdk.init(xfxsdk.getContext(), SdkHelper.getMetaData("_appid"), "老实人模拟器", mimoAdSdkConfig, new IMediationConfigInitListener() {
            @Override
            public void onSuccess() {
                MLog.d(TAG, "mediation config init success");
                // User consent is reported to the game center before the login call.
                MiCommplatform.getInstance().onUserAgreed(xfxsdk.getContext());

                MiCommplatform.getInstance().miLogin(xfxsdk.getContext(), new OnLoginProcessListener() {
                    @Override
                    public void finishLoginProcess(int i, MiAccountInfo miAccountInfo) {
                        if (i == 0)
                        {
                            String uid = miAccountInfo.getUid();
                            String session = miAccountInfo.getSessionId();
                        }
                    }
                });
                // The three loads start right after login is requested, without waiting for its
                // result.
                Plugin.this.createRewardAd();
                Plugin.this.createBannerAd();
                Plugin.this.createNativeAd();
            }

            @Override
            public void onFailed(int code) {
                // SDK 初始化失败，广告无法使用，请检查环境
            }
        });
    }

    @Override
    public void loadBannerAd() {

    }

    @Override
    public void loadInterstitialAd() {

    }

    @Override
    public void loadNativeAd() {

    }

    @Override
    public void loadRewardAd() {
    }

    @Override
    public void onExit() {
        MiCommplatform.getInstance().miAppExit(xfxsdk.getContext(), new OnExitListner() {
            @Override
            public void onExit(int code) {
                // Only exit code 10001 finishes the activity and ends the process; any other code
                // leaves the game running.
                if (code == 10001)
                {
                    xfxsdk.getContext().finish();
                    System.exit(0);
                }
            }
        });
    }

    @Override
    public void showAllScreenVideoAd() {

    }

    @Override
    public void showBannerAd() {
        // Nothing is shown until createBannerAd has loaded a banner.
        if (mBannerAd == null)
            return;
        mBannerAd.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdRenderFail(int code, String msg) {
                //渲染失败
            }

            @Override
            public void onAdDismissed() {

            }
        });
    }

    @Override
    public void showBannerAdByPosId(String posId) {
    }

    @Override
    public void showInterstitialAd() {

    }


    long close_time;
    @Override
    public void showNativeAd() {
        // Calls within 30000 ms of the last close are dropped. close_time starts at 0, so calls
        // before any close pass. Example: a close at t=100000 ms and a call at t=120000 ms give
        // 20000 < 30000, so the call returns.
        if (System.currentTimeMillis() - close_time < 30000)
        {
            return;
        }
        // The view lookups run again on every call, even though they always search the same mView.
        xfxsdk.getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 获取自定义模版的所有控件
                mAdContent = mView.findViewById(a_2.g);

                mCTAView = mView.findViewById(a_2.e);

                mAdViewContainer = mView.findViewById(a_2.d);
            }
        });
        // With no feed ad loaded yet, nothing is rendered and bottomLayout keeps its visibility. A
        // later call is needed once the load has finished.
        if (null != mFeedAd.getValue()) {
            onAdLoaded(mFeedAd.getValue());
        }
    }

    @Override
    public void showNativeBottomAd(int wrapContent) {

        // wrapContent is not used; the bottom ad is the same native ad that showNativeAd renders.
        showNativeAd();

    }

    @Override
    public void showNativeBottomAdByPosId(String posId) {
    }

    @Override
    public void showNativeTopAd() {
    }

    @Override
    public void showRewardAd() {
        // Without a loaded reward ad, the call returns silently.
        if (mAd.getValue() == null)
            return;
        mAd.getValue().setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            @Override
            public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {

            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {

            }

            @Override
            public void onAdClosed(MMRewardVideoAd ad) {
                // Closing the ad starts the next load, so a new ad can be ready for the following
                // showRewardAd.
                createRewardAd();
            }


            @Override
            public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                // The game is told of the reward only from this callback, through SdkHelper.
                SdkHelper.nativeVerifyRewardAd();
            }

            @Override
            public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
            }

            @Override
            public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {

            }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {

            }
        });
        mAd.getValue().showAd(xfxsdk.getContext());

    }
}
