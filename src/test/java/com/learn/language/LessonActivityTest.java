/*
 * Tests the lesson word list with a MediaPlayer shadow that stores the playback speed, so the
 * speed the screen sets can be read back. lesson builds an intent with subId, wordId and a title
 * and opens it through Screens. Screens.raw and Screens.playing compare the expected raw resource
 * with the source the player was given. The tests cover tapping a row, the play-all and slow
 * buttons, the user's own recording and its fallback, the buttons and menu items that start other
 * screens, and the row highlighted when the lesson is opened on a word.
 */
package com.learn.language;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.PlaybackParams;

import app.core.AppUtils;
import app.data.DatabaseHelper;
import app.res.ColorIds;
import app.res.ViewIds;

import com.learn.language.dto.DetailDTO;
import com.learn.language.dto.SubCategoryDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LessonActivityTest.SpeedShadow.class)
public class LessonActivityTest {
    /** Keeps the playback speed, which the framework's player holds natively. */
    @Implements(MediaPlayer.class)
    public static class SpeedShadow extends ShadowMediaPlayer {
        /**
         * Starts with a default object, so a read made before any set returns params rather than
         * null.
         */
        private PlaybackParams params = new PlaybackParams();

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            // Keeps the object passed in, so a later get returns exactly what was set.
            this.params = params;
        }
    }

    @Before
    public void setUp() {
        Screens.reset();
    }

    /** The intent CategoryFragment gives for a lesson; the reminder adds the word to mark. */
    private static ActivityController<LessonActivity> lesson(int subId, int wordId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonActivity.class);
        return Screens.open(LessonActivity.class, intent.putExtra("subId", subId).putExtra("wordId", wordId).putExtra("title", "Lesson"));
    }

    @Test
    public void tapPlaysWordMarksItReadAndCountsItForTheLesson() {
        ActivityController<LessonActivity> controller = lesson(1, 0);
        LessonActivity activity = controller.get();
        assertEquals(5, activity.listView.getCount());

        shadowOf(activity.listView).performItemClick(1);
        assertEquals(Screens.raw(activity, "zdravstvuyte"), Screens.playing(activity));
        // The database is read only after pause and stop have run on the screen.
        controller.pause().stop();

        DatabaseHelper db = new DatabaseHelper(activity);
        db.openDatabase();
        // Index 1 of the phrases of lesson 1 is the tapped row, which is now marked read, and the
        // lesson's read count is 1.
        assertEquals(1, ((DetailDTO) db.getQuizPhrases(1).get(1)).isRead);
        assertEquals(1, ((SubCategoryDTO) db.getSubCategories(1).get(0)).readCount);
    }

    @Test
    public void playAllStepsThroughTheRowsAndWrapsAndSlowPlaysSlowly() {
        LessonActivity activity = lesson(1, 0).get();
        // Row 4 is the last row, and advance(1000) moves time on before play-all is started.
        shadowOf(activity.listView).performItemClick(4);
        Screens.advance(1000);

        // Play-all starts at the current row 4 and moves on after each 600 ms step, wrapping from
        // the last row to row 0. The sounds are therefore poka, then privet at row 0, then
        // zdravstvuyte at row 1.
        activity.findViewById(ViewIds.view_n).performClick();
        assertEquals(Screens.raw(activity, "poka"), Screens.playing(activity));
        Screens.advance(600);
        assertEquals(Screens.raw(activity, "privet"), Screens.playing(activity));
        Screens.advance(600);
        assertEquals(Screens.raw(activity, "zdravstvuyte"), Screens.playing(activity));
        // A second click stops play-all, and view_p then replays the current row, zdravstvuyte, at
        // a speed of 0.7.
        activity.findViewById(ViewIds.view_n).performClick();

        activity.findViewById(ViewIds.view_p).performClick();
        assertEquals(Screens.raw(activity, "zdravstvuyte"), Screens.playing(activity));
        assertEquals(0.7f, activity.mediaPlayer.getPlaybackParams().getSpeed(), 0.001f);
    }

    @Test
    public void playButtonPrefersTheOwnRecordingAndElseSaysItIsMissing() throws IOException {
        LessonActivity activity = lesson(1, 0).get();
        // A file in the app's files directory named after the current row's audio, privet.mp3, is
        // taken as the user's recording; its contents are not checked here.
        File recording = new File(activity.getFilesDir(), "privet.mp3");
        Files.write(recording.toPath(), new byte[16]);
        activity.findViewById(ViewIds.view_m).performClick();
        assertEquals(DataSource.toDataSource(recording.getPath()), Screens.playing(activity));
        Screens.advance(1000);

        recording.delete();
        // With the file deleted and its data source set to throw IOException, view_m shows the
        // toast and falls back to the bundled raw sound.
        ShadowMediaPlayer.addException(DataSource.toDataSource(recording.getPath()), new IOException("missing"));
        activity.findViewById(ViewIds.view_m).performClick();
        assertEquals("No recording yet, playing the original", ShadowToast.getTextOfLatestToast());
        assertEquals(Screens.raw(activity, "privet"), Screens.playing(activity));
    }

    @Test
    public void buttonsAndMenuOpenTheirScreens() {
        LessonActivity activity = lesson(1, 0).get();
        activity.findViewById(ViewIds.view_o).performClick();
        Intent record = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), record.getComponent().getClassName());
        assertEquals("Привет", record.getStringExtra("korean"));
        assertEquals("privet", record.getStringExtra("audio"));

        activity.findViewById(ViewIds.view_l).performClick();
        Intent examples = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExampleActivity.class.getName(), examples.getComponent().getClassName());
        // view_l passes the ids of all five rows of the lesson. A row's own example button passes
        // only that row's id and is started through the application, so its intent is read from
        // there.
        assertEquals("1,2,3,4,5", examples.getStringExtra("wordId"));
        activity.adapter.getView(1, null, activity.listView).findViewById(ViewIds.exampleButton).performClick();
        assertEquals("2", shadowOf(activity.getApplication()).getNextStartedActivity().getStringExtra("wordId"));

        activity.onOptionsItemSelected(Screens.toolbar(activity).getMenu().findItem(ViewIds.mnu_lesson));
        Intent practice = shadowOf(activity).getNextStartedActivity();
        assertEquals(PracticeActivity.class.getName(), practice.getComponent().getClassName());
        // The practice menu item passes the lesson's subId on.
        assertEquals(1, practice.getIntExtra("subId", 0));
        activity.onOptionsItemSelected(Screens.toolbar(activity).getMenu().findItem(ViewIds.mnu_quiz));
        assertEquals(QuizActivity1.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openedOnAWordTheLessonMarksItsRow() {
        // Word 8 of lesson 2 sits at row 2, whose background takes the selected colour.
        LessonActivity activity = lesson(2, 8).get();
        ColorDrawable background = (ColorDrawable) activity.adapter.getView(2, null, activity.listView).getBackground();
        assertEquals(AppUtils.getColor(activity, ColorIds.selectedBackground), background.getColor());
    }
}
