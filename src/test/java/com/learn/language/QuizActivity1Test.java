/*
 * Drives the quiz screen under Robolectric the way a lesson, favourites list or category opens it,
 * then answers, skips and speaks as a user would, checking progress, score, the end dialog and the
 * stored high score. answers holds the Russian text of the current route's words keyed by English;
 * startLesson fills it and answer() reads it to find the expected reply for the English on screen,
 * so startLesson must run before answer(). Question types come in order: pick an option, build
 * from letter chips, then speak, with nextButton followed by a score check and actionButton moving
 * on.
 */
package com.learn.language;

import static com.learn.language.QuizTestSupport.click;
import static com.learn.language.QuizTestSupport.clickText;
import static com.learn.language.QuizTestSupport.dialog;
import static com.learn.language.QuizTestSupport.message;
import static com.learn.language.QuizTestSupport.press;
import static com.learn.language.QuizTestSupport.tapChip;
import static com.learn.language.QuizTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.speech.RecognitionService;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;

import app.core.AppPrefs;
import app.res.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class QuizActivity1Test {
    /**
     * The four choice views of the multiple-choice question, in the order clickText and the
     * wrong-option search try them.
     */
    private static final int[] OPTIONS = {ViewIds.option1, ViewIds.option2, ViewIds.option3, ViewIds.option4};

    /**
     * Only startLesson fills this, and the favourites and category test never calls answer().
     */
    private Map<String, String> answers;

    /** As LessonActivity's menu starts it. */
    private QuizActivity1 startLesson(int subId, String title) throws InterruptedException {
        answers = QuizTestSupport.lesson(subId);
        // subId picks the lesson's words and cateName gives the title, which also shows up in the
        // high-score key asserted as QuizActivityDrinks.
        return QuizTestSupport.start(QuizActivity1.class, new Intent().putExtra("subId", subId).putExtra("cateName", title));
    }

    private String answer(QuizActivity1 activity) {
        // Looks up the English shown in translation_text; a word outside the loaded lesson gives
        // null, which makes the callers fail.
        return answers.get(text(activity, ViewIds.translation_text));
    }

    private void touchMic(QuizActivity1 activity, int action) {
        // Down time, event time, x, y and meta state are all zero; only the action varies between
        // calls.
        activity.findViewById(ViewIds.mic_button).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    /** Presses the mic and grants the microphone as the system would. */
    private void speak(QuizActivity1 activity) {
        touchMic(activity, MotionEvent.ACTION_DOWN);
        // The press must ask for RECORD_AUDIO first; the call below answers that request with code
        // 100 and a grant so the speech path can go on.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED});
    }

    @Test
    public void lessonQuizAsksEachWordThreeWaysToTheResult() throws InterruptedException {
        QuizActivity1 activity = startLesson(3, "Drinks");
        // Five Drinks words, each asked three ways, make 15 questions.
        assertEquals("1/15", text(activity, ViewIds.progress_text));
        clickText(activity, answer(activity), OPTIONS);
        click(activity, ViewIds.nextButton);
        // A right choice scores 5.
        assertEquals("5", text(activity, ViewIds.score_text));
        click(activity, ViewIds.actionButton);

        // built from letter chips: a hint costs a point, delete gives a letter back
        String answer = answer(activity);
        click(activity, ViewIds.next_letter_hint);
        // One hint costs a point: 5 − 1 = 4.
        assertEquals("4", text(activity, ViewIds.score_text));
        tapChip(activity, ViewIds.letter_grid, answer.substring(0, 1));
        click(activity, ViewIds.delete_letter);
        assertEquals("", text(activity, ViewIds.answer_input));
        // Letters are tapped in the answer's order; tapChip takes the first chip still showing a
        // letter, so repeated letters use separate chips.
        for (int i = 0; i < answer.length(); i++) {
            tapChip(activity, ViewIds.letter_grid, answer.substring(i, i + 1));
        }
        assertEquals(answer, text(activity, ViewIds.answer_input));
        click(activity, ViewIds.nextButton);
        // The built word adds 5 to 4, giving 9.
        assertEquals("9", text(activity, ViewIds.score_text));
        click(activity, ViewIds.actionButton);

        // spoken through the system recognizer, the only one Robolectric has by default
        speak(activity);
        touchMic(activity, MotionEvent.ACTION_UP);
        // With no in-app recognizer, releasing the mic starts the system speech activity for a
        // result, which is answered with the correct word as its only match.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Collections.singletonList(answer))));
        click(activity, ViewIds.nextButton);
        // 9 + 5 = 14.
        assertEquals("14", text(activity, ViewIds.score_text));
        click(activity, ViewIds.actionButton);

        // Skips questions 4 through 15, twelve in all; skipping adds nothing, so the end dialog
        // still shows 14.
        for (int question = 4; question <= 15; question++) {
            click(activity, ViewIds.skip_button);
        }
        assertEquals("Your score: 14", message(dialog()));
        // The best score is stored under a key that includes the title.
        assertEquals(14, AppPrefs.getInstance(activity).getHighScore("QuizActivityDrinks"));
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        // The end dialog's negative button closes the quiz.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void favouriteAndCategoryRoutesAskTheirWordsThreeTimes() throws InterruptedException {
        QuizTestSupport.favourites(11, 12, 13, 14);
        // Words 11 to 14 as favourites, four words asked three ways each, give 12 questions.
        QuizActivity1 favourites = QuizTestSupport.start(QuizActivity1.class, new Intent().putExtra("favId", "1"));
        assertEquals("1/12", text(favourites, ViewIds.progress_text));
        QuizActivity1 category = QuizTestSupport.start(QuizActivity1.class,
                new Intent().putExtra("ids", "3,4").putExtra("cateName", "Food and drinks"));
        // The ids extra joins lessons 3 and 4: 27 questions means nine words.
        assertEquals("1/27", text(category, ViewIds.progress_text));
        // The title is the category name behind a Quiz prefix.
        assertEquals("Quiz Food and drinks", category.getTitle().toString());
    }

    @Test
    public void wrongAnswerCostsThreeFlooredAtZeroAndIsTriedAgain() throws InterruptedException {
        QuizActivity1 activity = startLesson(5, "Family");
        // Clicks the first option whose text is not the answer.
        for (int id : OPTIONS) {
            if (!text(activity, id).equals(answer(activity))) {
                click(activity, id);
                break;
            }
        }
        click(activity, ViewIds.nextButton);
        // 0 − 3 is floored, so the score stays 0.
        assertEquals("0", text(activity, ViewIds.score_text));
        assertEquals("Try Again", text(activity, ViewIds.actionButton));
        click(activity, ViewIds.actionButton);
        // Try Again keeps the same question, 1 of 12 for Family's four words, and leaves next
        // disabled until an option is chosen again.
        assertEquals("1/12", text(activity, ViewIds.progress_text));
        assertFalse(activity.findViewById(ViewIds.nextButton).isEnabled());

        clickText(activity, answer(activity), OPTIONS);
        click(activity, ViewIds.nextButton);
        click(activity, ViewIds.actionButton);
        String answer = answer(activity);
        // Tapping the letters from last to first builds the word reversed, a wrong answer.
        for (int i = answer.length() - 1; i >= 0; i--) {
            tapChip(activity, ViewIds.letter_grid, answer.substring(i, i + 1));
        }
        click(activity, ViewIds.nextButton);
        // The retried choice gave 0 + 5 = 5, and the reversed word took 3 of it, leaving 2.
        assertEquals("2", text(activity, ViewIds.score_text));
    }

    @Test
    public void inAppRecognizerHearsTheAnswerWhenRecognitionIsAvailable() throws InterruptedException {
        ResolveInfo recognizer = new ResolveInfo();
        recognizer.serviceInfo = new ServiceInfo();
        recognizer.serviceInfo.packageName = "com.example.speech";
        recognizer.serviceInfo.name = "com.example.speech.Recognizer";
        // A resolvable RecognitionService lets the activity offer recognition inside the app.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(RecognitionService.SERVICE_INTERFACE), recognizer);
        QuizActivity1 activity = startLesson(3, "Drinks");
        // Two skips bring up the third question, the spoken one.
        click(activity, ViewIds.skip_button);
        click(activity, ViewIds.skip_button);
        // The menu toggle switches from the system recognizer to the in-app one, as the hint text
        // confirms.
        shadowOf(activity).clickMenuItem(ViewIds.menu_hint_toggle);
        assertEquals("Speak in the app", text(activity, ViewIds.hint_mode_text));

        speak(activity);
        Bundle heard = new Bundle();
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Collections.singletonList(answer(activity))));
        // The shadow of the recognizer the activity created delivers the answer as its only
        // result.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard);
        click(activity, ViewIds.nextButton);
        // The two skips scored nothing, so the spoken answer alone gives 5.
        assertEquals("5", text(activity, ViewIds.score_text));
    }
}
