/*
 * Robolectric tests of the menu screen and of what it hands to other components. They cover the
 * help dialog, Google sign-in and score submission, the share, rate and exit intents, the reminder
 * alarm and the banner. Started intents are read from the shadow activity and checked rather than
 * run.
 */
package com.symetra.memorymaze;

import static com.symetra.memorymaze.Player.launchReturning;
import static com.symetra.memorymaze.Player.play;
import static com.symetra.memorymaze.Player.tap;
import static com.symetra.memorymaze.Player.winGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.games.LeaderboardsClient;
import com.symetra.memorymaze.helper.GameBoards;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Each call takes the next started intent, checks that it is a chooser and returns the text of
     * the intent inside it. It must follow the tap that sent the share.
     */
    private static String sharedText(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void helpShowsTheBundledPageUntilItsButtonIsTapped() throws Exception {
        MenuActivity menu = launchReturning();
        menu.findViewById(R.id.btMenuHelp).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView page = dialog.findViewById(R.id.webView);
        assertEquals("file:///android_asset/howto.html", shadowOf(page).getLastLoadedUrl());
        assertTrue(menu.getAssets().open("howto.html").available() > 0);
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.startsWith("MenuHowTo "));
        tap("OK");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void signedInGamePutsItsScoresOnTheBoards() {
        MenuActivity menu = launchReturning();
        ShadowActivity.IntentForResult signIn = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(GameBoards.RC_SIGN_IN, signIn.requestCode);
        shadowOf(menu).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignInApi.EXTRA_ACCOUNT, new GoogleSignInAccount()));
        winGame(play(menu, R.id.btMenuBeginner));
        assertTrue(LeaderboardsClient.submittedScores.get("leaderboard_beginner").contains(5L));
        assertTrue(LeaderboardsClient.submittedScores.get("leaderboard_overall_score").contains(5L));
        menu.findViewById(R.id.btMenuLeaderboard).performClick();
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS",
                shadowOf(menu).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void shareAndTheExitDialogSendTheirIntents() {
        MenuActivity menu = launchReturning();
        String storePage = "https://play.google.com/store/apps/details?id=com.symetra.memorymaze";
        menu.findViewById(R.id.btMenuShare).performClick();
        assertTrue(sharedText(menu).endsWith(" " + storePage));
        menu.onBackPressed();
        tap("Rate");
        assertEquals("market://details?id=com.symetra.memorymaze", shadowOf(menu).getNextStartedActivity().getDataString());
        tap("Share");
        assertTrue(sharedText(menu).endsWith(storePage));
        tap("Other apps");
        assertEquals(menu.getString(R.string.symetra), shadowOf(menu).getNextStartedActivity().getDataString());
        tap("Exit");
        assertTrue(menu.isFinishing());
    }

    @Test
    public void dailyAlarmPostsAReminderThatOpensTheApp() throws Exception {
        MenuActivity menu = launchReturning();
        AlarmManager alarms = (AlarmManager) menu.getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        Player.idle(0);
        NotificationManager notifications = (NotificationManager) menu.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        Intent open = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(SplashScreenActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void bannerStandsOnTheMenuAndTheGame() {
        MenuActivity menu = launchReturning();
        for (Activity screen : new Activity[] {menu, play(menu, R.id.btMenuCrazy)}) {
            View banner = ((ViewGroup) screen.findViewById(R.id.layoutAd)).getChildAt(0);
            assertTrue(banner.isShown());
            assertTrue(banner.getHeight() > 0);
        }
    }
}
