/*
 * Runs a vocabulary quiz that asks each loaded item in three question modes, chosen by progress %
 * 3: pick one of four options, build the answer from shuffled letter tiles, or say it aloud. Items
 * arrive through onResults, which shuffles them and adds each three times before setupCurrentMode
 * shows the first question. Every answer path (option tap, tile selection via onSelected, or a
 * speech result from the in-app SpeechListener or the system recognizer activity) stores
 * userAnswer and enables the next button. checkAnswer then scores it, and onClick advances
 * progress or opens the result dialog after the last entry. Score, progress and the letter lists
 * are shared state that setupCurrentMode, setupLetterInput and onRestartConfirmed reset.
 */
package com.learn.language;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;

import app.adapter.PhraseChipAdapter;
import app.core.AppUtils;
import app.core.ResultListener;
import app.core.SpeechListener;
import app.core.SpeechResultListener;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.MenuIds;
import app.res.StringIds;
import app.res.StyleIds;
import app.res.ViewIds;

import com.learn.language.customview.StaggeredTextGridView;
import com.learn.language.dto.DetailDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class QuizActivity1 extends PracticeActivityBase implements ResultListener, PhraseChipAdapter.PhraseSelectionListener, View.OnClickListener {

    /**
     * userAnswer is what the learner gave for the current question and is reset to null by
     * showQuestion. correctAnswer is the expected text with periods removed and ends trimmed.
     */
    private String userAnswer, correctAnswer;

    /**
     * checkAnswer sets this, and each speech result path also sets it to true. The actionButton
     * branch of onClick advances to the next question only while it is true.
     */
    private boolean isAnswerCorrect;

    private TextView scoreView, scoreChangeView, questionView, progressView, bestScoreView, translationView, pinyinView, skipButton, heardAnswerView, deleteLetterView, nextLetterHintView, answerInputView, hintToggleView;

    private TextView optionView1, optionView2, optionView3, optionView4;

    private StaggeredTextGridView letterGridView;

    private PhraseChipAdapter letterAdapter;

    private ImageView micButton;

    private DetailDTO currentItem;


    private Menu optionsMenu;

    private final String quizTag = "QuizActivity";

    /**
     * scoreChange holds the last delta shown by checkAnswer: 5 for a right answer, -3 for a wrong
     * one.
     */
    private int score = 0, scoreChange = 0;

    /**
     * typedAnswer holds the tiles picked so far, in order. Its length always matches
     * usedLetterIndexes, which the delete button relies on to undo the last pick.
     */
    private StringBuilder typedAnswer;

    /**
     * letters holds one shuffled entry per character of correctAnswer. usedLetterIndexes holds the
     * grid positions already picked, in pick order.
     */
    private List letters, usedLetterIndexes;

    private SpeechListener speechHelper = null;

    /**
     * useInAppRecognizer picks the recognizer: true uses the in-app speechHelper, false launches
     * the system recognizer activity.
     */
    private boolean useInAppRecognizer, isSpeakMode;


    /**
     * True from the moment the mic is pressed until stopMicAnimation runs; it stops a second press
     * from restarting the animation and permission request.
     */
    protected boolean isRecording = false;

    /**
     * findRawResource returns 0 when the item has no matching raw audio, and in that case nothing
     * is played.
     */
    public void playAudio() {
        int ref = findRawResource(currentItem.audio);

        if (ref != 0) {
            playRawResource(ref, this);
        }
    }

    public void resetOptionBackgrounds() {
        optionView1.setBackgroundResource(DrawableIds.option_background);
        optionView2.setBackgroundResource(DrawableIds.option_background);
        optionView3.setBackgroundResource(DrawableIds.option_background);
        optionView4.setBackgroundResource(DrawableIds.option_background);
    }

    /**
     * Reads the entry at the current progress, so progress must already point at the question to
     * show. Every mode calls this before building its input, because the options and letter tiles
     * are built from correctAnswer.
     */
    public void showQuestion(String prompt) {
        currentItem = (DetailDTO) items.get(progress);
        userAnswer = null;
        // For example, "Good morning." becomes "Good morning". generateOptions and
        // setupLetterInput use this same form, so option texts and tile letters compare equal to
        // it.
        correctAnswer = AppUtils.getWordText(getString(StringIds.string_S), currentItem, true).replaceAll("[.]", "").trim();
        questionView.setText(prompt);
        translationView.setText(AppUtils.getWordText(config.getLangueList(), currentItem, true));


        if (AppUtils.shouldShowPinyin(config.isShowRomanization(), currentItem.pinyin)) {
            pinyinView.setVisibility(View.VISIBLE);
            pinyinView.setText(currentItem.pinyin);
        } else {
            pinyinView.setVisibility(View.GONE);
        }

        // Translation and reading are both hidden when the learning language (string_S) equals the
        // selected display language.
        if (("english".equals(getResources().getString(StringIds.string_S)) && "english".equals(config.getLangueList()))
                || getString(StringIds.string_S).equals(config.getLangueList())) {
            translationView.setVisibility(View.GONE);
            pinyinView.setVisibility(View.GONE);
        }


    }


    /**
     * Builds the correct answer plus three distinct wrong texts drawn from random items. The loop
     * ends once four distinct texts exist or every item has been tried, so items with fewer texts
     * other than correctAnswer fill fewer options.
     */
    public void generateOptions() {
        // Blanking all four views first means that views not filled below stay empty rather than
        // keeping texts from the previous question.
        clearOptionViews();

        List options = new ArrayList();
        options.add(correctAnswer);
        List previousIndex = new ArrayList();
        DetailDTO item;
        final Random random = new Random();
        int index;
        // The second bound stops the loop even when there are too few distinct texts. With two
        // items, previousIndex reaches size 2 after both are drawn, so at most two options exist
        // and two views stay blank.
        while (options.size() < 4 && previousIndex.size() < items.size()) {
            index = random.nextInt(items.size());
            // A repeated index is drawn again without being counted, so each pass that gets past
            // this check adds a new index until every item has been tried.
            if (previousIndex.contains(index)) {
                continue;
            }
            previousIndex.add(index);
            item = (DetailDTO) items.get(index);
            String text = AppUtils.getWordText(getString(StringIds.string_S), item, true).replaceAll("[.]", "").trim();

            // Skips the correct text and texts already chosen. Several entries can share one text,
            // because onResults adds every item three times.
            if (!text.equals(correctAnswer) && !options.contains(text)) {
                options.add(text);
            }
        }

        fillRandomOption(optionView1, options);
        fillRandomOption(optionView2, options);
        fillRandomOption(optionView3, options);
        fillRandomOption(optionView4, options);
    }

    /**
     * Removing the chosen option means four calls on a four-element list place each option exactly
     * once, in random order. Once the list is empty, the view stays blank.
     */
    private void fillRandomOption(TextView optionView, List options) {
        if (options.isEmpty()) return;
        int i = new Random().nextInt(options.size());
        optionView.setText((String) options.get(i));
        options.remove(i);
    }

    private void clearOptionViews() {

        optionView1.setText("");
        optionView2.setText("");
        optionView3.setText("");
        optionView4.setText("");
        resetOptionBackgrounds();
    }

    /**
     * The mode cycles with progress. For example, progress 4 gives 4 % 3 = 1, which is letter-tile
     * mode. Each case sets isSpeakMode and the three visibility groups before showQuestion, and
     * only then builds the input that needs correctAnswer.
     */
    private void setupCurrentMode() {
        switch (progress % 3) {
            case 0:
                isSpeakMode = false;
                setOptionsVisible(true);
                setMicVisible(false);
                setLetterGridVisible(false);
                showQuestion(getString(StringIds.quiz_choose_answer));
                generateOptions();
                break;
            case 1:
                isSpeakMode = false;
                setOptionsVisible(false);
                setMicVisible(false);
                setLetterGridVisible(true);
                showQuestion(getString(StringIds.quiz_type_answer));
                setupLetterInput();
                break;
            case 2:
                isSpeakMode = true;
                setOptionsVisible(false);
                setMicVisible(true);
                setLetterGridVisible(false);
                showQuestion(getString(StringIds.quiz_speak_answer));
                // When the in-app recognizer is selected but no SpeechListener could be created,
                // the mic background is set to mic_background again and a toast reports that
                // speech is not supported.
                if (useInAppRecognizer && speechHelper == null) {
                    micButton.setBackground(null);
                    micButton.setBackgroundResource(DrawableIds.mic_background);
                    Toast.makeText(getApplicationContext(), getString(StringIds.speech_not_supported), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    private void showResultDialog(Context context) {
        // The best score is stored per category under quizTag + title and is only ever
        // raised.
        if (config.getHighScore(quizTag + title) < score) {
            config.setHighScore(quizTag + title, score);
            bestScoreView.setText(String.valueOf(score));
        }

        // The dialog cannot be cancelled, so it closes only through play again or exit.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, StyleIds.dialog_theme);

        builder.setTitle(getString(StringIds.quiz_result_title));
        builder.setIcon(AppUtils.loadDrawable(this, DrawableIds.quiz_result_icon));
        builder.setMessage(String.format(getString(StringIds.quiz_result_message), score));
        builder.setCancelable(false);

        builder.setPositiveButton(getString(StringIds.play_again), (dialog, which) -> onRestartConfirmed(dialog, which));
        builder.setNegativeButton(getString(StringIds.exit), (dialog, which) -> onExitConfirmed(dialog, which));
        AlertDialog dialog = builder.create();

        dialog.show();
    }

    /**
     * optionsMenu is null until onCreateOptionsMenu runs. The recognizer toggle item is shown only
     * in speaking mode.
     */
    private void updateMenuItem() {
        if (optionsMenu != null) {
            MenuItem hint_item = optionsMenu.findItem(ViewIds.menu_hint_toggle);
            hint_item.setVisible(isSpeakMode);
        }

    }

    /**
     * Each visibility helper also refreshes the menu item, so whichever helper setupCurrentMode
     * calls last leaves it matching isSpeakMode.
     */
    private void setOptionsVisible(boolean visible) {
        int v = visible ? View.VISIBLE : View.GONE;
        optionView1.setVisibility(v);
        optionView2.setVisibility(v);
        optionView3.setVisibility(v);
        optionView4.setVisibility(v);
        updateMenuItem();
    }

    private void setMicVisible(boolean visible) {
        int v = visible ? View.VISIBLE : View.GONE;
        micButton.setVisibility(v);
        hintToggleView.setVisibility(v);
        updateMenuItem();
    }

    private void setLetterGridVisible(boolean visible) {
        int v = visible ? View.VISIBLE : View.GONE;
        deleteLetterView.setVisibility(v);
        nextLetterHintView.setVisibility(v);
        answerInputView.setVisibility(v);
        letterGridView.setVisibility(v);
        updateMenuItem();
    }


    /**
     * From API 23 on, this only asks for the permission; listening starts in
     * onRequestPermissionsResult under request code 100. Older versions start the selected
     * recognizer at once.
     */
    protected void requestRecordPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{android.Manifest.permission.RECORD_AUDIO}, 100);
        } else if (useInAppRecognizer) {

            if (speechHelper != null) {
                speechHelper.startListening();
            }
        } else {
            startSpeechRecognition();
        }
    }

    /**
     * The prompt uses the answer text before periods are stripped. The result comes back through
     * activityResultLauncher to handleSpeechActivityResult.
     */
    private void startSpeechRecognition() {
        String answer = AppUtils.getWordText(getString(StringIds.string_S), currentItem, true);
        Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);


        // Offline recognition is preferred only when no network is available, on API 23 and later.
        if (!AppUtils.isNetworkAvailable(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            i.putExtra(RecognizerIntent.EXTRA_PREFER_OFFLINE, true);
        }
        i.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "ru-RU");
        i.putExtra(RecognizerIntent.EXTRA_PROMPT, String.format(getString(StringIds.speech_prompt), answer));
        try {
            // If no installed activity can handle the recognizer intent, a toast is shown and the
            // next button stays as it was.
            activityResultLauncher.launch(i);
        } catch (ActivityNotFoundException a) {
            Toast t = Toast.makeText(getApplicationContext(), getString(StringIds.speech_not_supported), Toast.LENGTH_SHORT);
            t.show();
        }
    }

    /**
     * The mic background must be an AnimationDrawable for this cast. selectDrawable(0) shows the
     * first frame again, so the idle mic looks the same after every stop.
     */
    private void stopMicAnimation() {
        AnimationDrawable frameAnimation = (AnimationDrawable) micButton.getBackground();
        frameAnimation.stop();
        frameAnimation.selectDrawable(0);
        isRecording = false;
        if (speechHelper != null) {
            speechHelper.stopListening();
        }
    }

    /**
     * Choice and tile answers are compared exactly against correctAnswer; speech answers are
     * checked again below. Any exception is printed and the rest of the scoring is skipped.
     */
    private void checkAnswer() {

        try {
            isAnswerCorrect = correctAnswer.equals(userAnswer);


            // An empty or null answer fills the format with "" instead of the text "null".
            String hint = String.format(getString(StringIds.your_answer_format), AppUtils.isEmpty(userAnswer) ? "" : userAnswer);

            hintText.setText(hint);

            if (isSpeakMode) {
                stopMicAnimation();
                // Speaking mode replaces the exact comparison with isAnswerCorrect against the
                // normalized answer. It also swaps the labels: the hint shows the expected phrase
                // and heardAnswerView shows what was heard.
                isAnswerCorrect = AppUtils.isAnswerCorrect(AppUtils.normalizeText(correctAnswer), userAnswer);
                hintText.setText(correctAnswer);
                heardAnswerView.setText(hint);
                heardAnswerView.setVisibility(View.VISIBLE);
            }

            if (isAnswerCorrect) {

                int ref = findRawResource(currentItem.audio);

                if (ref != 0) {
                    playRawResource(ref, this);
                }
                // A correct answer adds 5 and plays the item's audio when a raw resource exists.
                scoreChange = 5;
                score += 5;
                showResult(true);
            } else {
                scoreChange = (-3);

                // Score is clamped at zero on a wrong answer. From 2 it becomes 0, not -1; from 7
                // it becomes 4.
                if (score >= 3) {
                    score = (score - 3);
                } else {
                    score = 0;
                }
                showResult(false);
            }

            scoreView.setText(String.valueOf(score));
            scoreChangeView.setText(String.valueOf(scoreChange));

            // The change label slides from its place up by the score view's Y minus its height.
            // For a score view at y = 200 with height 40, it moves 160 px up over 500 ms, and it
            // is visible only while the animation runs.
            Animation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -scoreView.getY() + scoreView.getHeight());
            animation.setDuration(500);

            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    scoreChangeView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    scoreChangeView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            scoreChangeView.startAnimation(animation);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only one option is highlighted at a time. The answer is the option text, trimmed, and is
     * checked later in checkAnswer.
     */
    private void onOptionSelected(TextView v) {
        resetOptionBackgrounds();
        v.setBackgroundResource(DrawableIds.option_selected_background);
        userAnswer = v.getText().toString().trim();
        setNextEnabled(true);
    }

    /**
     * All alternatives returned by the system recognizer are joined with no separator. For
     * example, ["cat", "cap"] becomes "catcap". The in-app path uses only the first result
     * instead.
     */
    private void handleSpeechResults(ArrayList matches) {
        if (matches != null) {
            StringBuilder answerString = new StringBuilder();

            for (String res : (ArrayList<String>) matches) {
                answerString.append(res);
            }
            userAnswer = answerString.toString();

        }
    }


    /**
     * Returns the first unused grid position that holds the letter, or -1. With letters [a, b, a]
     * and position 0 already used, "a" gives 2.
     */
    private int findLetterIndex(String key) {
        for (int i = 0; i < letters.size(); i++) {
            if (key.equals(letters.get(i)) && !usedLetterIndexes.contains(i)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Picks the first missing character through the adapter, in the same way a tap would, and
     * charges a point for the hint.
     */
    private void revealHintLetter(String remaining) {
        String letter = String.valueOf(remaining.charAt(0));
        int position = findLetterIndex(letter);
        TextView letterView = letterGridView.getItemView(position);
        letterAdapter.selectAndHighlight(letter, position, letterView, true);
        decrementScore();
    }

    // a letter hint costs one point
    private void decrementScore() {
        // Updates the shown score and sets the change label to "1", without the slide animation
        // that checkAnswer uses.
        scoreView.setText(String.valueOf(--score));
        scoreChangeView.setText("1");
    }


    /**
     * Clears the letter lists and releases the in-app recognizer when one was created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (usedLetterIndexes != null) {
            usedLetterIndexes.clear();
        }

        if (letters != null) {
            letters.clear();
        }

        if (speechHelper != null) {
            speechHelper.release();
        }
    }

    /**
     * The menu is kept so updateMenuItem can change the toggle's visibility as the mode changes.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuIds.menu_quiz, menu);
        optionsMenu = menu;
        MenuItem hint_item = optionsMenu.findItem(ViewIds.menu_hint_toggle);
        hint_item.setVisible(isSpeakMode);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == ViewIds.menu_hint_toggle) {
            // The label names the recognizer being switched to: the phone's recognizer when leaving
            // the in-app one, the in-app one otherwise.
            hintToggleView.setText(useInAppRecognizer ? StringIds.english_hint_on : StringIds.pinyin_hint_on);
            useInAppRecognizer = !useInAppRecognizer;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initOptionListeners() {
        optionView1 = findViewById(ViewIds.option1);
        optionView2 = findViewById(ViewIds.option2);
        optionView3 = findViewById(ViewIds.option3);
        optionView4 = findViewById(ViewIds.option4);
        optionView1.setOnClickListener(this);
        optionView2.setOnClickListener(this);
        optionView3.setOnClickListener(this);
        optionView4.setOnClickListener(this);
    }


    /**
     * Builds one tile per character of correctAnswer, spaces included, in an order shuffled with a
     * time-based seed. For example, "cat" might show t, c, a. The adapter is created once and then
     * given new items, and the grid is cleared before the adapter is set again.
     */
    @SuppressWarnings("unchecked")
    public void setupLetterInput() {
        typedAnswer = new StringBuilder();
        answerInputView.setText(null);

        if (usedLetterIndexes == null) {
            usedLetterIndexes = new ArrayList<>();
        } else {
            usedLetterIndexes.clear();
        }

        if (letters == null) {
            letters = new ArrayList<>();
        } else {
            letters.clear();
        }

        for (int i = 0; i < correctAnswer.length(); i++) {
            letters.add(String.valueOf(correctAnswer.charAt(i)));
        }

        long seed = System.nanoTime();

        Collections.shuffle(letters, new Random(seed));

        // Reusing the adapter keeps the single listener registration, which is this activity's
        // onSelected.
        if (letterAdapter == null) {
            letterAdapter = new PhraseChipAdapter(this, letters);
            letterAdapter.setListener(this);
        } else {
            letterAdapter.setItems(letters);
        }
        letterGridView.clearContainer();
        letterGridView.clearRows();
        letterGridView.setAdapter(letterAdapter);
    }

    /**
     * A SpeechListener is created only when the device reports speech recognition as available;
     * otherwise speechHelper stays null and setupCurrentMode shows a toast. Both callbacks mark
     * the answer correct and enable next, and in speaking mode checkAnswer decides correctness
     * again.
     */
    private void initSpeechViews() {
        hintToggleView = findViewById(ViewIds.hint_mode_text);
        micButton = findViewById(ViewIds.mic_button);
        micButton.setOnClickListener(this);
        micButton.setOnTouchListener((view, motionEvent) -> onMicTouch(view, motionEvent));

        if (SpeechRecognizer.isRecognitionAvailable(this)) {
            speechHelper = new SpeechListener(this, new SpeechResultListener() {
                @Override
                public void onSpeechResults(ArrayList result) {
                    if (result != null && result.size() > 0) {
                        userAnswer = (String) result.get(0);
                    }
                    isAnswerCorrect = true;
                    setNextEnabled(true);
                }

                @Override
                public void onSpeechError(String result) {
                    // On error, the error text becomes the answer, so checkAnswer shows it as what
                    // was heard.
                    userAnswer = result;
                    isAnswerCorrect = true;
                    setNextEnabled(true);
                }
            });
        }

    }

    /**
     * Holding the mic records. Pressing starts the animation and asks for the permission once per
     * press; releasing or cancelling stops both. Returning true consumes every touch event on the
     * button.
     */
    private boolean onMicTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                if (!isRecording) {
                    AnimationDrawable frameAnimation = (AnimationDrawable) micButton.getBackground();
                    frameAnimation.start();
                    isRecording = true;
                    requestRecordPermission();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                stopMicAnimation();

                break;
        }
        return true;
    }

    private void initLetterViews() {

        deleteLetterView = findViewById(ViewIds.delete_letter);
        nextLetterHintView = findViewById(ViewIds.next_letter_hint);
        answerInputView = findViewById(ViewIds.answer_input);
        // TYPE_NULL keeps the soft keyboard from opening, so text reaches this view only from tile
        // picks.
        answerInputView.setInputType(InputType.TYPE_NULL);
        letterGridView = findViewById(ViewIds.letter_grid);
        deleteLetterView.setOnClickListener(this);
        nextLetterHintView.setOnClickListener(this);

    }


    /**
     * Only RESULT_OK produces an answer. A cancelled recognizer leaves the next button as it was.
     */
    private void handleSpeechActivityResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                handleSpeechResults(data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS));
            }
            isAnswerCorrect = true;
            setNextEnabled(true);
        }
    }

    /**
     * Registered as a field initializer so it exists before the activity starts, which the
     * Activity Result API requires.
     */
    ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (ActivityResult result) -> handleSpeechActivityResult(result));

    /**
     * Resets progress and score, then shows the first entry again in choice mode, since 0 % 3 is
     * 0.
     */
    private void onRestartConfirmed(DialogInterface dialog, int which) {
        progress = 0;
        score = 0;
        scoreChange = 0;
        scoreView.setText("0");
        scoreChangeView.setText("0");
        setupCurrentMode();
        progressView.setText(AppUtils.formatProgress(progress + 1, items.size()));
    }

    private void onExitConfirmed(DialogInterface dialog, int which) {
        finish();
    }


    @Override
    public void onClick(View v) {

        int id = v.getId();

        // Next only checks the answer and returns early, so the content reset at the end of this
        // method runs only after skip or the action button.
        if (id == ViewIds.nextButton) {
            checkAnswer();
            return;
        }

        // Skipping moves on without scoring. With 10 loaded items there are 30 entries, so a skip
        // at progress 29 reaches 30, resets progress to 0 and opens the result dialog.
        if (id == ViewIds.skip_button) {
            progress++;

            if (isSpeakMode) {
                stopMicAnimation();
            }

            if (progress != items.size()) {

                setupCurrentMode();
                progressView.setText(AppUtils.formatProgress(progress + 1, items.size()));
            } else {
                progress = 0;
                showResultDialog(this);
            }
        } else if (id == ViewIds.actionButton) {

            // The action button advances only after an answer was marked correct; otherwise it
            // clears the option highlights and stays on the question.
            if (isAnswerCorrect) {
                progress++;
                if (progress != items.size()) {

                    setupCurrentMode();
                    progressView.setText(AppUtils.formatProgress(progress + 1, items.size()));
                } else {
                    showResultDialog(this);
                }
            } else {
                resetOptionBackgrounds();
            }
        } else {
            if (id == ViewIds.delete_letter) {


                // Removes the last typed character and its grid position together, and the
                // adapter's select call restores that tile in the grid.
                if (typedAnswer.length() >= 1) {

                    String key = String.valueOf(typedAnswer.charAt(typedAnswer.length() - 1));
                    int position = (int) usedLetterIndexes.get(usedLetterIndexes.size() - 1);
                    TextView letterView = letterGridView.getItemView(position);
                    typedAnswer.deleteCharAt(typedAnswer.length() - 1);
                    usedLetterIndexes.remove(usedLetterIndexes.size() - 1);

                    if (!AppUtils.isEmpty(key)) {
                        letterAdapter.select(key, position, letterView);
                    }
                    userAnswer = typedAnswer.toString();
                    answerInputView.setText(userAnswer);
                }
            } else if (id == ViewIds.next_letter_hint) {
                // The hint works only when the typed text is a prefix of the answer. For answer
                // "hello" with "he" typed, the remainder is "llo" and "l" is revealed. A wrong
                // prefix shakes the input, and a complete answer reveals nothing.
                String answerPart = answerInputView.getText().toString();

                if (!AppUtils.isEmpty(answerPart)) {

                    if (!correctAnswer.startsWith(answerPart)) {
                        AppUtils.shake(answerInputView, 22.0f);
                        return;
                    }
                    answerPart = correctAnswer.substring(answerPart.length());
                    if (AppUtils.isEmpty(answerPart)) {
                        return;
                    }
                } else {
                    answerPart = correctAnswer;
                }
                revealHintLetter(answerPart);
            } else if (id == ViewIds.mic_button) {
                requestRecordPermission();
            } else if (id == ViewIds.option1) {
                onOptionSelected(optionView1);
            } else if (id == ViewIds.option2) {
                onOptionSelected(optionView2);
            } else if (id == ViewIds.option3) {
                onOptionSelected(optionView3);
            } else if (id == ViewIds.option4) {
                onOptionSelected(optionView4);
            } else if (id == ViewIds.play_sound) {
                playAudio();
            }
            return;
        }

        setContentVisible(false);
        setNextEnabled(false);
        heardAnswerView.setVisibility(View.GONE);

    }

    /**
     * Called by the adapter for each picked tile. It appends the letter and its position together,
     * so the two lists stay the same length.
     */
    @Override
    public void onSelected(String letter, int position) {
        typedAnswer.append(letter);
        usedLetterIndexes.add(position);
        userAnswer = typedAnswer.toString();
        answerInputView.setText(userAnswer);
        setNextEnabled(true);
    }

    @Override
    public void onResults(ArrayList result) {

        if (result != null) {
            long seed = System.nanoTime();
            Collections.shuffle(result, new Random(seed));

            // each item is asked once in each of the three quiz modes
            for (DetailDTO item : (ArrayList<DetailDTO>) result) {

                // The three copies are consecutive, so the entries at progress 3k, 3k+1 and 3k+2
                // are the same item in choice, tile and speaking modes.
                items.add(item);
                items.add(item);
                items.add(item);
            }

            setupCurrentMode();
            progressView.setText(AppUtils.formatProgress(progress + 1, items.size()));
        }
        rootLayout.setVisibility(View.GONE);
    }

    /**
     * skipButton and heardAnswerView are looked up here; readIntentExtras, checkAnswer and onClick
     * depend on them.
     */
    public void initViews() {
        setupToolbar("Quiz");
        bindAdContainer();
        bindRootLayout();
        questionView = findViewById(ViewIds.question_text);
        translationView = findViewById(ViewIds.translation_text);
        pinyinView = findViewById(ViewIds.pinyin_text);
        scoreView = findViewById(ViewIds.score_text);
        bestScoreView = findViewById(ViewIds.best_score_text);
        scoreChangeView = findViewById(ViewIds.score_change_text);
        progressView = findViewById(ViewIds.progress_text);

        ImageView soundButton = findViewById(ViewIds.play_sound);
        soundButton.setOnClickListener(this);

        initOptionListeners();
        initSpeechViews();
        initLetterViews();
        bindViews();
        // Next stays disabled until some answer path enables it.
        setNextEnabled(false);
        skipButton = findViewById(ViewIds.skip_button);
        setContentVisible(false);
        setOptionsVisible(false);
        setMicVisible(false);
        setLetterGridVisible(false);

        heardAnswerView = findViewById(ViewIds.answer_result_text);
    }


    /**
     * The button listeners are set here, after initViews has looked up skipButton. The loader is
     * chosen by the extras present: "ids" first, then "favId", and otherwise "subId", passing this
     * activity to AppUtils.loadData.
     */
    public void readIntentExtras() {
        nextButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            String downloadId = extras.getString("ids");
            int categoryId = extras.getInt("subId");
            String favId = extras.getString("favId");

            if (downloadId != null) {
                AppUtils.loadData(this, 7, downloadId);
            } else if (favId != null) {
                AppUtils.loadData(this, 4, "");
            } else {
                AppUtils.loadData(this, 6, categoryId);
            }
            title = extras.getString("cateName");
            setTitle("Quiz " + title);
            // The best score is read under the same quizTag + title key that showResultDialog
            // raises.
            bestScoreView.setText(String.valueOf(config.getHighScore(quizTag + title)));
        }

    }

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(LayoutIds.activity_quiz);
        // initViews must run first, because readIntentExtras uses skipButton and bestScoreView.
        initViews();
        readIntentExtras();


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 100 is the one requestRecordPermission uses. When it is granted, the
        // selected recognizer starts; when it is denied, the permission dialog is shown.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (useInAppRecognizer) {
                    if (speechHelper != null) {
                        speechHelper.startListening();
                    }
                } else {
                    startSpeechRecognition();
                }

            } else {
                showPermissionDialog(false);
            }
        }
    }

}
