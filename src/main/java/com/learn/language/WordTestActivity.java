/*
 * Runs a multiple-choice vocabulary quiz. After readIntentExtras loads the chosen entries, each
 * question shows an entry's text in the getLangueList language and four options in the string_S
 * language: the correct word plus up to three distinct others picked at random. Choosing an option
 * and pressing next scores it (+5 right, -3 wrong, floored at 0) and animates the change. The
 * action button then either lets a wrongly answered question be tried again or advances, and after
 * the last entry a dialog offers a restart or an exit. Quiz state such as items, progress,
 * hintText and the buttons comes from PracticeActivityBase.
 */
package com.learn.language;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.learn.language.dto.DetailDTO;

import app.core.AppUtils;
import app.core.ResultListener;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.StringIds;
import app.res.StyleIds;
import app.res.ViewIds;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WordTestActivity
extends PracticeActivityBase
implements ResultListener,
View.OnClickListener {
    private TextView questionView;
    private TextView pinyinView;
    private LinearLayout optionsLayout;
    private TextView option1;
    private TextView option2;
    private TextView option3;
    private TextView option4;
    private TextView scoreView;
    private TextView bestView;
    private TextView deltaView;
    private TextView progressView;
    /**
     * Text of the current entry in the string_S language, which checkAnswer compares with the
     * chosen option's text.
     */
    private String correctAnswer;
    /**
     * 1 to 4 for the highlighted option, or 0 before any option is chosen; the next button does
     * nothing while it is 0.
     */
    private int selectedIndex;
    private int score;
    /**
     * Last change to the score, either 5 or -3, shown in deltaView.
     */
    private int scoreDelta;
    private DetailDTO currentDetail;
    /**
     * Outcome of the last check, which the action button uses to choose between a retry and the
     * next question.
     */
    private boolean lastCorrect;
    private final String tag;

    public WordTestActivity() {
        this.tag = "WordTestActivity";
        this.score = 0;
        this.scoreDelta = 0;
    }

    /**
     * Scores the chosen option by exact text match. A right answer adds 5 and plays the entry's
     * audio when findRawResource returns non-zero. A wrong one sets the delta to -3 but floors the
     * score at 0, so a score of 2 becomes 0 while the delta still shows -3. The option is then
     * marked selected or wrong, and showResult receives the outcome.
     */
    private void checkAnswer(String selectedAnswer, TextView selectedView) {
        try {
            boolean correct;
            this.hintText.setText(selectedAnswer);
            if (this.correctAnswer.equals(selectedAnswer)) {
                int audioId = this.findRawResource(this.currentDetail.audio);
                if (audioId != 0) {
                    this.playRawResource(audioId, this);
                }
                this.scoreDelta = 5;
                this.score += 5;
                correct = true;
                this.lastCorrect = true;
                selectedView.setBackgroundResource(DrawableIds.bg_option_selected);
            } else {
                correct = false;
                this.lastCorrect = false;
                this.scoreDelta = -3;
                if (this.score >= 3) {
                    this.score -= 3;
                } else {
                    this.score = 0;
                }
                selectedView.setBackgroundResource(DrawableIds.bg_option_wrong);
            }
            this.showResult(correct);
            this.scoreView.setText(String.valueOf(this.score));
            this.deltaView.setText(String.valueOf(this.scoreDelta));
            // The vertical distance is minus scoreView's top plus its height; a top of 300 and a
            // height of 40 slide the delta up by 260 px over 500 ms.
            TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -this.scoreView.getY() + this.scoreView.getHeight());
            animation.setDuration(500L);
            animation.setAnimationListener(new Animation.AnimationListener(){

                @Override
                public void onAnimationEnd(Animation animation) {
                    WordTestActivity.this.deltaView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    WordTestActivity.this.deltaView.setVisibility(View.VISIBLE);
                }
            });
            this.deltaView.startAnimation(animation);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Clears every option before marking the tapped one, so only one looks selected, and enables
     * next.
     */
    private void highlightOption(TextView view) {
        this.setNextEnabled(true);
        this.option1.setBackgroundResource(DrawableIds.bg_option_default);
        this.option2.setBackgroundResource(DrawableIds.bg_option_default);
        this.option3.setBackgroundResource(DrawableIds.bg_option_default);
        this.option4.setBackgroundResource(DrawableIds.bg_option_default);
        view.setBackgroundResource(DrawableIds.bg_option_selected);
    }

    /**
     * Play-again handler: it resets progress and both score counters and starts over from the
     * first entry. items is kept, so the same entries come back in the same order.
     */
    private void restartQuiz(DialogInterface dialog, int which) {
        this.progress = 0;
        this.score = 0;
        this.scoreDelta = 0;
        this.scoreView.setText("0");
        this.deltaView.setText("0");
        this.nextQuestion();
    }

    private void exitQuiz(DialogInterface dialog, int which) {
        this.finish();
    }

    /**
     * Moves one random answer from options into optionView, and removing it stops later calls from
     * repeating it. With options empty, the view keeps the blank text that resetOptions gave it.
     */
    private void setRandomOption(TextView optionView, List<String> options) {
        if (options.isEmpty()) return;
        Random rand = new Random();
        int randomIndex = rand.nextInt(options.size());
        optionView.setText(options.get(randomIndex));
        options.remove(randomIndex);
    }

    /**
     * Asks the entry at progress and then advances progress, so progress counts the questions
     * shown; the first question reads as 1 of items.size() through formatProgress.
     */
    private void nextQuestion() {
        try {
            this.resetOptions();
            ArrayList<String> possibleAnswers = new ArrayList<String>();
            ArrayList<Integer> usedIndices = new ArrayList<Integer>();
            Random random = new Random();
            this.currentDetail = (DetailDTO)this.items.get(this.progress);
            usedIndices.add(this.progress);
            this.progress = this.progress + 1;
            this.progressView.setText(AppUtils.formatProgress(this.progress, this.items.size()));
            this.questionView.setText(AppUtils.getWordText(this.config.getLangueList(), this.currentDetail, true));
            if (AppUtils.shouldShowPinyin(this.config.isShowRomanization(), this.currentDetail.pinyin)) {
                this.pinyinView.setVisibility(View.VISIBLE);
                this.pinyinView.setText(this.currentDetail.pinyin);
            } else {
                this.pinyinView.setVisibility(View.GONE);
            }
            // When the string_S value and getLangueList are both "english", or are simply equal,
            // the question text would match the correct option, so the question and pinyin are
            // hidden.
            if ("english".equals(this.getResources().getString(StringIds.string_S)) && "english".equals(this.config.getLangueList()) || this.getString(StringIds.string_S).equals(this.config.getLangueList())) {
                this.questionView.setVisibility(View.GONE);
                this.pinyinView.setVisibility(View.GONE);
            }
            this.correctAnswer = AppUtils.getWordText(this.getString(StringIds.string_S), this.currentDetail, true);
            possibleAnswers.add(this.correctAnswer);
            // Fill up to four distinct answers taken from other entries
            do {
                // Stops at four answers or once every index has been tried, so a list of 3 entries
                // gives at most 3 answers and leaves option4 blank. usedIndices already holds the
                // current entry, so it is never drawn as a distractor, and texts equal to the
                // answer or to an earlier option are skipped.
                if (possibleAnswers.size() >= 4 || usedIndices.size() == this.items.size()) break;
                int randomIndex = random.nextInt(this.items.size());
                if (usedIndices.contains(randomIndex)) continue;
                usedIndices.add(randomIndex);
                String option = AppUtils.getWordText(this.getString(StringIds.string_S), (DetailDTO)this.items.get(randomIndex), true);
                if (!option.equals(this.correctAnswer) && !possibleAnswers.contains(option)) {
                    possibleAnswers.add(option);
                }
            } while (true);
            // Each option draws at random from what is left, so the correct answer lands in a
            // random position.
            this.setRandomOption(this.option1, possibleAnswers);
            this.setRandomOption(this.option2, possibleAnswers);
            this.setRandomOption(this.option3, possibleAnswers);
            this.setRandomOption(this.option4, possibleAnswers);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Blanks all four options, removes their highlight and disables next until a new choice is
     * made.
     */
    private void resetOptions() {
        this.option1.setText("");
        this.option2.setText("");
        this.option3.setText("");
        this.option4.setText("");
        this.option1.setBackgroundResource(DrawableIds.bg_option_default);
        this.option2.setBackgroundResource(DrawableIds.bg_option_default);
        this.option3.setBackgroundResource(DrawableIds.bg_option_default);
        this.option4.setBackgroundResource(DrawableIds.bg_option_default);
        this.setNextEnabled(false);
    }

    private void setOptionsVisible(boolean show) {
        this.optionsLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Saves the score as the category's best when it beats the value stored under
     * "WordTestActivity" plus the title. The dialog that follows cannot be dismissed without
     * choosing play again or exit.
     */
    private void showResultDialog(Context context) {
        if (this.config.getHighScore("WordTestActivity" + this.title) < this.score) {
            this.config.setHighScore("WordTestActivity" + this.title, this.score);
            this.bestView.setText(String.valueOf(this.score));
        }
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context, StyleIds.AlertDialogCustom);
        builder.setTitle(this.getString(StringIds.quiz_result_title));
        builder.setIcon(AppUtils.loadDrawable(this, DrawableIds.ic_quiz_result));
        builder.setMessage(String.format(this.getString(StringIds.quiz_score_format), this.score));
        builder.setCancelable(false);
        builder.setPositiveButton(this.getString(StringIds.play_again), (dialog, which) -> this.restartQuiz(dialog, which));
        builder.setNegativeButton(this.getString(StringIds.exit), (dialog, which) -> this.exitQuiz(dialog, which));
        builder.create().show();
    }

    @Override
    public void onResults(ArrayList arrayList) {
        // Loaded entries are appended to items and the first question is shown; null shows nothing
        // but still hides the loading layout.
        if (arrayList != null) {
            this.items.addAll(arrayList);
            this.nextQuestion();
            this.setOptionsVisible(true);
        }
        this.rootLayout.setVisibility(View.GONE);
    }

    public void initViews() {
        this.setupToolbar(this.getString(StringIds.title_quiz));
        this.bindAdContainer();
        this.optionsLayout = this.findViewById(ViewIds.layout_options);
        this.bindRootLayout();
        this.questionView = this.findViewById(ViewIds.text_question);
        this.pinyinView = this.findViewById(ViewIds.text_pinyin);
        this.option1 = this.findViewById(ViewIds.text_option_1);
        this.option2 = this.findViewById(ViewIds.text_option_2);
        this.option3 = this.findViewById(ViewIds.text_option_3);
        this.option4 = this.findViewById(ViewIds.text_option_4);
        ImageView speaker = this.findViewById(ViewIds.image_speaker);
        this.scoreView = this.findViewById(ViewIds.text_score);
        this.bestView = this.findViewById(ViewIds.text_best_score);
        this.deltaView = this.findViewById(ViewIds.text_score_delta);
        this.progressView = this.findViewById(ViewIds.text_counter);
        this.bindViews();
        this.setNextEnabled(false);
        TextView next = this.findViewById(ViewIds.text_next);
        // Starts with the result content hidden and the option block visible, before any question
        // has loaded.
        this.setContentVisible(false);
        this.setOptionsVisible(true);
        this.statusIcon = this.findViewById(ViewIds.image_status);
        this.option1.setOnClickListener(this);
        this.option2.setOnClickListener(this);
        this.option3.setOnClickListener(this);
        this.option4.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);
        next.setOnClickListener(this);
        this.actionButton.setOnClickListener(this);
        speaker.setOnClickListener(this);
    }

    /**
     * Chooses the data source from the extras: an ids string loads mode 7 with those ids,
     * otherwise a favId loads mode 4, otherwise mode 6 uses subId, which is 0 when absent. The
     * category name sets the title, the best-score key and the heading "Quiz <name>".
     */
    public void readIntentExtras() {
        Bundle receiverExtras = this.getIntent().getExtras();
        if (receiverExtras != null) {
            String ids = receiverExtras.getString("ids");
            int subId = receiverExtras.getInt("subId");
            String favId = receiverExtras.getString("favId");
            if (ids != null) {
                AppUtils.loadData(this, 7, ids);
            } else if (favId != null) {
                AppUtils.loadData(this, 4, "");
            } else {
                AppUtils.loadData(this, 6, subId);
            }
            this.title = receiverExtras.getString("cateName");
            this.bestView.setText(String.valueOf(this.config.getHighScore("WordTestActivity" + this.title)));
            this.setTitle("Quiz " + this.title);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewIds.text_option_1) {
            this.highlightOption(this.option1);
            this.selectedIndex = 1;
        } else if (id == ViewIds.text_option_2) {
            this.highlightOption(this.option2);
            this.selectedIndex = 2;
        } else if (id == ViewIds.text_option_3) {
            this.highlightOption(this.option3);
            this.selectedIndex = 3;
        } else if (id == ViewIds.text_option_4) {
            this.highlightOption(this.option4);
            this.selectedIndex = 4;
        } else if (id == ViewIds.actionButton) {
            this.setContentVisible(false);
            // After a wrong answer the same question stays: highlights are cleared and next is
            // disabled, so another option must be picked, and progress does not move.
            if (!this.lastCorrect) {
                this.setNextEnabled(false);
                this.option1.setBackgroundResource(DrawableIds.bg_option_default);
                this.option2.setBackgroundResource(DrawableIds.bg_option_default);
                this.option3.setBackgroundResource(DrawableIds.bg_option_default);
                this.option4.setBackgroundResource(DrawableIds.bg_option_default);
                return;
            }
            // progress equals items.size() only once the last entry has been shown, so this ends
            // the quiz instead of reading past the list.
            if (this.progress == this.items.size()) {
                this.showResultDialog(this);
                return;
            }
            this.nextQuestion();
        } else if (id == ViewIds.nextButton) {
            String selectedAnswer;
            TextView selectedView;
            // Reads the highlighted option's text; a tap before any option is chosen is ignored.
            switch (this.selectedIndex) {
                case 1: {
                    selectedAnswer = this.option1.getText().toString();
                    selectedView = this.option1;
                    break;
                }
                case 2: {
                    selectedAnswer = this.option2.getText().toString();
                    selectedView = this.option2;
                    break;
                }
                case 3: {
                    selectedAnswer = this.option3.getText().toString();
                    selectedView = this.option3;
                    break;
                }
                case 4: {
                    selectedAnswer = this.option4.getText().toString();
                    selectedView = this.option4;
                    break;
                }
                default: {
                    return;
                }
            }
            this.checkAnswer(selectedAnswer, selectedView);
        } else if (id == ViewIds.image_speaker) {
            // Replays the current entry's audio when a raw resource is found for it.
            int soundResId = this.findRawResource(this.currentDetail.audio);
            if (soundResId != 0) {
                this.playRawResource(soundResId, this);
            }
        } else if (id == ViewIds.text_next) {
            // Skips ahead without scoring, whether or not the current question was answered.
            this.setContentVisible(false);
            if (this.progress == this.items.size()) {
                this.showResultDialog(this);
                return;
            }
            this.nextQuestion();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Views must exist before readIntentExtras, which writes bestView and starts loading.
            // An exception during setup is printed instead of closing the screen.
            super.onCreate(savedInstanceState);
            this.setContentView(LayoutIds.activity_word_test);
            this.initViews();
            this.readIntentExtras();
        }
        catch (Exception exc) {
            exc.printStackTrace();
        }
    }
}
