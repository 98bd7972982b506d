/*
 * Stand-in for the Google Mobile Ads SDK's interstitial, which can't be had here: it loads at
 * once, and showing it only logs that it was shown.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback callback) {
        callback.onAdLoaded(new InterstitialAd());
    }

    public void show(Activity activity) {
        System.out.println("Interstitial ad shown");
    }
}
