package com.xiaomi.ad.mediation.rewardvideoad;

/** Stand-in for the ad SDK's earned reward. */
public class MMAdReward {
}
