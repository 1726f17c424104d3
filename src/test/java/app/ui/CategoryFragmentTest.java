/*
 * Drives CategoryFragment through the real main screen. Each test resets AppPrefs and starts
 * MainActivity; open then taps a category and waits for the fragment's lesson list to load. The
 * tests check the lesson count, titles and read percentages, the intent sent by a lesson tap, the
 * premium gate, and the menu entries for practice and quiz.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.TestState;
import app.data.DatabaseHelper;
import app.res.ViewIds;

import com.learn.language.LessonActivity;
import com.learn.language.MainActivity;
import com.learn.language.PracticeActivity;
import com.learn.language.QuizActivity1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        main = TestState.startMain(null);
    }

    /** Taps the category at the position on the main screen; returns its subcategory list. */
    private RecyclerView open(int position) {
        TestState.tapCategory(main, position);
        // Searched inside fragment_container, because the main screen's own grid uses the same
        // recyclerView id.
        RecyclerView list = main.findViewById(ViewIds.fragment_container).findViewById(ViewIds.recyclerView);
        TestState.waitFor(() -> list.getAdapter() != null);
        TestState.idle();
        return list;
    }

    private static TextView text(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void showsSubcategoriesWithPercentReadAndOpensALesson() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.openDatabase();
        // Marks two words of lesson 1 as read before the fragment loads. With 5 words in the
        // lesson this shows as 40%, while the other lesson stays at 0%.
        db.updateSubjectProgress("korean", 2, 1);
        db.closeDatabase();

        RecyclerView list = open(0);
        // The header shows the category's lesson count in parentheses.
        assertEquals("(2)", ((TextView) main.findViewById(ViewIds.countView)).getText().toString());
        assertEquals("Hello and goodbye", text(list, 0, ViewIds.title).getText().toString());
        assertEquals("40%", text(list, 0, ViewIds.icon).getText().toString());
        assertEquals("0%", text(list, 1, ViewIds.icon).getText().toString());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent lesson = shadowOf(main).getNextStartedActivity();
        assertEquals(LessonActivity.class.getName(), lesson.getComponent().getClassName());
        // The lesson's subId and title travel as extras.
        assertEquals(1, lesson.getIntExtra("subId", 0));
        assertEquals("Hello and goodbye", lesson.getStringExtra("title"));
    }

    @Test
    public void aPremiumCategoryOpensOnlyForPremium() {
        RecyclerView list = open(3);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // For a user without premium a lesson of the premium category starts nothing and shows a
        // toast instead.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(app.res.StringIds.premiumRequired), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuOpensPracticeAndQuizOverAllItsSubcategories() {
        open(0);
        // Both items must send the comma-joined ids of every lesson in the category and the
        // category name; these are the extras PracticeActivity reads.
        Class<?>[] screens = {PracticeActivity.class, QuizActivity1.class};
        int[] items = {ViewIds.menuPractice, ViewIds.menuQuiz};
        for (int i = 0; i < items.length; i++) {
            shadowOf(main).clickMenuItem(items[i]);
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            assertEquals("1,2", intent.getStringExtra("ids"));
            assertEquals("Greetings", intent.getStringExtra("cateName"));
        }
    }
}
