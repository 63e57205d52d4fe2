package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdError;

/** Stand-in for the ad SDK's reward video: no player; showAd plays it through in the order a video runs. */
public class MMRewardVideoAd {
    private RewardVideoAdInteractionListener listener;

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Fires all four callbacks before returning, with no video; the real SDK raises them while its
     * video plays.
     */
    public void showAd(Context context) {
        listener.onAdShown(this);
        listener.onAdVideoComplete(this);
        listener.onAdReward(this, new MMAdReward());
        listener.onAdClosed(this);
    }

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);
        void onAdVideoComplete(MMRewardVideoAd ad);
        void onAdClosed(MMRewardVideoAd ad);
        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);
        void onAdError(MMRewardVideoAd ad, MMAdError error);
        void onAdClicked(MMRewardVideoAd ad);
        void onAdVideoSkipped(MMRewardVideoAd ad);
    }
}
