/*
 * Runs DataLoader modes and DatabaseHelper calls against the packaged database under Robolectric
 * and checks the rows, counts and written values. Each test opens its own helper in setUp and
 * closes it in tearDown. load runs a loader on the test thread and then drains the main looper,
 * where the results reach the listener. The modes used: 1 categories, 2 lessons of a category, 3
 * words of a lesson, 4 favorites, 8 examples of listed words, 9 a search within a category, 10
 * practice totals; 6, 7 and 11 are checked by count only.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.core.DataLoader;

import com.learn.language.dto.CategoryDTO;
import com.learn.language.dto.DetailDTO;
import com.learn.language.dto.StaDTO;
import com.learn.language.dto.SubCategoryDTO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    private Context context;
    private DatabaseHelper db;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        db = new DatabaseHelper(context);
        db.createDatabase();
        db.openDatabase();
    }

    @After
    public void tearDown() {
        db.closeDatabase();
    }

    /** Runs a DataLoader as the app does and returns what its listener received. */
    private ArrayList load(int mode, int id, String query) {
        // A one-element array, so the lambda can store what it receives.
        ArrayList[] delivered = new ArrayList[1];
        DataLoader loader = new DataLoader(context);
        loader.setMode(mode);
        loader.setId(id);
        loader.setQuery(query);
        loader.setListener(results -> delivered[0] = results);
        // run() is called directly instead of starting a thread, so the query has finished before
        // the looper is idled.
        loader.run();
        ShadowLooper.idleMainLooper();
        // A null here means nothing reached the listener, which is told apart from an empty list.
        assertNotNull("nothing delivered for mode " + mode, delivered[0]);
        return delivered[0];
    }

    @Test
    public void categoriesLessonsAndWordsLoad() {
        ArrayList categories = load(1, 0, null);
        assertEquals(4, categories.size());
        assertEquals("Greetings", ((CategoryDTO) categories.get(0)).english);
        // The last category is one of the premium ones.
        assertTrue(((CategoryDTO) categories.get(3)).cateId >= 20);

        ArrayList lessons = load(2, 1, null);
        assertEquals(2, lessons.size());
        SubCategoryDTO lesson = (SubCategoryDTO) lessons.get(0);
        assertEquals(0, lesson.readCount);
        // A fresh database has nothing read yet.
        assertEquals(5, lesson.total);

        ArrayList words = load(3, lesson.subId, null);
        assertEquals(5, words.size());
        DetailDTO word = (DetailDTO) words.get(0);
        assertEquals(lesson.subId, word.subId);
        assertEquals(1, word.cateId);
        assertEquals("Привет", word.russian);
        assertEquals("Hi", word.english);
        assertEquals("Hola", word.spanish);
        assertEquals("privet", word.pinyin);
        assertEquals("privet", word.audio);
        assertEquals(27, load(6, -1, null).size());
        // The id list holds a blank entry and spaces around ids, and the count checks that these
        // are tolerated.
        assertEquals(9, load(7, 0, "3, ,4").size());
    }

    @Test
    public void examplesAndSearchLoad() {
        ArrayList examples = load(8, 0, "1,6");
        assertEquals(2, examples.size());
        DetailDTO example = (DetailDTO) examples.get(0);
        assertEquals("Привет, как дела?", example.russian);
        assertEquals("Hi, how are you?", example.english);
        assertEquals(1, example.subId);
        assertEquals("ex_privet", example.audio);
        assertEquals(10, load(11, 0, "1,2").size());

        ArrayList found = load(9, 2, "ju");
        assertEquals(1, found.size());
        assertEquals("сок", ((DetailDTO) found.get(0)).russian);
        assertEquals(1, load(9, 2, "кофе").size());
        // The same query under category 1 finds nothing, so the search is bounded by the category
        // id.
        assertEquals(0, load(9, 1, "кофе").size());
    }

    @Test
    public void writesAreReadBack() {
        db.updateFavorite(1, 12);
        // With "korean" the word's own row is marked read; with "example" the example row is. So
        // word 12's examples stay unread (0), while word 3's example reads 1.
        db.updateReadState(1, 12, "korean");
        db.updateReadState(1, 3, "example");
        db.updateSubjectProgress("korean", 4, 4);
        db.updateSubjectProgress("example", 4, 3);
        ArrayList favorites = load(4, 0, null);
        assertEquals(1, favorites.size());
        DetailDTO tea = (DetailDTO) favorites.get(0);
        assertEquals("чай", tea.russian);
        assertEquals(1, tea.isRead);
        assertEquals(1, tea.favorite);
        assertEquals(1, ((DetailDTO) db.getExamplesOfWords("3").get(0)).isRead);
        assertEquals(0, ((DetailDTO) db.getExamplesOfWords("12").get(0)).isRead);

        ArrayList lessons = load(2, 2, null);
        assertEquals(0, ((SubCategoryDTO) lessons.get(0)).readCount);
        // The second lesson of category 2 shows 4, from the "korean" update; the "example" update
        // with 3 does not change readCount.
        assertEquals(4, ((SubCategoryDTO) lessons.get(1)).readCount);

        db.saveProgress("listening", 3, 1, 2);
        // Lesson 1's mistake is still 2 after this call with -1, as the assert below shows.
        db.saveProgress("writing", 5, 1, -1);
        db.saveProgress("speaking", 1, 2, 0);
        StaDTO lesson = db.getProgress(1);
        assertEquals(3, lesson.listening);
        assertEquals(5, lesson.writing);
        assertEquals(2, lesson.mistake);

        StaDTO all = (StaDTO) load(10, 0, null).get(0);
        assertEquals(3, all.listening);
        assertEquals(1, all.speaking);
        assertEquals(0, all.reading);
        assertEquals(5, all.writing);
        assertEquals(2, all.mistake);
        assertEquals(1, all.percent);
    }

    @Test
    public void lessonTitleFollowsLanguage() {
        assertEquals("Напитки", db.getSubCategoryTitle(3, "russian"));
        assertEquals("Bebidas", db.getSubCategoryTitle(3, "spanish"));
        // A language name the data does not hold falls back to the English title.
        assertEquals("Drinks", db.getSubCategoryTitle(3, "german"));
        // An unknown lesson id gives null rather than an exception.
        assertNull(db.getSubCategoryTitle(99, "english"));
    }

    @Test
    public void failedQueryDeliversEmptyList() {
        // Dropping the table makes the word query fail. load still demands a delivered list, so
        // this checks the loader sends an empty one on failure.
        db.getWritableDatabase().execSQL("DROP TABLE word");
        assertEquals(0, load(3, 1, null).size());
    }
}
