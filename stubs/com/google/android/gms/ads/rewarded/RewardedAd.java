/*
 * Stand-in for the Google Mobile Ads SDK's rewarded video, which can't be had here: it loads at
 * once, and a video that is shown reports its reward at once.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback callback) {
        callback.onAdLoaded(new RewardedAd());
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        System.out.println("Rewarded video shown");
        listener.onUserEarnedReward(new RewardItem() {
        });
    }
}
