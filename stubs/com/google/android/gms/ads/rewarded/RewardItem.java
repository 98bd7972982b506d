/*
 * Stand-in for the Google Mobile Ads SDK's reward, which can't be had here.
 */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
