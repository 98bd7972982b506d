/*
 * Checks Util's fixed rules directly, without any screens. It covers the id built from two
 * numbers, each mode's board side, the question-count step per level, and the leaderboard id for
 * each mode and for the overall board.
 */
package com.symetra.memorymaze;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.symetra.memorymaze.util.Util;
import com.symetra.memorymaze.util.Util.LABELS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void rulesOfTheBoardAndTheLeaderboards() {
        // For example, 3 and 12 give 3012.
        assertEquals(3012, Util.makeID(3, 12));
        // These arrays are read in parallel. SCORE gets the same 2 x 2 board as Beginner but a
        // step of 2, and it maps to the overall board, as null does below.
        LABELS[] modes = {LABELS._MENU_BEGINNER, LABELS._MENU_LEARNER, LABELS._MENU_DIFFICULT, LABELS._MENU_EXPERT, LABELS._MENU_CRAZY, LABELS.SCORE};
        int[] sizes = {2, 4, 5, 6, 7, 2};
        int[] steps = {1, 2, 2, 2, 4, 2};
        String[] boards = {"leaderboard_beginner", "leaderboard_learner", "leaderboard_difficult", "leaderboard_expert", "leaderboard_crazy", "leaderboard_overall_score"};
        Context context = RuntimeEnvironment.getApplication();
        for (int i = 0; i < modes.length; i++) {
            assertEquals(sizes[i], Util.getBoardSize(modes[i]));
            assertEquals(steps[i], Util.getNextCountTilesForGame(modes[i]));
            assertEquals(boards[i], Util.getLeaderboardId(context, modes[i]));
        }
        assertEquals("leaderboard_overall_score", Util.getLeaderboardId(context, null));
    }
}
