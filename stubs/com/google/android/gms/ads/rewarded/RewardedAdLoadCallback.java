/*
 * Stand-in for the Google Mobile Ads SDK's rewarded ad load callback, which can't be had here.
 */
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdLoadCallback {
    public abstract void onAdLoaded(RewardedAd rewardedAd);
}
