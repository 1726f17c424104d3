/*
 * Drives the sentence-building test screen through the QuizTestSupport helpers. Chips from
 * choices_grid are tapped into the content row, nextButton checks the sentence, and actionButton
 * then either continues or asks to try again. The info view shows the English prompt, and the
 * child count of content is the number of placed words. The first test follows two sentences to
 * the result dialog, restarts with its positive button and leaves with its negative button. The
 * second test covers a wrong word order, the next_word hint and del.
 */
package com.learn.language;

import static com.learn.language.QuizTestSupport.click;
import static com.learn.language.QuizTestSupport.dialog;
import static com.learn.language.QuizTestSupport.message;
import static com.learn.language.QuizTestSupport.press;
import static com.learn.language.QuizTestSupport.tapChip;
import static com.learn.language.QuizTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;

import app.res.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExampleTestActivityTest {

    /** As ExampleActivity's menu starts it, with the example sentences of the given words. */
    private ExampleTestActivity start(String wordIds) throws InterruptedException {
        return QuizTestSupport.start(ExampleTestActivity.class, new Intent().putExtra("wordId", wordIds));
    }

    /**
     * Chips are tapped in the order given, and that order is the order the words are placed, so a
     * reversed list builds a wrong sentence.
     */
    private void tap(ExampleTestActivity activity, String... words) {
        for (String word : words) {
            tapChip(activity, ViewIds.choices_grid, word);
        }
    }

    /**
     * Each placed word is a child view of content, so the child count is the number of words put
     * in so far.
     */
    private int placed(ExampleTestActivity activity) {
        return ((ViewGroup) activity.findViewById(ViewIds.content)).getChildCount();
    }

    @Test
    public void sentencesAreBuiltFromWordChipsToTheFinish() throws InterruptedException {
        ExampleTestActivity activity = start("1,3");
        // With ids 1 and 3, this sentence comes first and the sentence for id 3 follows after
        // Continue.
        assertEquals("Hi, how are you?", text(activity, ViewIds.info));
        tap(activity, "Привет", "как", "дела?");
        assertEquals(3, placed(activity));
        click(activity, ViewIds.nextButton);
        assertEquals("Continue", text(activity, ViewIds.actionButton));
        click(activity, ViewIds.actionButton);
        assertEquals("Good morning, Mom!", text(activity, ViewIds.info));
        // Continue moves on to the next sentence and empties the placed row.
        assertEquals(0, placed(activity));
        // Skipping the second of two sentences ends the round, and no check was wrong, so the
        // dialog reports 0 mistakes.
        click(activity, ViewIds.skip);
        assertEquals("You made 0 mistakes.", message(dialog()));

        // The positive button restarts at the first sentence, two skips reach the dialog again,
        // and the negative button closes the screen.
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Hi, how are you?", text(activity, ViewIds.info));
        click(activity, ViewIds.skip);
        click(activity, ViewIds.skip);
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongSentenceCountsAMistakeAndHintPlacesTheNextRightWord() throws InterruptedException {
        ExampleTestActivity activity = start("1");
        // The reversed order is wrong, so the check offers Try Again, and pressing it clears the
        // row.
        tap(activity, "дела?", "как", "Привет");
        click(activity, ViewIds.nextButton);
        assertEquals("Try Again", text(activity, ViewIds.actionButton));
        click(activity, ViewIds.actionButton);
        assertEquals(0, placed(activity));

        // One hint places the first right word and the tapped дела? takes the second place. With a
        // wrong word last, next_word leaves the count at 2; once del removes that word, two hints
        // complete the sentence at 3 words.
        click(activity, ViewIds.next_word);
        tap(activity, "дела?");
        click(activity, ViewIds.next_word);
        assertEquals(2, placed(activity));
        click(activity, ViewIds.del);
        click(activity, ViewIds.next_word);
        click(activity, ViewIds.next_word);
        assertEquals(3, placed(activity));
        click(activity, ViewIds.nextButton);
        // After the check, hintText shows the right sentence, and trim makes the comparison ignore
        // leading and trailing spaces.
        assertEquals("Привет как дела?", text(activity, ViewIds.hintText).trim());
        click(activity, ViewIds.actionButton);
        // The reversed check was the only wrong one, and the hints added no mistake, so the count
        // is 1.
        assertEquals("You made 1 mistakes.", message(dialog()));
    }
}
