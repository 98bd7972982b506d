/*
 * Gives a view a short bouncing pop with a scale animation. Nothing is held between calls, so any
 * view can be passed at any time.
 */
package com.symetra.memorymaze.helper;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;

public class GameAnimations {
    public GameAnimations(Activity activity) {
    }

    /**
     * Grows the view a little and lets it bounce back to its size.
     */
    public void bounce(View view) {
        // Starts at 130% size and shrinks back to 100%, pivoting on the view's center (0.5 of its
        // own width and height).
        Animation animation = new ScaleAnimation(1.3f, 1f, 1.3f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(600);
        // Over the 600 ms, the bounce interpolator makes the shrink rebound a few times before it
        // settles.
        animation.setInterpolator(new BounceInterpolator());
        view.startAnimation(animation);
    }
}
