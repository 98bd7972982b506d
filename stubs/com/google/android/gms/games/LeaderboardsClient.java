/*
 * Stand-in for Google Play Games' leaderboards, which can't be had here. It keeps each board's
 * submitted scores in memory, so that a run can read them back.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaderboardsClient {
    public static final Map<String, List<Long>> submittedScores = new HashMap<>();

    public void submitScore(String leaderboardId, long score) {
        if (!submittedScores.containsKey(leaderboardId)) {
            submittedScores.put(leaderboardId, new ArrayList<Long>());
        }
        submittedScores.get(leaderboardId).add(score);
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return new Task<>(new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS"));
    }
}
