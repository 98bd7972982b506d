/*
 * Robolectric tests that play the game through its screens using the Player helpers. Each test
 * launches the app, opens a mode from the menu, idles through the memorize phase on the virtual
 * main-looper clock, then answers questions by tapping a tile and then an image. Together they
 * check board sizes per mode, scoring and lives, levels every five games, board growth, store
 * prices, coins carried between games, the video bonus, per-mode saved progress and the first-time
 * guide.
 */
package com.symetra.memorymaze;

import static com.symetra.memorymaze.Player.answer;
import static com.symetra.memorymaze.Player.idle;
import static com.symetra.memorymaze.Player.launchReturning;
import static com.symetra.memorymaze.Player.play;
import static com.symetra.memorymaze.Player.prefs;
import static com.symetra.memorymaze.Player.questions;
import static com.symetra.memorymaze.Player.tap;
import static com.symetra.memorymaze.Player.text;
import static com.symetra.memorymaze.Player.winGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import com.symetra.memorymaze.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * Finds the label in the latest dialog and returns the text of the second child of the label's
     * parent. The dialog must therefore place each value at index 1 beside its label.
     */
    private static String dialogValue(String label) {
        View found = Player.inDialog(label);
        return ((TextView) ((ViewGroup) found.getParent()).getChildAt(1)).getText().toString().trim();
    }

    /**
     * The table has one row per board side, so this is the board's side length.
     */
    private static int rows(GameActivity game) {
        return ((TableLayout) game.findViewById(R.id.tableContainer)).getChildCount();
    }

    @Test
    public void eachModeOpensItsBoardOfDistinctImages() {
        MenuActivity menu = launchReturning();
        int[] buttons = {R.id.btMenuBeginner, R.id.btMenuLearner, R.id.btMenuDifficult, R.id.btMenuExpert, R.id.btMenuCrazy};
        int[] sizes = {2, 4, 5, 6, 7};
        for (int m = 0; m < buttons.length; m++) {
            GameActivity game = play(menu, buttons[m]);
            assertEquals(sizes[m], rows(game));
            Set<Object> images = new HashSet<>();
            for (Button tile : questions(game)) {
                images.add(tile.getBackground().getConstantState());
            }
            assertEquals(sizes[m] * sizes[m], images.size());
            assertEquals(sizes[m] * sizes[m], ((ViewGroup) game.findViewById(R.id.layoutImageSources)).getChildCount());
        }
    }

    @Test
    public void rightAnswerRevealsAndScoresWrongCostsALife() {
        GameActivity game = play(launchReturning(), R.id.btMenuLearner);
        idle(10000);
        List<Button> tiles = questions(game);
        assertEquals(2, tiles.size());
        answer(game, tiles.get(0), true);
        assertFalse(tiles.get(0).isEnabled());
        assertEquals(game.findViewById(tiles.get(0).getId() + 9999).getBackground().getConstantState(),
                tiles.get(0).getBackground().getConstantState());
        assertEquals("5", text(game, R.id.textScore));
        assertEquals("Coins: 5", text(game, R.id.btTotalGamePoints));
        answer(game, tiles.get(1), false);
        assertEquals("Lifes: 2", text(game, R.id.btLives));
        assertEquals("5", text(game, R.id.textScore));
    }

    @Test
    public void fiveGamesMakeALevelWithOneMoreQuestion() {
        GameActivity game = play(launchReturning(), R.id.btMenuBeginner);
        for (int i = 1; i <= 5; i++) {
            winGame(game);
            assertNotNull(Player.inDialog("Level " + (i < 5 ? 1 : 2) + " - Game " + i % 5 + "/5"));
            tap("Next");
        }
        assertEquals("Coins: 50", text(game, R.id.btTotalGamePoints));
        assertEquals("2", text(game, R.id.textLevel));
        idle(5000);
        assertEquals(2, questions(game).size());
    }

    /**
     * Forty-five full games are played, hence the long timeout.
     */
    @Test(timeout = 120000)
    public void boardGrowsWhenTheQuestionsWouldFillIt() {
        // Seeding Beginner's saved question count at 3 puts the 2 x 2 board one level short of
        // being filled. The level-up after five wins should therefore grow it to 3 rows.
        prefs().edit().putInt(Util.LABELS.COUNTTILESFORGAME + "__MENU_BEGINNER", 3).commit();
        GameActivity game = play(launchReturning(), R.id.btMenuBeginner);
        for (int i = 0; i < 5; i++) {
            winGame(game);
            tap("Next");
        }
        assertEquals(3, rows(game));
        // Eight more levels bring the questions to the 3 x 3 board's nine tiles.
        for (int i = 0; i < 40; i++) {
            winGame(game);
            tap("Next");
        }
        assertEquals(4, rows(game));
    }

    @Test
    public void fourthWrongAnswerEndsTheGameWithItsResults() {
        GameActivity game = play(launchReturning(), R.id.btMenuLearner);
        idle(10000);
        List<Button> tiles = questions(game);
        answer(game, tiles.get(0), true);
        for (int i = 0; i < 4; i++) {
            answer(game, tiles.get(1), false);
        }
        assertEquals("5", dialogValue("Tiles played:"));
        assertEquals("1", dialogValue("Right:"));
        assertEquals("4", dialogValue("Wrong:"));
        assertEquals("Lifes: 3", text(game, R.id.btLives));
        tap("Next");
        // While the new board shows, the last game's open question and its image play no more.
        assertFalse(tiles.get(1).isEnabled());
        // Tapping the old game's image must not count, as the unchanged score and the two open
        // questions show.
        game.findViewById(tiles.get(1).getId() + 9999).performClick();
        idle(10000);
        assertEquals(2, questions(game).size());
        assertEquals("5", text(game, R.id.textScore));
        game.onBackPressed();
        tap("Quit");
        assertTrue(game.isFinishing());
    }

    @Test
    public void storeSellsHintLifeAndReplayForItsCoins() {
        prefs().edit().putInt(Util.LABELS.TOTALPOINTS.toString(), 250).commit();
        GameActivity game = play(launchReturning(), R.id.btMenuLearner);
        idle(10000);
        List<Button> tiles = questions(game);
        tiles.get(0).performClick();
        game.findViewById(R.id.btHint).performClick();
        assertEquals("Coins: 155", text(game, R.id.btTotalGamePoints));
        assertEquals(1, questions(game).size());
        tiles.get(1).performClick();
        game.findViewById(R.id.btLives).performClick();
        assertEquals("Lifes: 4", text(game, R.id.btLives));
        tiles.get(1).performClick();
        game.findViewById(R.id.btReplay).performClick();
        assertEquals("Coins: 30", text(game, R.id.btTotalGamePoints));
        idle(2800);
        assertEquals(2, questions(game).size());
        for (Button tile : tiles) {
            answer(game, tile, true);
        }
        idle(500);
        tap("Next");
        idle(10000);
        questions(game).get(0).performClick();
        game.findViewById(R.id.btHint).performClick();
        assertEquals("Not enough coins", ShadowToast.getTextOfLatestToast());
        assertEquals("Coins: 40", text(game, R.id.btTotalGamePoints));
    }

    @Test
    public void coinsLastIntoTheNextGameAndMode() {
        MenuActivity menu = launchReturning();
        GameActivity game = play(menu, R.id.btMenuBeginner);
        winGame(game);
        tap("Quit");
        tap("Quit");
        assertTrue(game.isFinishing());
        assertEquals("Coins: 5", text(play(menu, R.id.btMenuExpert), R.id.btTotalGamePoints));
    }

    @Test
    public void videoLinkAddsTwentyCoins() {
        GameActivity game = play(launchReturning(), R.id.btMenuBeginner);
        winGame(game);
        tap("Get +20 bonus with video");
        assertEquals("Coins: 25", text(game, R.id.btTotalGamePoints));
    }

    @Test
    public void reenteredModeComesBackWhileAnotherStartsFresh() {
        MenuActivity menu = launchReturning();
        menu.findViewById(R.id.btMenuBeginner).performClick();
        ActivityController<GameActivity> left = StartTest.start(menu, GameActivity.class);
        for (int i = 0; i < 5; i++) {
            winGame(left.get());
            tap("Next");
        }
        left.pause().stop().destroy();
        GameActivity again = play(menu, R.id.btMenuBeginner);
        assertEquals("2", text(again, R.id.textLevel));
        assertEquals("25", text(again, R.id.textScore));
        assertEquals("5", text(again, R.id.textTiles));
        idle(5000);
        assertEquals(2, questions(again).size());
        GameActivity other = play(menu, R.id.btMenuLearner);
        assertEquals("1", text(other, R.id.textLevel));
        assertEquals("0", text(other, R.id.textScore));
    }

    @Test
    public void firstGameStartsAfterTheNineGuideSteps() {
        GameActivity game = play(StartTest.launch(), R.id.btMenuBeginner);
        View bar = game.findViewById(R.id.progressBarTimer);
        for (int step = 1; step < 9; step++) {
            idle(200);
            Player.find(game.getWindow().getDecorView(), "GOT IT").performClick();
            assertEquals(View.INVISIBLE, bar.getVisibility());
        }
        idle(200);
        Player.find(game.getWindow().getDecorView(), "START PLAY").performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
    }
}
