/*
 * Stand-in for the Google Mobile Ads SDK's banner, which can't be had here: it loads at once and
 * shows a plain labelled strip in the banner's place.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (adSize.width * density));
        setMinimumHeight((int) (adSize.height * density));
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.DKGRAY);
        setText("Ad");
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
