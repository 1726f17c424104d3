/*
 * Drives WordTestActivity over four favourites, looking up each right answer through a map from
 * question text to answer. choose picks a right or wrong option and presses the check button. The
 * tests then follow scoring, the action button's Continue and Try Again states, and the result
 * dialog. start must run first, because it fills the map that answer and choose read.
 */
package com.learn.language;

import static com.learn.language.QuizTestSupport.click;
import static com.learn.language.QuizTestSupport.dialog;
import static com.learn.language.QuizTestSupport.message;
import static com.learn.language.QuizTestSupport.press;
import static com.learn.language.QuizTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.core.AppPrefs;
import app.res.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WordTestActivityTest {
    /**
     * The order of these ids is the order in which choose tries the options.
     */
    private static final int[] OPTIONS = {ViewIds.text_option_1, ViewIds.text_option_2, ViewIds.text_option_3, ViewIds.text_option_4};

    /**
     * Set by start; answer throws NullPointerException if it is called before that.
     */
    private Map<String, String> answers;

    /** As FavoriteActivity's menu starts it, with four favourite drinks. */
    private WordTestActivity start(String title) throws InterruptedException {
        // The map returned here is what answer looks up, keyed by the question's displayed text.
        answers = QuizTestSupport.favourites(11, 12, 13, 14);
        // The title becomes part of the high-score key: "Favs" is stored as WordTestActivityFavs.
        return QuizTestSupport.start(WordTestActivity.class, new Intent().putExtra("favId", "1").putExtra("cateName", title));
    }

    /**
     * Gives null for a question missing from the map, and choose then throws when it compares.
     */
    private String answer(WordTestActivity activity) {
        return answers.get(text(activity, ViewIds.text_question));
    }

    /**
     * Clicks only the first option whose text matches the answer (right true) or differs from it
     * (right false). It presses check even if no option qualified.
     */
    private void choose(WordTestActivity activity, boolean right) {
        for (int id : OPTIONS) {
            if (answer(activity).equals(text(activity, id)) == right) {
                click(activity, id);
                break;
            }
        }
        click(activity, ViewIds.nextButton);
    }

    @Test
    public void favouritesTestRunsToResultKeepingTheBestScore() throws InterruptedException {
        WordTestActivity activity = start("Favs");
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.layout_options).getVisibility());
        // Each right answer adds 5, so four of them give the 20 shown in the dialog.
        for (int question = 1; question <= 4; question++) {
            assertEquals(question + "/4", text(activity, ViewIds.text_counter));
            choose(activity, true);
            assertEquals("Continue", text(activity, ViewIds.actionButton));
            click(activity, ViewIds.actionButton);
        }
        assertEquals("Your score: 20", message(dialog()));
        assertEquals(20, AppPrefs.getInstance(activity).getHighScore("WordTestActivityFavs"));
        assertEquals("20", text(activity, ViewIds.text_best_score));

        // The positive button restarts the test at question 1 with the score back at 0.
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("1/4", text(activity, ViewIds.text_counter));
        assertEquals("0", text(activity, ViewIds.text_score));
        for (int question = 1; question <= 4; question++) {
            // text_next skips a question unanswered, so four skips end the test at 0. The stored
            // best stays 20 because 0 is lower.
            click(activity, ViewIds.text_next);
        }
        assertEquals("Your score: 0", message(dialog()));
        assertEquals(20, AppPrefs.getInstance(activity).getHighScore("WordTestActivityFavs"));
        // The negative button closes the dialog and finishes the activity.
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongAnswerCostsThreeFlooredAtZeroAndIsTriedAgain() throws InterruptedException {
        WordTestActivity activity = start("Floor");
        String question = text(activity, ViewIds.text_question);
        // A wrong answer costs 3, and 0 - 3 is floored to 0.
        choose(activity, false);
        assertEquals("0", text(activity, ViewIds.text_score));
        assertEquals("Try Again", text(activity, ViewIds.actionButton));
        // Try Again shows the same question again with check disabled until an option is picked.
        click(activity, ViewIds.actionButton);
        assertEquals(question, text(activity, ViewIds.text_question));
        assertFalse(activity.findViewById(ViewIds.nextButton).isEnabled());

        choose(activity, true);
        assertEquals("5", text(activity, ViewIds.text_score));
        click(activity, ViewIds.actionButton);
        // Here the score falls from 5 to 5 - 3 = 2. The counter already reads 2/4 from the
        // Continue before.
        choose(activity, false);
        assertEquals("2", text(activity, ViewIds.text_score));
        assertEquals("2/4", text(activity, ViewIds.text_counter));
    }

    @Test
    public void touchAtCheckWhileTheResultShowsReachesContinueNotCheck() throws InterruptedException {
        WordTestActivity activity = start("Touch");
        choose(activity, true);
        assertEquals("5", text(activity, ViewIds.text_score));
        // Sends a real touch at the centre of the check button, in window coordinates, through the
        // decor view, so whichever view lies on top at that point receives it.
        View check = activity.findViewById(ViewIds.nextButton);
        int[] at = new int[2];
        check.getLocationInWindow(at);
        float x = at[0] + check.getWidth() / 2f;
        float y = at[1] + check.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down event, which makes a tap rather than a long
        // press.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click handlers the touch posted before the checks below.
        ShadowLooper.idleMainLooper();
        // The score is still 5 and the counter has moved to 2/4. The touch therefore reached
        // Continue, which advanced the test, and did not check the answer again.
        assertEquals("5", text(activity, ViewIds.text_score));
        assertEquals("2/4", text(activity, ViewIds.text_counter));
    }
}
