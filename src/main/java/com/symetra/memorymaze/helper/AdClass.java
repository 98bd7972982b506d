/*
 * Puts a banner into the activity's layoutAd container and keeps one interstitial and one rewarded
 * ad preloaded for game screens. The one-argument constructor suits banner-only screens; the
 * two-argument one also holds the GamePoints that rewards go to and starts loading both
 * full-screen ads. Each show clears its field and starts the next load, so a field is non-null
 * only while an unshown ad is ready. The lifecycle methods forward to the banner, so showBannerAdd
 * must have run before them.
 */
package com.symetra.memorymaze.helper;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.symetra.memorymaze.R;

/**
 * The banner in the screen's layoutAd, and in the game the interstitial and the rewarded video,
 * whose reward goes to the player's coins.
 */
public class AdClass {
    private Activity activity;
    /**
     * Receives the reward from showRewardVideoAd; it is set only by the two-argument constructor.
     */
    private GamePoints gamePoints;
    /**
     * Assigned only by showBannerAdd; onPause, onResume and onDestroy act on it.
     */
    private AdView adView;
    /**
     * Null until the load callback delivers an ad, and null again as soon as that ad is shown.
     */
    private InterstitialAd interstitialAd;
    private RewardedAd rewardedAd;

    public AdClass(Activity activity) {
        this.activity = activity;
    }

    public AdClass(Activity activity, GamePoints gamePoints) {
        this(activity);
        this.gamePoints = gamePoints;
        loadInterstitialAd();
        loadRewardVideoAd();
    }

    /**
     * Each call builds a new AdView and appends it to layoutAd, which must be a LinearLayout in
     * the activity's layout. The size is set before loadAd.
     */
    public void showBannerAdd() {
        adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(activity.getString(R.string.banner_ad_unit_id));
        ((LinearLayout) activity.findViewById(R.id.layoutAd)).addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Only success is handled: after a failed load the field stays null, and showInterstitialAdd
     * does nothing until a later load succeeds.
     */
    private void loadInterstitialAd() {
        InterstitialAd.load(activity, activity.getString(R.string.interstitial_ad_unit_id), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }
                });
    }

    private void loadRewardVideoAd() {
        RewardedAd.load(activity, activity.getString(R.string.rewarded_ad_unit_id), new AdRequest.Builder().build(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        rewardedAd = ad;
                    }
                });
    }

    /**
     * Shows the interstitial if one is loaded, and loads the next.
     */
    public void showInterstitialAdd(int boardSize, int countTilesForGame) {
        // Clearing the field before reloading means a shown ad is never shown a second time.
        if (interstitialAd != null) {
            interstitialAd.show(activity);
            interstitialAd = null;
            loadInterstitialAd();
        }
    }

    /**
     * Must be true before showRewardVideoAd is called, because that method uses the field
     * directly.
     */
    public boolean isRewardVideoLoaded() {
        return rewardedAd != null;
    }

    /**
     * Shows the loaded video; the points go to the player's coins once it reports its reward.
     */
    public void showRewardVideoAd(final int points) {
        // The ad moves to a local and the field is cleared before showing, so the reload started
        // below can store its new ad while this one plays.
        RewardedAd ad = rewardedAd;
        rewardedAd = null;
        ad.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                // Coins change only once the earned-reward callback fires; for example, a 20-point
                // video on a 5-coin total makes 25.
                gamePoints.addOrRemovePoints(points);
            }
        });
        loadRewardVideoAd();
    }

    public void onPause() {
        adView.pause();
    }

    public void onResume() {
        adView.resume();
    }

    public void onDestroy() {
        adView.destroy();
    }
}
