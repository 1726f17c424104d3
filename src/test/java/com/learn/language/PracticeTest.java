/*
 * Drives the five practice modes of PracticeActivity from start to finish. setUp fixes the
 * language list and resets today's goal, so each test starts from a known count. open starts
 * lesson 1, clicks a mode row, starts the PracticeDetail intent that this produced, and waits
 * until the practice view is in place and loading is hidden. expected maps the shown English text
 * back to its Russian answer through the database. The helpers then answer by option, speech, word
 * chips or letters, and actionButton moves on. Ten right answers end a session with a dialog and a
 * saved progress row.
 */
package com.learn.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.RecognitionService;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.learn.language.dto.DetailDTO;
import com.learn.language.dto.StaDTO;

import app.core.TestState;
import app.core.AppPrefs;
import app.core.AppUtils;
import app.data.DatabaseHelper;
import app.res.ViewIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PracticeTest {
    private AppPrefs prefs;

    @Before
    public void setUp() {
        // These values are written before every test: a goal of 60, no completed day and a count
        // of 0 for today.
        prefs = AppPrefs.getInstance(RuntimeEnvironment.getApplication());
        prefs.setLangueList("english");
        prefs.setGoalTarget("60");
        prefs.setGoalComplete(null);
        prefs.setGoalCount(AppUtils.todayKey(), 0);
    }

    /** Opens the mode at the given position of PracticeActivity for lesson 1 and waits for its words. */
    private PracticeDetail open(int position) throws InterruptedException {
        Intent lesson = new Intent(RuntimeEnvironment.getApplication(), PracticeActivity.class)
                .putExtra("subId", 1).putExtra("cateName", "Greetings");
        PracticeActivity list = Robolectric.buildActivity(PracticeActivity.class, lesson).setup().get();
        // The row position picks the mode. As the tests below use them, 0 is listening, 1
        // speaking, 2 reading, 3 writing and 4 handwriting.
        shadowOf((ListView) list.findViewById(ViewIds.modeList)).performItemClick(position);
        Intent next = shadowOf(list).getNextStartedActivity();
        PracticeDetail detail = Robolectric.buildActivity(PracticeDetail.class, next).setup().get();
        // waitFor repeats the check until the practice view exists and the loading layer is
        // hidden, because the words arrive after setup returns.
        TestState.waitFor(() -> detail.findViewById(ViewIds.viewPractice) != null
                && detail.findViewById(ViewIds.layout_loading).getVisibility() == View.GONE);
        return detail;
    }

    /** The Russian text of the entry whose translation the screen shows. */
    private String expected(PracticeDetail detail, boolean sentences) {
        // In reading mode the shown English is matched against the sentence examples, and against
        // the phrases otherwise. The first entry with the same English wins, and no match fails
        // the test with the shown text.
        String shown = ((TextView) detail.findViewById(ViewIds.textDetail)).getText().toString();
        DatabaseHelper db = new DatabaseHelper(detail);
        db.openDatabase();
        ArrayList all = sentences ? db.getExamplesOfSubCategories("1") : db.getQuizPhrases(1);
        db.closeDatabase();
        for (Object o : all) {
            if (((DetailDTO) o).english.equals(shown)) return ((DetailDTO) o).russian;
        }
        throw new AssertionError(shown);
    }

    /** Clicks, inside view, the first view showing text. */
    private static void click(View view, String text) {
        View found = find(view, text);
        assertNotNull(text, found);
        found.performClick();
    }

    /**
     * Searches depth-first through the children in order, so the first match in child order is
     * returned, or null when no view shows the text.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void next(PracticeDetail detail) {
        detail.findViewById(ViewIds.actionButton).performClick();
    }

    private static StaDTO saved(Activity activity) {
        DatabaseHelper db = new DatabaseHelper(activity);
        db.openDatabase();
        StaDTO dto = db.getProgress(1);
        db.closeDatabase();
        return dto;
    }

    /** Answers the listening question: right, or with a wrong option. */
    private void choose(PracticeDetail detail, boolean right) {
        // When right is true, the option tapped is the first whose text equals the answer; when it
        // is false, it is the first that differs. actionButton is pressed either way.
        String answer = expected(detail, false);
        View choices = detail.findViewById(ViewIds.viewPractice);
        for (int id : new int[]{ViewIds.option1, ViewIds.option2, ViewIds.option3, ViewIds.option4}) {
            TextView option = choices.findViewById(id);
            if (answer.equals(option.getText().toString()) == right) {
                option.performClick();
                break;
            }
        }
        next(detail);
    }

    private static String feedback(PracticeDetail detail) {
        return ((TextView) detail.findViewById(ViewIds.feedbackText)).getText().toString();
    }

    private static AlertDialog finishDialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void modesOpenWithTheExtrasModeAndSavedProgress() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.openDatabase();
        // The point 4 and mistake 2 checked below come from this saved speaking row. The hand mode
        // at position 4 has no saved row and gets point 0.
        db.saveProgress("speaking", 4, 3, 2);
        db.closeDatabase();
        // ids and cateName open the screen for categories 3 and 4 instead of a single subId, and
        // both are passed on unchanged to the mode.
        Intent category = new Intent(RuntimeEnvironment.getApplication(), PracticeActivity.class)
                .putExtra("ids", "3,4").putExtra("cateName", "Food and drinks");
        PracticeActivity list = Robolectric.buildActivity(PracticeActivity.class, category).setup().get();
        ListView modes = list.findViewById(ViewIds.modeList);
        assertEquals(5, modes.getAdapter().getCount());

        shadowOf(modes).performItemClick(1);
        Intent speaking = shadowOf(list).getNextStartedActivity();
        assertEquals(PracticeDetail.class.getName(), speaking.getComponent().getClassName());
        assertEquals("3,4", speaking.getStringExtra("ids"));
        assertEquals("Food and drinks", speaking.getStringExtra("cateName"));
        assertEquals(2, speaking.getIntExtra("index", 0));
        assertFalse(speaking.getBooleanExtra("hand", true));
        assertEquals(4, speaking.getIntExtra("point", 0));
        assertEquals(2, speaking.getIntExtra("mistake", 0));

        shadowOf(modes).performItemClick(4);
        Intent hand = shadowOf(list).getNextStartedActivity();
        assertEquals(4, hand.getIntExtra("index", 0));
        assertTrue(hand.getBooleanExtra("hand", false));
        assertEquals(0, hand.getIntExtra("point", -1));
    }

    @Test
    public void listeningRunsToTheFinishDialog() throws Exception {
        // Every media source reports a length of 500 ms and no preparation delay, so the speaker
        // tap is seen as playing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        PracticeDetail detail = open(0);
        detail.findViewById(ViewIds.speakerIcon).performClick();
        assertTrue(detail.mediaPlayer.isPlaying());
        for (int i = 0; i < 10; i++) {
            choose(detail, true);
        }
        // After ten right answers the finish dialog must be showing. The saved row of lesson 1
        // then counts one listening session and one session without a mistake.
        finishDialog();
        StaDTO saved = saved(detail);
        assertEquals(1, saved.listening);
        assertEquals(1, saved.mistake);
    }

    /** Holds the microphone, allows it, and has the system recognizer hear the right word. */
    private void speakTheWord(PracticeDetail detail, View mic) {
        // A touch down on the mic asks for RECORD_AUDIO, and the grant is delivered by hand with
        // request code 100. The screen then starts the system recognizer for a result.
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        detail.onRequestPermissionsResult(100, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent asked = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        ArrayList<String> heard = new ArrayList<>();
        // The recognizer's answer is lowercased, and the screen still accepts it as right.
        heard.add(expected(detail, false).toLowerCase());
        shadowOf(detail).receiveResult(asked, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
    }

    @Test
    public void speakingWithTheSystemRecognizerRunsToTheFinishDialog() throws Exception {
        PracticeDetail detail = open(1);
        View mic = detail.findViewById(ViewIds.viewPractice).findViewById(ViewIds.speakerIcon);
        for (int i = 0; i < 10; i++) {
            speakTheWord(detail, mic);
            next(detail);
        }
        finishDialog();
        assertEquals(1, saved(detail).speaking);
    }

    @Test
    public void aWordSpokenAgainWhileTheResultShowsCountsOnce() throws Exception {
        PracticeDetail detail = open(1);
        View mic = detail.findViewById(ViewIds.viewPractice).findViewById(ViewIds.speakerIcon);
        speakTheWord(detail, mic);
        // The second answer arrives while the first result is still shown, so progress stays at 1.
        speakTheWord(detail, mic);
        assertEquals(1, ((ProgressBar) detail.findViewById(ViewIds.progressBar)).getProgress());
    }

    @Test
    public void aDeniedMicrophoneTurnsTheMicrophoneOffWithoutAskingAgain() throws Exception {
        PracticeDetail detail = open(1);
        View mic = detail.findViewById(ViewIds.viewPractice).findViewById(ViewIds.speakerIcon);
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The permission request made by the first touch is kept, to compare after the second
        // touch.
        Object asked = shadowOf(detail).getLastRequestedPermission();
        detail.onRequestPermissionsResult(100, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        // The denial shows no dialog, and the later touch makes no new request, so the last
        // requested permission is still the same object.
        assertNull(ShadowDialog.getLatestDialog());
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertSame(asked, shadowOf(detail).getLastRequestedPermission());
    }

    @Test
    public void theMenuSwitchesSpeakingToTheInAppRecognizer() throws Exception {
        // A service for RecognitionService.SERVICE_INTERFACE is registered before the screen
        // opens, so a recognition service is present when the menu switch is made.
        ComponentName service = new ComponentName("speech.service", "speech.service.Recognizer");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addServiceIfNotPresent(service);
        packages.addIntentFilterForService(service, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        PracticeDetail detail = open(1);
        View speaker = detail.findViewById(ViewIds.viewPractice);
        shadowOf(detail).clickMenuItem(ViewIds.menu_item_speaker);
        assertEquals("Hold the microphone and speak",
                ((TextView) speaker.findViewById(ViewIds.tapLabel)).getText().toString());

        speaker.findViewById(ViewIds.speakerIcon).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        detail.onRequestPermissionsResult(100, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        // The in-app recognizer is asked for Russian, ru-RU.
        assertEquals("ru-RU", recognizer.getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        ArrayList<String> heard = new ArrayList<>();
        heard.add(expected(detail, false));
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, heard);
        // The exact Russian answer is fed back as the results, so the screen shows You said: with
        // it and does not judge it wrong.
        recognizer.triggerOnResults(results);
        assertEquals("You said: " + heard.get(0), ((TextView) detail.findViewById(ViewIds.resultText)).getText().toString());
        assertFalse("You are wrong!".equals(feedback(detail)));
    }

    @Test
    public void readingRunsToTheFinishDialog() throws Exception {
        PracticeDetail detail = open(2);
        View words = detail.findViewById(ViewIds.viewPractice).findViewById(ViewIds.wordGrid);
        for (int i = 0; i < 10; i++) {
            // Commas and periods are stripped and the sentence is split on spaces, so each word is
            // tapped by its chip text in order.
            for (String word : expected(detail, true).replace(",", "").replace(".", "").split(" ")) {
                click(words, word);
            }
            next(detail);
        }
        finishDialog();
        assertEquals(1, saved(detail).reading);
    }

    @Test
    public void writingRunsToTheFinishDialog() throws Exception {
        PracticeDetail detail = open(3);
        View letters = detail.findViewById(ViewIds.viewPractice).findViewById(ViewIds.wordGrid);
        for (int i = 0; i < 10; i++) {
            // Each character of the answer is tapped as a letter chip, in order.
            for (char letter : expected(detail, false).toCharArray()) {
                click(letters, String.valueOf(letter));
            }
            next(detail);
        }
        finishDialog();
        assertEquals(1, saved(detail).writing);
    }

    @Test
    public void aHandwrittenAnswerIsJudgedByTheRecognizer() throws Exception {
        PracticeDetail detail = open(4);
        View pad = detail.findViewById(ViewIds.viewPractice);
        // Done is pressed on an empty pad, and idling the looper lets the recognition result
        // arrive.
        pad.findViewById(ViewIds.doneButton).performClick();
        ShadowLooper.idleMainLooper();
        // The stand-in recognizes no text, so the answer is wrong.
        assertEquals("You are wrong!", feedback(detail));
        assertEquals(View.VISIBLE, detail.findViewById(ViewIds.resultText).getVisibility());
    }

    @Test
    public void aWrongAnswerIsCountedAndTenRightOnesFinish() throws Exception {
        PracticeDetail detail = open(0);
        // One wrong answer and then nine right ones leave the session open, because it needs ten
        // right answers; the tenth ends it.
        choose(detail, false);
        assertEquals("You are wrong!", feedback(detail));
        for (int i = 0; i < 9; i++) {
            choose(detail, true);
        }
        assertNull(ShadowDialog.getLatestDialog());
        choose(detail, true);
        TextView message = finishDialog().findViewById(android.R.id.message);
        assertEquals("You made 1 mistakes.", message.getText().toString());
        StaDTO saved = saved(detail);
        assertEquals(1, saved.listening);
        // A session with a mistake leaves the count of sessions without one as it was.
        assertEquals(0, saved.mistake);
    }

    @Test
    public void theDailyGoalCompletesOnTheExactCount() throws Exception {
        // With a goal of 2 and 1 already counted today, finishing the session makes the count 2,
        // equal to the target, so today is marked complete.
        prefs.setGoalTarget("2");
        prefs.setGoalCount(AppUtils.todayKey(), 1);
        PracticeDetail detail = open(0);
        for (int i = 0; i < 10; i++) {
            choose(detail, true);
        }
        assertEquals(2, prefs.getGoalCount(AppUtils.todayKey()));
        assertEquals(AppUtils.todayKey(), prefs.getGoalComplete());

        // Clearing the mark and finishing once more raises the count to 3, past the target.
        // Completion is set only on the exact count, so the mark stays null.
        prefs.setGoalComplete(null);
        detail = open(0);
        for (int i = 0; i < 10; i++) {
            choose(detail, true);
        }
        assertEquals(3, prefs.getGoalCount(AppUtils.todayKey()));
        assertNull(prefs.getGoalComplete());
    }
}
