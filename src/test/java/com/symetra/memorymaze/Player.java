package com.symetra.memorymaze;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.symetra.memorymaze.util.Util;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What a player does: opens a mode, waits out the board, taps tiles, images and dialog buttons. */
class Player {
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Util._PREF_NAME, 0);
    }

    /** A player who has seen the first-time guide already. */
    static MenuActivity launchReturning() {
        prefs().edit().putBoolean(Util.LABELS.OPEN_FIRST_TIME.toString(), false).commit();
        return StartTest.launch();
    }

    static GameActivity play(MenuActivity menu, int modeButton) {
        menu.findViewById(modeButton).performClick();
        return StartTest.open(menu, GameActivity.class);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The board's tiles that can be tapped: once the board is hidden, the open questions. */
    static List<Button> questions(GameActivity game) {
        List<Button> tiles = new ArrayList<>();
        ViewGroup table = game.findViewById(R.id.tableContainer);
        for (int r = 0; r < table.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) table.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                Button tile = (Button) ((ViewGroup) row.getChildAt(c)).getChildAt(0);
                if (tile.isEnabled()) {
                    tiles.add(tile);
                }
            }
        }
        return tiles;
    }

    /** Taps the tile, then the image that was shown on it, or another one. */
    static void answer(GameActivity game, Button tile, boolean right) {
        tile.performClick();
        ViewGroup images = game.findViewById(R.id.layoutImageSources);
        for (int i = 0; i < images.getChildCount(); i++) {
            View image = ((ViewGroup) images.getChildAt(i)).getChildAt(0);
            if ((image.getId() == tile.getId() + 9999) == right) {
                image.performClick();
                return;
            }
        }
    }

    /** Waits out the board, answers every question right and waits for the next-game dialog. */
    static void winGame(GameActivity game) {
        idle(15000);
        for (Button tile : questions(game)) {
            answer(game, tile, true);
        }
        idle(500);
    }

    static String text(GameActivity game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    /** The view that shows just the text in the latest dialog. */
    static View inDialog(String text) {
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** Taps the button or link that shows just the text in the latest dialog. */
    static void tap(String text) {
        inDialog(text).performClick();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
