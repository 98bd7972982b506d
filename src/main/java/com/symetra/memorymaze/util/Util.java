/*
 * Shared static helpers and app-wide state for the memory game: per-level board and tile rules,
 * analytics logging, share and store intents, a recurring notification alarm, menu button styling,
 * leaderboard lookup and a how-to dialog. The lists and gameBoards are mutable static fields
 * visible to the whole app. The analytics instance is created lazily by the first shareAnalytics
 * call and reused afterwards, and showOtherApps logs through it. shareThisApp builds its message
 * text from getAppPlaystorePath.
 */
package com.symetra.memorymaze.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.symetra.memorymaze.NotificationReceiver;
import com.symetra.memorymaze.R;
import com.symetra.memorymaze.helper.GameBoards;

import java.util.ArrayList;
import java.util.Calendar;

public class Util {

    public static final int _PADDING = 50, _MARGIN = 2;
    public final static int _SCORE_FOR_EACH_TILE = 5, _LIMIT_BOARD_SIZE = 8, _LIMIT_LIFES_PER_GAME = 3;
    public final static int _GAMES_LIMIT_ON_A_BOARD = 5;
    public static final String _PREF_NAME = "MemoryPics";
    public final static int _FONT_SIZE = 20;
    public static final int _COLOR_BOARD_BG = Color.parseColor("#edeae3");
    public static final String _EMPTY_TEXT = "";

    public static GameBoards gameBoards;
    public static ArrayList<String> ignoreFiles = new ArrayList<String>();
    public static ArrayList<Integer> images = new ArrayList<Integer>();

    public enum LABELS {BOARD_SIZE, COUNTTILESFORGAME, CURRENTGAMELEVEL, SELECTED_MENU,
        OPEN_FIRST_TIME, OVERALLSCORE, TOTALPOINTS, TOTALTILESPLAYED, SCORE,
        _MENU_BEGINNER, _MENU_LEARNER, _MENU_DIFFICULT, _MENU_EXPERT, _MENU_CRAZY}

    private static FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Joins i, a literal 0 and j as decimal digits and parses the result, so i=3, j=12 gives
     * "3012", which becomes 3012.
     */
    public static int makeID(int i, int j){
        return Integer.parseInt(""+i+0+j );
    }

    /**
     * Side length of the square board for a level. Beginner and any label not listed fall to the
     * default of 2.
     */
    public static int getBoardSize(Util.LABELS level){
        int total = 2;
        switch (level){
            case _MENU_LEARNER: total=4; break;
            case _MENU_DIFFICULT: total=5; break;
            case _MENU_EXPERT: total=6; break;
            case _MENU_CRAZY: total=7; break;
            default: total =2; break;
        }
        return total;
    }

    /**
     * Tiles added per round: beginner 1, crazy 4, every other label 2.
     */
    public static int getNextCountTilesForGame(Util.LABELS level){
        int total = 2;
        switch (level){
            case _MENU_BEGINNER: total=1; break;
            case _MENU_CRAZY: total=4; break;
            default: total=2; break;
        }
        return total;
    }

    /**
     * Cap on tiles for a game, derived from the side length. With boardSize 5: beginner 8, learner
     * 10, expert 12, crazy 15, while difficult and other labels keep the full area of 25.
     */
    public static int getCountTilesLimitForGame(Util.LABELS level, int boardSize){
        int total=boardSize*boardSize;
        switch (level){
            case _MENU_BEGINNER: total=boardSize+3; break;
            case _MENU_LEARNER: total=boardSize*2; break;
            case _MENU_EXPERT: total=(boardSize*2)+2; break;
            case _MENU_CRAZY: total=boardSize*3; break;
            default: break;
        }
        return total;
    }

    public static void shareAnalytics(Context context, String button, String clicked){
        if (mFirebaseAnalytics == null) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }

        // Spaces become underscores in both strings, so "Other Apps" is logged as "Other_Apps".
        // The event is named by button, and its bundle holds button mapped to clicked plus the
        // simple class name of the calling context.
        button = button.replace(" ","_");
        clicked = clicked.replace(" ", "_");
        Bundle bundle = new Bundle();
        bundle.putString("screenname", context.getClass().getSimpleName());
        bundle.putString(button, clicked);
        mFirebaseAnalytics.logEvent(button, bundle);
    }

    public static void showMessage(Context context, String msg){
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void showOtherApps(Context context){
        // The target address comes from a string resource and is opened with ACTION_VIEW before
        // the click is logged.
        String url = context.getResources().getString(R.string.symetra);
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        shareAnalytics(context, "Sharing", "Other Apps");
    }

    public static String getAppPlaystorePath(Context context){
        // The store prefix resource is followed by this app's package name, and the result starts
        // with a space.
        String path = " "+context.getResources().getString(R.string.appSharingPath) + context.getPackageName();
        System.out.println("Path: "+path);
        return path;
    }

    public static void shareThisApp(Context context){
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name)+": ");
        // The message is the sharing text, a space, then the store path, shown through a chooser
        // titled by the shareVia resource.
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.sharingText)+" "+getAppPlaystorePath(context));
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.shareVia)));
    }

    /**
     * Schedules broadcasts to NotificationReceiver about every twelve hours, with the first one
     * during the next six o'clock hour.
     */
    public static void setRepeatAlarm(Context context){
        // Set the alarm here.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        // Only the hour changes, so minutes and seconds stay as they are now. Once 6 o'clock has
        // passed today, the start moves to tomorrow.
        cal.set(Calendar.HOUR_OF_DAY, 6);
        if (cal.getTimeInMillis() < System.currentTimeMillis()) {
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }

        Intent intent = new Intent(context, NotificationReceiver.class);
        // FLAG_NO_CREATE returns null when no matching broadcast PendingIntent exists, which makes
        // this a check for an alarm that is already scheduled. A match needs the same request code
        // 0 and an equal intent, so repeated calls do not schedule it twice.
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_NO_CREATE);
        if (sender == null) {
            System.out.println("Alarm is not existed....");
            sender = PendingIntent.getBroadcast(context, 0, intent, 0);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // RTC_WAKEUP wakes the device at wall-clock time, and the inexact variant lets the
            // system batch the delivery.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), AlarmManager.INTERVAL_HALF_DAY, sender);
        }else{
            System.out.println("Alarm is already existed.");
        }
    }

    /**
     * Vertical padding is a fixed 30 pixels, while the text size is in scale-independent pixels.
     * The tile drawable replaces the default button background.
     */
    public static Button getMenuButton(Context context, int color, int textSize, String text){
        Button button = new Button(context);
        button.setTextColor(color);
        button.setPadding(0, 30, 0, 30);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        button.setTypeface(null, Typeface.BOLD);
        button.setText(text);
        button.setBackgroundResource(R.drawable.tilelayout);
        return button;
    }

    public static String getLeaderboardId(Context context, LABELS level){
        String id = context.getString(R.string.leaderboard_overall_score);
        // A null level selects the overall score leaderboard.
        if(level==null){
            return id;
        }
        switch (level){
            case _MENU_BEGINNER: id = context.getString(R.string.leaderboard_beginner); break;
            case _MENU_LEARNER: id = context.getString(R.string.leaderboard_learner); break;
            case _MENU_DIFFICULT: id = context.getString(R.string.leaderboard_difficult); break;
            case _MENU_EXPERT: id = context.getString(R.string.leaderboard_expert); break;
            case _MENU_CRAZY: id = context.getString(R.string.leaderboard_crazy); break;
            // Labels that are not menu levels keep the overall leaderboard id.
            default: break;
        }
        return id;
    }

    /**
     * Builds the help dialog without showing it, so the caller must call show() on the result.
     */
    public static Dialog showHowTo(Activity activity){
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        RelativeLayout layout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.activity_howto, null);

        WebView webview = layout.findViewById(R.id.webView);
        // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setDisplayZoomControls(false);
        webview.setPadding(0,0,0,0);
        // Loads the help page bundled in the app's assets, named by a string resource.
        webview.loadUrl("file:///android_asset/"+activity.getString(R.string.helpFileName));

        Button btOk = layout.findViewById(R.id.btClose);
        btOk.setText(activity.getString(R.string.msgOk));
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(layout);
        return dialog;
    }

}
