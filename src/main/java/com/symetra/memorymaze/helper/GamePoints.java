package com.symetra.memorymaze.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.symetra.memorymaze.util.Util;

/**
 * The player's coins. They are kept in the shared preferences, so they last across games and
 * modes, and the total is shown in the given TextView.
 */
public class GamePoints {
    private SharedPreferences sharedPreferences;
    private TextView textPoints;
    private int totalPoints;

    public GamePoints(Activity activity, TextView textPoints) {
        this.textPoints = textPoints;
        sharedPreferences = activity.getSharedPreferences(Util._PREF_NAME, Context.MODE_PRIVATE);
        totalPoints = sharedPreferences.getInt(Util.LABELS.TOTALPOINTS.toString(), 0);
    }

    /**
     * Adds the points, or removes them when negative, saves the total and shows it.
     */
    public void addOrRemovePoints(int points) {
        totalPoints += points;
        sharedPreferences.edit().putInt(Util.LABELS.TOTALPOINTS.toString(), totalPoints).commit();
        textPoints.setText("Coins: " + totalPoints);
    }

    public int getTotalPoints() {
        return totalPoints;
    }
}
