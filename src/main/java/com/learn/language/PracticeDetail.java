/*
 * Runs one practice session over a shuffled list of study items in one of four modes: listening
 * choice, speaking, word-bank reading, or typing/drawing writing. onCreate binds the views, then
 * readIntentExtras asks AppUtils.loadData for items, and the onResults callback shuffles them,
 * loads the item at the inherited progress index and attaches a mode-specific QuestionView. Every
 * answer path (view callbacks, the system recognizer, the in-app SpeechListener) ends in
 * onAnswerResult, which counts mistakes, advances the progress bar and shows feedback. The action
 * button moves to the next item until correctCount reaches maxRounds. It then saves the result,
 * bumps the daily goal counter and shows the finish dialog.
 */
package com.learn.language;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.ViewCompat;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.learn.language.customview.ChoiceView;
import com.learn.language.customview.DrawingPracticeView;
import com.learn.language.customview.QuestionView;
import com.learn.language.customview.SpeakerView;
import com.learn.language.customview.TypingView;
import com.learn.language.customview.WordBankView;
import com.learn.language.dto.DetailDTO;

import app.res.AttrIds;
import app.res.LayoutIds;
import app.res.MenuIds;
import app.res.StringIds;
import app.res.StyleIds;
import app.res.ViewIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import app.core.AppPrefs;
import app.core.AppUtils;
import app.core.ResultListener;
import app.core.SpeechListener;
import app.core.SpeechResultListener;

import app.data.DatabaseHelper;

/**
 * Acts as its own click listener for the action button and speaker icon, as the ResultListener
 * that receives loaded items and view results, and as the AnswerListener of its question views.
 */
public class PracticeDetail extends PracticeActivityBase implements View.OnClickListener, ResultListener, QuestionView.AnswerListener {

    /**
     * Item currently on screen, replaced by loadCurrentItem from items at the inherited progress
     * index; playAudio and the subject fallback on finish read it.
     */
    private DetailDTO detail;

    // Current modes
    private String modeName;
    /**
     * Taken from the "index" extra: 1 listening, 2 speaking, 3 reading; any other value builds the
     * writing view in onResults, while onClick and the loading check only treat 4 as writing.
     */
    private int practiceMode;
    /**
     * False until the speaker menu item flips it; when true, recording uses the SpeechListener
     * instead of launching the system recognizer activity.
     */
    private boolean useInAppRecognizer;
    /**
     * From the "hand" extra; in writing mode it picks DrawingPracticeView over TypingView and
     * leaves the loading layout visible after onResults.
     */
    private boolean handMode;
    // Views
    private TextView modeLabel;
    private TextView wordText;
    private TextView pinyinText;
    private TextView resultText;
    /**
     * Last recognized speech, cleared to null whenever a new item loads.
     */
    private String recognizedText;
    /**
     * Expected answer for the current item in the study language; in reading mode for some
     * languages loadCurrentItem swaps in the item's pinyin.
     */
    private String questionText;
    // Progress
    private LinearProgressIndicator progressBar;
    /**
     * onClick ends the session once correctCount reaches this value, rather than after a fixed
     * number of items.
     */
    private final int maxRounds = 10;
    /**
     * Rises only on correct answers and is written straight into the progress bar.
     */
    private int correctCount = 0;
    /**
     * Built in readIntentExtras only for speaking mode when the device reports a recognition
     * service, so every caller checks it for null.
     */
    private SpeechListener recognizer = null;
    /**
     * Counts every wrong answer in the session; shown in the finish dialog and decides whether the
     * stored mistake count is kept.
     */
    private int wrongCount = 0;
    // Database values
    private int point = 0;
    /**
     * Value from the "mistake" extra; saved plus one only after a session with no wrong answers.
     */
    private int mistakeCount = 0;
    /**
     * First entry of the "ids" extra, or -1 when no id list came in, in which case the current
     * item's subId is saved instead.
     */
    private int firstId = -1;

    // Launcher for the speech recognition activity
    ActivityResultLauncher<Intent> speechLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> onSpeechResult(result)
            );

    /**
     * Stores one finished session under modeName. Example: point 3, mistakeCount 2 and wrongCount
     * 0 save (mode, 4, subject, 3); any wrong answer saves -1 as the last value. createDatabase
     * must run before openDatabase. Failures are only printed, so onClick still goes on to update
     * daily progress and show the finish dialog.
     */
    private void saveResult(int subject) {

        DatabaseHelper db = new DatabaseHelper(this);

        try {
            db.createDatabase();
            db.openDatabase();

            db.saveProgress(modeName, point + 1, subject, wrongCount == 0 ? mistakeCount + 1 : -1);

            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // The finally block closes the helper even when createDatabase, openDatabase or
                // saveProgress throws.
                db.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    // --------- Speech Recognition Support ----------

    private void onSpeechResult(ActivityResult result) {

        // Only handle success result
        if (result.getResultCode() != Activity.RESULT_OK)
            return;

        // A missing result intent means there is no candidate list, so the question stays
        // unanswered.
        Intent data = result.getData();
        if (data == null)
            return;

        ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        handleSpeechResults(matches);
    }

    /**
     * Joins every candidate with no separator and then trims, so ["hello", "hallo"] becomes
     * "hellohallo". That string is compared with the normalized question text. A null list does
     * nothing: no feedback and no counting.
     */
    private void handleSpeechResults(ArrayList<String> matches) {

        StringBuilder text = new StringBuilder();

        if (matches != null) {

            // Combine results
            for (String match : matches) {
                text.append(match);
            }

            recognizedText = text.toString().trim();

            // Check correctness
            boolean correct = AppUtils.isAnswerCorrect(AppUtils.normalizeText(questionText), recognizedText);

            // Show feedback
            resultText.setText(String.format(getString(StringIds.message_of_result), recognizedText));
            resultText.setVisibility(View.VISIBLE);

            // Shares onAnswerResult with the view callbacks, so the already-answered guard also
            // applies to speech answers.
            onAnswerResult(correct);
        }
    }

    // Progress update logic
    private void onAnswerResult(boolean correct) {
        // An answer given again while the result panel shows is not counted again
        if (container.getVisibility() == View.VISIBLE) return;

        // Track wrong answers
        if (!correct) {
            // A wrong answer leaves the progress bar untouched and only raises the count shown at
            // the end.
            wrongCount++;
        } else if (correctCount <= maxRounds) { // Increase progress
            // Pre-increment writes the new count, so a count of 3 becomes 4 and the bar shows 4.
            progressBar.setProgress(++correctCount);
        }

        // Feedback always shows the expected answer, whether the reply was right or wrong.
        updateFeedback(correct, questionText);
    }

    /**
     * Used as a dialog button listener; both dialogs close the activity and return to the previous
     * screen.
     */
    private void onOkClicked(DialogInterface dialog, int which) {
        finish();
    }

    private void onDoneClicked(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * Launches the system recognizer through speechLauncher, showing the expected answer in its
     * prompt. When no activity can handle the intent, a toast appears and the question stays open.
     */
    private void startSpeechRecognition() {
        try {
            String expectedAnswer = AppUtils.getWordText(getString(StringIds.string_S), detail, true);
            Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            // EXTRA_PREFER_OFFLINE exists from API 23 on, and is only requested when no network is
            // available.
            if (!AppUtils.isNetworkAvailable(this) && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                i.putExtra(RecognizerIntent.EXTRA_PREFER_OFFLINE, true);
            }
            // The recognition locale is fixed here and does not follow the study language.
            i.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "ru-RU");
            i.putExtra(RecognizerIntent.EXTRA_PROMPT, String.format(getString(StringIds.speak_now), expectedAnswer));
            speechLauncher.launch(i);

        } catch (ActivityNotFoundException e) {
            Toast t = Toast.makeText(getApplicationContext(),
                    getString(StringIds.opps), Toast.LENGTH_SHORT);
            t.show();
        }
    }

    // --------- UI Dialog Helpers ----------

    protected void showFinishDialog() {
        // Not cancelable, so the only way out is Done, which finishes the activity. The message is
        // formatted with the session's wrong-answer count.
        AlertDialog.Builder b = new AlertDialog.Builder(this, StyleIds.AlertStyle);
        b.setTitle(getString(StringIds.text_congratulations));
        b.setIcon(AppUtils.resolveThemeAttr(this, AttrIds.emoji_congratulation));
        b.setMessage(String.format(getString(StringIds.text_think), Integer.valueOf(wrongCount)));
        b.setCancelable(false);
        b.setPositiveButton("Done", this::onDoneClicked);
        AlertDialog alert = b.create();
        alert.show();
    }

    /**
     * Reached when loading returns nothing; because it can't be dismissed, Ok is the only way out,
     * and it closes the activity.
     */
    protected void showNoDataDialog() {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setMessage("No data, please try another part!");
        b.setCancelable(false);
        b.setPositiveButton("Ok", this::onOkClicked);
        AlertDialog alert = b.create();
        alert.show();
    }

    /**
     * Switches between the practice view and the loading indicator.
     */
    public void showLoading(boolean visible) {

        // Returns null until onResults has attached a practice view, hence the check below.
        View view = findViewById(ViewIds.viewPractice);

        System.out.println("showLoading " + visible + " view " + view);

        if (view != null)
            view.setVisibility(visible ? View.GONE : View.VISIBLE);

        // rootLayout is shown while loading and hidden otherwise, the opposite of the practice
        // view.
        rootLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Callback from the question views; a ChoiceView, for example, reports its outcome here.
     */
    @Override
    public void onAnswered(boolean result) {
        onAnswerResult(result);
    }

    /**
     * From API 23 on, RECORD_AUDIO is a runtime permission, so recording only starts in
     * onRequestPermissionsResult under request code 100. Older versions grant it at install time
     * and start at once.
     */
    @Override
    public void onStartRecord() {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 100);
        } else {
            if (useInAppRecognizer) {
                if (recognizer != null) {
                    recognizer.startListening();
                }
            } else {
                startSpeechRecognition();
            }
        }
    }

    /**
     * Receives the list requested by AppUtils.loadData. An empty or null list shows the no-data
     * dialog. Otherwise the items are shuffled with a time-based seed, appended to items, and the
     * first item is loaded before the mode view is built, because every view is set up with
     * questionText.
     */
    @Override
    public void onResults(ArrayList results) {

        // Handle empty result case
        if (results == null || results.isEmpty()) {
            showNoDataDialog();
        } else {

            // Shuffle and load practice items
            Random rnd = new Random(System.nanoTime());
            // Shuffling the received list in place randomizes question order on each session.
            Collections.shuffle(results, rnd);

            items.addAll(results);
            // Must run before the switch so questionText holds the first item's answer.
            loadCurrentItem();

            QuestionView practiceView;

            // Create appropriate practice view based on mode
            switch (practiceMode) {
                case 1:
                    modeName = "listening";
                    modeLabel.setText(getString(StringIds.listen));
                    practiceView = new ChoiceView(this);
                    final ChoiceView choiceView = (ChoiceView) practiceView;
                    // ChoiceView gets the full item list so it can build its options around the
                    // correct answer.
                    choiceView.loadOptions(items, questionText);
                    break;
                case 2:
                    modeName = "speaking";
                    modeLabel.setText(getString(StringIds.speaking_title));
                    practiceView = new SpeakerView(this);
                    final SpeakerView speakerView = (SpeakerView) practiceView;
                    // The speaking view only needs its touch handling; the question text is shown
                    // by the activity's own text views.
                    speakerView.setupTouch();
                    break;
                case 3:
                    modeName = "reading";
                    modeLabel.setText(getString(StringIds.text_reading));
                    practiceView = new WordBankView(this);
                    final WordBankView wordBankView = (WordBankView) practiceView;
                    wordBankView.setData(questionText);
                    break;
                // Mode 4 and any unrecognized mode land here as writing.
                default:
                    modeName = "writing";
                    modeLabel.setText(getString(StringIds.text_reading));
                    // Hand mode uses a drawing view, otherwise a typing view
                    if (!handMode) {
                        practiceView = new TypingView(this);
                        TypingView typingView = (TypingView) practiceView;
                        typingView.setData(questionText);
                    } else {
                        practiceView = new DrawingPracticeView(this);
                        DrawingPracticeView drawingPracticeView = (DrawingPracticeView) practiceView;
                        drawingPracticeView.setData(questionText);
                    }
                    break;
            }

            // Other methods find the practice view by this id: the constraints in addPracticeView,
            // onClick, the speaker menu, and showLoading.
            practiceView.setId(ViewIds.viewPractice);
            // Must come after setId, because the constraints in addPracticeView refer to the view
            // by that id.
            addPracticeView(practiceView);
        }

        // Hide loading indicator
        if (practiceMode != 4 || !handMode) {
            // Also runs after an empty result. In writing mode with hand drawing the loading
            // layout stays up, and showLoading can hide it later.
            rootLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Drawing answers carry the recognized text in message, which is shown before the answer is
     * scored.
     */
    @Override
    public void onResult(boolean result, boolean isDrawing, String message) {

        if (isDrawing) {
            resultText.setText(String.format(getString(StringIds.message_of_result), message));
            resultText.setVisibility(View.VISIBLE);
        }

        onAnswerResult(result);
    }

    /**
     * Only the in-app recognizer can be stopped; the system recognizer activity ends by itself.
     */
    @Override
    public void onStopRecord() {
        if (recognizer != null) {
            recognizer.stopListening();
        }
    }

    // Adds the practice view to the layout and constrains it
    protected void addPracticeView(QuestionView view) {

        // The layout must contain the divider and progress bar that the constraints below attach
        // to.
        ConstraintLayout v = findViewById(ViewIds.constrainLayout);

        // A height of 0 means match constraints, so the view fills the space between the progress
        // bar and the divider.
        view.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        v.addView(view);

        final ConstraintSet constraintSet = new ConstraintSet();
        // Cloning copies the constraints already in the layout, so applying the set keeps them and
        // only adds the two new connections.
        constraintSet.clone(v);
        // The view's bottom goes to the divider's top with an 8 px margin, and its top to the
        // progress bar's bottom with a 12 px margin.
        constraintSet.connect(ViewIds.viewPractice, ConstraintSet.BOTTOM, ViewIds.divider, ConstraintSet.TOP, 8);
        constraintSet.connect(ViewIds.viewPractice, ConstraintSet.TOP, ViewIds.progressBar, ConstraintSet.BOTTOM, 12);
        constraintSet.applyTo(v);
        // A negative elevation puts the practice view behind siblings with default elevation.
        ViewCompat.setElevation(view, -2);
    }

    /**
     * Runs before readIntentExtras so the views and toolbar exist when extras are applied. It
     * starts with the result panel hidden and wires the action button and speaker icon to onClick.
     */
    public void initViews() {
        setupToolbar(getIntent().getStringExtra("cateName"));
        bindRootLayout();
        modeLabel = findViewById(ViewIds.modeLabel);
        wordText = findViewById(ViewIds.textDetail);
        pinyinText = findViewById(ViewIds.textDetail2);
        ImageView speakerIcon = findViewById(ViewIds.speakerIcon);
        speakerIcon.setOnClickListener(this);
        bindViews();

        resultText = findViewById(ViewIds.resultText);
        setContentVisible(false);
        actionButton.setOnClickListener(this);

        progressBar = findViewById(ViewIds.progressBar);
    }

    /**
     * A result of 0 means no raw resource matched the item's audio name, so nothing plays.
     */
    public void playAudio() {

        final int res = findRawResource(detail.audio);

        if (res != 0) {
            playRawResource(res, this);
        }
    }

    /**
     * Fills the hint with the expected answer, reveals the result panel and relabels the action
     * button as next; the visible panel then blocks further answers in onAnswerResult.
     */
    protected void updateFeedback(boolean correct, String message) {
        hintText.setText(String.format(getString(StringIds.text_feedback_detail), message));
        showResult(correct);
        actionButton.setText(getString(StringIds.next));
    }

    /**
     * Reads the item at the inherited progress index. The answer comes from the study language,
     * while the displayed word comes from the configured display language.
     */
    public void loadCurrentItem() {

        detail = (DetailDTO) items.get(progress);
        recognizedText = null;

        // Prepare question and display data
        questionText = AppUtils.getWordText(getString(StringIds.string_S), detail, true);
        wordText.setText(AppUtils.getWordText(config.getLangueList(), detail, true));

        // Handle pinyin/romanization visibility
        if (AppUtils.shouldShowPinyin(config.isShowRomanization(), detail.pinyin)) {
            pinyinText.setVisibility(View.VISIBLE);
            pinyinText.setText(detail.pinyin);
        } else {
            pinyinText.setVisibility(View.GONE);
        }

        // Special handling for English language or native language questions
        if (("english".equals(getResources().getString(StringIds.string_S)) &&
                "english".equals(config.getLangueList())) ||
                (getString(StringIds.string_S).equals(config.getLangueList()))) {
            // Showing the word would give away the answer when the display language equals the
            // study language.
            wordText.setVisibility(View.GONE);
            pinyinText.setVisibility(View.GONE);
        }

        // Auto-skip short questions in reading mode
        if (practiceMode == 3) {
            // For these four languages, the pinyin line shows the native word and the romanization
            // becomes the text to assemble.
            if ("thailand".equals(getString(StringIds.string_S)) ||
                    "chinese".equals(getString(StringIds.string_S)) ||
                    "japan".equals(getString(StringIds.string_S)) ||
                    "cantonese".equals(getString(StringIds.string_S))) {
                pinyinText.setText(questionText);
                questionText = detail.pinyin;
            }

            // Words are split on single spaces after normalizing; "good morning" gives two parts,
            // while "hello" gives one.
            String[] parts = AppUtils.normalizeText(questionText).split(" ");

            // Skip if question is too short
            if (parts.length <= 1) {
                // A one-word item can't make a word bank, so the next item loads recursively. On
                // the last item a toast appears and the activity finishes.
                if (progress >= items.size() - 1) {
                    Toast.makeText(this, getString(StringIds.text_finished), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    progress = progress + 1;
                    loadCurrentItem();
                }
            }
        }
    }

    // ======= Intent Data Reader =========
    public void readIntentExtras() {
        // Extras choose the mode and the data request. Without extras, practiceMode stays 0 and no
        // data is requested.
        final Bundle b = getIntent().getExtras();

        if (b != null) {
            final String ids = b.getString("ids");
            final int subId = b.getInt("subId");
            practiceMode = b.getInt("index");
            point = b.getInt("point");
            mistakeCount = b.getInt("mistake");
            final String favoriteId = b.getString("favId");

            title = b.getString("cateName");
            handMode = b.getBoolean("hand");

            setTitle(title);

            System.out.println("ids " + ids);
            System.out.println("favId " + favoriteId);

            // Selection modes for different practice data
            if (practiceMode == 3) {

                if (ids == null) {
                    // Reading mode uses its own request code, with the subject id as text when no
                    // id list was passed.
                    AppUtils.loadData(this, 11, String.valueOf(subId));
                } else {
                    AppUtils.loadData(this, 11, ids);

                    // ids must be a comma-separated list whose first entry is an integer; "12, 15"
                    // gives 12.
                    firstId = Integer.parseInt(ids.split(",")[0].trim());
                }
            } else {
                if (ids == null) {
                    if (favoriteId != null) {
                        // Only the presence of "favId" matters; its value is not passed on.
                        AppUtils.loadData(this, 4, "");
                    } else {
                        // Here subId is passed as an int, unlike the String used in reading mode.
                        AppUtils.loadData(this, 6, subId);
                    }
                } else {
                    AppUtils.loadData(this, 7, ids);

                    firstId = Integer.parseInt(ids.split(",")[0].trim());
                }
            }
        }

        // Set up speech recognition for speaking mode
        if (practiceMode == 2 && SpeechRecognizer.isRecognitionAvailable(this)) {
            // In-app recognizer path: only the first candidate is used, and it is compared with
            // questionText without the normalizing that handleSpeechResults applies.
            recognizer = new SpeechListener(this, new SpeechResultListener() {
                @Override
                public void onSpeechResults(ArrayList res) {
                    if (res != null && res.size() > 0) {
                        recognizedText = (String) res.get(0);

                        boolean correct = AppUtils.isAnswerCorrect(questionText, recognizedText);
                        resultText.setText(String.format(getString(StringIds.message_of_result), recognizedText));
                        resultText.setVisibility(View.VISIBLE);
                        onAnswerResult(correct);
                    }
                }

                @Override
                public void onSpeechError(String str) {
                    // The error text overwrites recognizedText until final results arrive.
                    recognizedText = str;
                }

            });
        }
    }

    @Override
    public void onClick(View v) {
        // Both the action button and the speaker icon route through here.
        int id = v.getId();

        if (id == ViewIds.actionButton) {  // Next question, or finish after ten correct answers
            setContentVisible(false);

            // Items cycle: with 5 items, progress 4 wraps back to 0, so a session continues until
            // enough correct answers are collected.
            if (correctCount < maxRounds) {
                int lastIndex = items.size() - 1;

                if (progress < lastIndex) {
                    progress += 1;
                } else {
                    progress = 0;
                }

                loadCurrentItem();

                // Found by the id set in onResults; the cast in each case depends on practiceMode
                // matching the view that was built.
                QuestionView practiceView = findViewById(ViewIds.viewPractice);

                // Update the practice view based on mode
                switch (practiceMode) {
                    // Speaking mode has no case, because its view needs no new data per item.
                    case 1:
                        ChoiceView choiceView = (ChoiceView) practiceView;
                        choiceView.loadOptions(items, questionText);
                        choiceView.setEnableClick(true);
                        break;
                    case 3:
                        WordBankView wordBankView = (WordBankView) practiceView;
                        wordBankView.setData(questionText);
                        wordBankView.setEnableClick(true);
                        break;
                    case 4:
                        if (!handMode) {
                            final TypingView typingView = (TypingView) practiceView;
                            typingView.setData(questionText);
                            typingView.setEnableClick(true);
                        } else {
                            DrawingPracticeView drawingView = (DrawingPracticeView) practiceView;
                            drawingView.setData(questionText);
                            drawingView.setEnableClick(true);
                        }
                }

            } else {
                // Prefers the first passed id over the subject of the item on screen.
                int subject = firstId == -1 ? detail.subId : firstId;

                // Save, then count today's goal, then show the dialog, whose Done button ends the
                // activity.
                saveResult(subject);
                updateDailyProgress();
                showFinishDialog();
            }

        } else if (id == ViewIds.speakerIcon) {  // If audio button pressed → play sound
            playAudio();
        }
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_practice_detail);
        initViews();

        // Extras are read after the views exist, since setTitle and the recognizer
        // callbacks use them.
        readIntentExtras();
    }

    private void updateDailyProgress() {

        // Counts finished sessions per day under today's key.
        String timeDay = AppUtils.todayKey();

        AppPrefs appManager = this.config;

        appManager.setGoalCount(timeDay, appManager.getGoalCount(timeDay) + 1);

        // Goal completion is recorded only when the count equals the target exactly, so later
        // sessions that day don't record it again. The target must parse as an integer.
        if (appManager.getGoalCount(timeDay) == Integer.parseInt(appManager.getGoalTarget())) {
            appManager.setGoalComplete(AppUtils.buildGoalCompleteValue(this, false));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The speaker item exists in every mode but is visible only in speaking mode.
        getMenuInflater().inflate(MenuIds.menu_practice_detail, menu);

        // Only show speaker menu item in speaking mode
        MenuItem speaker = menu.findItem(ViewIds.menu_item_speaker);
        speaker.setVisible(practiceMode == 2);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The view receives the value from before the toggle, and then the recording path flips
        // for the next tap.
        if (item.getItemId() == ViewIds.menu_item_speaker) {
            // The cast holds because this item is only visible in speaking mode.
            SpeakerView speakerView = findViewById(ViewIds.viewPractice);
            speakerView.setTextViewTap(useInAppRecognizer);
            useInAppRecognizer = !useInAppRecognizer;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 100 matches the code used by onStartRecord.
        if (requestCode == 100) {
            // An empty grantResults array means the request was interrupted, and it is treated
            // like a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // useInAppRecognizer picks the in-app recognizer, which is null outside speaking
                // mode or without a recognition service. Otherwise the system recognizer activity
                // is launched.
                if (useInAppRecognizer) {
                    if (recognizer != null) {
                        recognizer.startListening();
                    }
                } else {
                    startSpeechRecognition();
                }
            } else {
                // After a denial the mic stays disabled for the rest of this view's life.
                setSpeechEnabled(false);
            }
        }
    }

    // Turns the speaking view's microphone on or off; a disabled view gets no touch events.
    private void setSpeechEnabled(boolean enabled) {
        // Searches inside the practice view, so it reaches the speaking view's own speaker icon,
        // not the one bound in initViews.
        findViewById(ViewIds.viewPractice).findViewById(ViewIds.speakerIcon).setEnabled(enabled);
    }
}
