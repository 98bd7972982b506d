package com.symetra.memorymaze.helper;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.tasks.OnSuccessListener;
import com.symetra.memorymaze.util.Util;

/**
 * Google sign-in and the Play Games leaderboards. Scores are submitted only while a signed-in
 * account is held.
 */
public class GameBoards {
    public static final int RC_SIGN_IN = 9001;
    private static final int RC_LEADERBOARD_UI = 9004;

    private Activity activity;
    private GoogleSignInAccount googleSignInAccount;

    public GameBoards(Activity activity) {
        this.activity = activity;
    }

    /**
     * Asks for sign-in while no account is held. The result comes back to the activity's
     * onActivityResult under RC_SIGN_IN.
     */
    public void signInToGoogle() {
        if (googleSignInAccount == null) {
            Intent intent = GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).getSignInIntent();
            activity.startActivityForResult(intent, RC_SIGN_IN);
        }
    }

    public void setGoogleSignInAccount(GoogleSignInAccount googleSignInAccount) {
        this.googleSignInAccount = googleSignInAccount;
    }

    /**
     * Submits the mode's score to the mode's board and the overall score to the overall board.
     */
    public void submitGameScore(Util.LABELS level, long score, long overAllScore) {
        if (googleSignInAccount == null) {
            return;
        }
        LeaderboardsClient leaderboardsClient = Games.getLeaderboardsClient(activity, googleSignInAccount);
        leaderboardsClient.submitScore(Util.getLeaderboardId(activity, level), score);
        leaderboardsClient.submitScore(Util.getLeaderboardId(activity, null), overAllScore);
    }

    public void showLeaderBoards() {
        if (googleSignInAccount == null) {
            signInToGoogle();
            return;
        }
        Games.getLeaderboardsClient(activity, googleSignInAccount).getAllLeaderboardsIntent()
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        activity.startActivityForResult(intent, RC_LEADERBOARD_UI);
                    }
                });
    }
}
