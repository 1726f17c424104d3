/*
 * Checks the favourites screen after stars are tapped on the rows of lesson 3. star opens that
 * lesson and clicks favoriteButton on its first rows; favorites opens the list fresh so that it
 * reads what was saved. One test shows that four stars list four words and let the menu start the
 * word test and the quiz. The other shows that a second tap on a star removes it and that fewer
 * than four favourites block the word test with a toast.
 */
package com.learn.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import app.res.ViewIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Screens.reset();
    }

    /** Taps the star of the first rows of lesson 3 (water, tea, coffee, milk, juice). */
    private void star(int rows) {
        LessonActivity lesson = Screens.open(LessonActivity.class,
                new Intent(context, LessonActivity.class).putExtra("subId", 3).putExtra("title", "Drinks")).get();
        for (int row = 0; row < rows; row++) {
            lesson.adapter.getView(row, null, lesson.listView).findViewById(ViewIds.favoriteButton).performClick();
        }
    }

    private FavoriteActivity favorites() {
        return Screens.open(FavoriteActivity.class, new Intent(context, FavoriteActivity.class)).get();
    }

    @Test
    public void starredWordsAreListedAndOpenTheTests() {
        star(4);
        FavoriteActivity activity = favorites();
        assertEquals(4, activity.listView.getCount());
        assertEquals("молоко", activity.details.get(3).russian);

        activity.onOptionsItemSelected(Screens.toolbar(activity).getMenu().findItem(ViewIds.mnu_lesson));
        Intent test = shadowOf(activity).getNextStartedActivity();
        assertEquals(WordTestActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("1", test.getStringExtra("favId"));
        activity.onOptionsItemSelected(Screens.toolbar(activity).getMenu().findItem(ViewIds.mnu_quiz));
        assertEquals(QuizActivity1.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aStarTappedAgainIsUnsavedAndFewFavouritesOpenNoTest() {
        // Row 0 (water) is tapped twice and so is unsaved, which leaves tea as the first and only
        // favourite.
        star(2);
        star(1);
        FavoriteActivity activity = favorites();
        assertEquals("чай", activity.details.get(0).russian);
        activity.onOptionsItemSelected(Screens.toolbar(activity).getMenu().findItem(ViewIds.mnu_lesson));
        // One favourite is under the limit of four, so no activity is started.
        assertEquals("This needs at least 4 words", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
