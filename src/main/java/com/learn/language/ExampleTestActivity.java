/*
 * Runs a sentence-ordering drill. Each loaded item's sentence has its commas and periods removed
 * and is split on spaces into word chips, which are shuffled into a grid; the learner taps chips
 * to rebuild the sentence in the answer row. Data arrives through onResults, which fills the
 * inherited items list and calls advanceQuestion, which calls showQuestion for the item at
 * progress. Chip taps come back through onSelected, and button presses through onClick, which
 * checks, undoes, hints, skips or advances. selectedWords and selectedIndices grow and shrink
 * together, one entry per picked chip.
 */
package com.learn.language;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;

import com.learn.language.customview.FlowLayout;
import com.learn.language.customview.StaggeredTextGridView;
import com.learn.language.dto.DetailDTO;

import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.ViewIds;
import app.res.LayoutIds;
import app.res.StringIds;
import app.res.StyleIds;

import app.adapter.PhraseChipAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import app.core.AppUtils;
import app.core.ResultListener;

/**
 * Complete Sentence Practice Activity
 */
public class ExampleTestActivity extends PracticeActivityBase implements View.OnClickListener,
		PhraseChipAdapter.PhraseSelectionListener, ResultListener {

	/**
	 * Words of the current sentence in their correct order, copied before choiceWords is shuffled;
	 * its size is the number of picks that completes an answer.
	 */
	private ArrayList originalWords;
	private TextView skipButton, pinyinView, translationView;
	private NestedScrollView scrollView;
	/**
	 * selectedCount tracks picks for the current sentence; mistakeCount counts wrong checked
	 * answers over the session and is shown in the finish dialog.
	 */
	private int selectedCount = 0, mistakeCount = 0;
	/**
	 * Holds each picked word followed by a space, so every comparison trims it first; it stays
	 * empty until the last word is picked.
	 */
	private StringBuilder answerBuilder = null;
	private List selectedWords = new ArrayList();
	private StaggeredTextGridView choicesGrid;
	private PhraseChipAdapter choiceAdapter;
	private ArrayList choiceWords = new ArrayList();
	private String answerSentence, wordId;
	private boolean hasPinyin;
	/**
	 * Grid positions in choiceWords of the picked chips, in pick order and parallel to
	 * selectedWords, so a word that appears twice maps to two distinct chips.
	 */
	private List selectedIndices = new ArrayList();
	private LinearLayout answerLayout;
	private FlowLayout answerFlow;

	/**
	 * Joins the picked words with single spaces and no trailing space, for the prefix check in the
	 * next-word hint.
	 */
	private String joinSelectedWords() {
		StringBuilder sb = new StringBuilder();
		for (String word : (List<String>) selectedWords) {
			sb.append(word);
			sb.append(" ");
		}
		// Delete last space
		if (sb.length() > 0) {
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}

	/**
	 * Returns the words of originalWords after the first selectedWords.size() entries; the hint
	 * calls it only after confirming the picks form a correct prefix, so these are the words still
	 * to place. For a four-word sentence with two picks it returns the last two words.
	 */
	private List remainingWords() {
		List remaining = new ArrayList();
		for (int i = 0; i < originalWords.size(); i++) {
			if (i < selectedWords.size()) {
				continue;
			}
			remaining.add(originalWords.get(i));
		}
		return remaining;
	}

	/**
	 * Finds the first chip showing word that has not been picked yet, so with a repeated word the
	 * second copy is chosen once the first is used; returns -1 when none is left.
	 */
	private int indexOfChoice(String word) {
		for (int i = 0; i < choiceWords.size(); i++) {
			if (word.equals(choiceWords.get(i)) && !selectedIndices.contains(i)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Searches the answer row from its end, so for a repeated word the most recently added view is
	 * the one found.
	 */
	private int indexOfAnswerView(String word) {
		for (int i = (answerFlow.getChildCount() - 1); i >= 0; --i) {
			TextView view = (TextView) answerFlow.getChildAt(i);
			if (word.equals(view.getText().toString())) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Width budget for the answer row, 80% of the screen width; for 1080 pixels this is 864.
	 */
	private int getAnswerWidth() {
		DisplayMetrics size = AppUtils.getDisplayMetrics(this);
		return (int) (size.widthPixels * 0.80);
	}

	private void onRetry(DialogInterface di, int i) {
		// Replay restarts from the first item.
		progress = 0;
		showQuestion();
	}

	private void onExit(DialogInterface di, int i) {
		finish();
	}

	/**
	 * Clears the answer row, the picks and the built answer, and restores the success background.
	 * It then rebuilds the chip grid from the adapter so the newly shuffled words are laid out.
	 * Next stays disabled until every word is picked.
	 */
	private void resetQuestion() {
		answerLayout.setBackgroundResource(DrawableIds.answer_success);
		answerFlow.removeAllViews();
		if (selectedWords != null) {
			selectedWords.clear();
		}
		selectedCount = 0;
		answerBuilder = new StringBuilder();

		// reset the choice grid and re-attach the adapter for a fresh layout
		choicesGrid.clearContainer();
		choicesGrid.clearRows();
		choicesGrid.setAdapter(choiceAdapter);

		// disable the next button
		setNextEnabled(false);
	}

	private void showQuestion() {
		if (selectedIndices != null) {
			selectedIndices.clear();
		}
		DetailDTO detail = (DetailDTO) items.get(progress);
		String ans = AppUtils.getWordText(getString(StringIds.string_S), detail, true);
		String transInfo = AppUtils.getWordText(config.getLangueList(), detail, true);
		translationView.setText(transInfo);
		pinyinView.setText(detail.pinyin);

		// With hasPinyin set, the pinyin view shows the word text instead, and the romanized
		// pinyin becomes the sentence to rebuild.
		if (hasPinyin) {
			ans = AppUtils.getWordText(getString(StringIds.string_S), detail, true);
			pinyinView.setText(ans);
			ans = detail.pinyin;
		}

		// Prep the answer
		String[] phrases = ans.replace(",", "").replace(".", "").split(" ");

		// Only do sentences
		if (phrases.length <= 1) {
			// next question, we only do sentences
			if (progress >= items.size() - 1) {
				// A one-word item that is the last item ends the session.
				showFinishDialog(this);
			} else {
				// Otherwise a one-word item is skipped by moving progress on and recursing, once
				// for each consecutive one-word item.
				progress++;
				showQuestion();
			}
			return;
		}

		answerSentence = ans;

		if (choiceWords == null) {
			choiceWords = new ArrayList();
		} else {
			// Cleared and refilled rather than replaced, so the list given to the adapter in
			// initViews stays the same object.
			choiceWords.clear();
		}
		choiceWords.addAll(Arrays.asList(phrases));
		originalWords = new ArrayList(choiceWords);

		// Shuffle choiceWords
		long seed = System.nanoTime();
		// Seeded from nanoTime, so each showing of a question gets a new order.
		Random random = new Random(seed);
		Collections.shuffle(choiceWords, random);

		choiceAdapter.setItems(choiceWords);
		choiceAdapter.notifyDataSetChanged();

		// Called last, so the grid is rebuilt after the adapter holds the new words.
		resetQuestion();
	}

	/**
	 * Shows the item at progress, or the finish dialog once progress has passed the last item;
	 * with an empty items list nothing is shown.
	 */
	private void advanceQuestion() {
		if (selectedIndices != null) {
			selectedIndices.clear();
		}
		if (progress >= items.size()) {
			showFinishDialog(this);
			return;
		}
		if (items.size() > 0) {
			showQuestion();
		}
	}

	private void setQuizVisible(boolean visible) {
		scrollView.setVisibility(visible ? View.VISIBLE : View.GONE);
		nextButton.setVisibility(visible ? View.VISIBLE : View.GONE);
		skipButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	private void showFinishDialog(Context context) {
		// Not cancelable, so the learner must choose replay or exit; the message formats
		// mistakeCount into the finished text.
		AlertDialog.Builder dialog = new AlertDialog.Builder(context, StyleIds.AppTheme_AlertDialog);
		dialog.setTitle(getString(StringIds.finished));
		dialog.setIcon(AppUtils.loadDrawable(this, DrawableIds.ic_stat_action_done));
		dialog.setMessage(String.format(getString(StringIds.finished_msg), mistakeCount));
		dialog.setCancelable(false);
		dialog.setPositiveButton(getString(StringIds.replay), this::onRetry);
		dialog.setNegativeButton(getString(StringIds.exit), this::onExit);
		dialog.create().show();
	}

	/**
	 * Hint step: finds an unpicked chip for the first word of the given list, highlights it and
	 * simulates a tap on it.
	 */
	private void placeNextWord(List remaining) {
		String word = (String) remaining.get(0);
		int idx = indexOfChoice(word);
		TextView choiceView = choicesGrid.getItemView(idx);
		choiceAdapter.selectAndHighlight(word, idx, choiceView, true);
		choiceView.performClick();
	}

	/**
	 * Called for each picked chip: appends a styled copy of the word to the answer row and records
	 * the word and its grid index. The answer is complete when the count reaches
	 * originalWords.size(). For a three-word sentence the first two picks only raise the count,
	 * and the third takes the else branch, enables next and builds the answer.
	 */
	@Override
	public void onSelected(String word, int index) {
		TextView answerView = new TextView(this);
		selectedIndices.add(index);
		answerView.setText(word);
		answerView.setBackgroundResource(DrawableIds.rounded_band_info_style);
		answerView.setGravity(android.view.Gravity.CENTER);

		FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT,
				FlowLayout.LayoutParams.WRAP_CONTENT);
		lp.rightMargin = 7;
		lp.bottomMargin = 7;
		answerView.setLayoutParams(lp);

		int width = getAnswerWidth();
		// Padding is a fortieth of the answer width and the minimum width an eighth; for a width
		// of 864 that gives 21 pixels of padding and a minimum width of 108.
		int padding = (int) (width * 0.1 / 4);
		answerView.setPadding(padding, padding, padding, padding);
		answerView.setMinWidth(width / 8);
		answerView.setTextColor(AppUtils.getColor(this, ColorIds.btn_next_text));
		answerFlow.addView(answerView, lp);

		selectedWords.add(word);

		if (selectedCount < originalWords.size() - 1) {
			selectedCount++;
		} else {
			selectedCount++;
			setNextEnabled(true);
			// Build the answer from the selected words
			answerBuilder = new StringBuilder();
			for (String s : (List<String>) selectedWords) {
				answerBuilder.append(s).append(" ");
			}
		}
	}

	/**
	 * Appends the loaded items and starts the first question. The root layout is hidden even when
	 * nothing was returned, and the quiz views then stay hidden.
	 */
	@Override
	public void onResults(ArrayList list) {
		if (list != null && list.size() > 0) {
			items.addAll(list);
			advanceQuestion();
			setQuizVisible(true);
		}
		rootLayout.setVisibility(View.GONE);
	}

	public void initViews() {
		Bundle bundle = getIntent().getExtras();

		// Returns before binding any view when the intent has no extras.
		if (bundle == null) {
			return;
		}

		wordId = bundle.getString("wordId");
		// This value is replaced by showQuestion before any answer is checked.
		answerSentence = bundle.getString("korean");
		setupToolbar("Quiz");
		bindAdContainer();
		bindRootLayout();
		translationView = findViewById(ViewIds.info);
		pinyinView = findViewById(ViewIds.pinyin);
		// For these four learned-language values, the sentence is rebuilt from pinyin instead of
		// from the word text.
		if ("thailand".equals(getString(StringIds.string_S)) || "chinese".equals(getString(StringIds.string_S))
				|| "japan".equals(getString(StringIds.string_S)) || "cantonese".equals(getString(StringIds.string_S))) {
			pinyinView.setTextSize(config.getTextSize());
			hasPinyin = true;
		}

		// hide the translation when it is in the learned language
		if (getString(StringIds.string_S).equals(config.getLangueList())) {
			translationView.setVisibility(View.GONE);
		}

		if (config.isShowRomanization()) {
			pinyinView.setVisibility(View.VISIBLE);
		} else {
			pinyinView.setVisibility(View.GONE);
		}

		scrollView = findViewById(ViewIds.scroll_view);
		answerFlow = findViewById(ViewIds.content);
		answerLayout = findViewById(ViewIds.answer_content);
		findViewById(ViewIds.btn_speak).setOnClickListener(this);
		TextView eraseButton = findViewById(ViewIds.del);
		TextView nextWordButton = findViewById(ViewIds.next_word);
		eraseButton.setOnClickListener(this);
		nextWordButton.setOnClickListener(this);
		bindViews();

		setNextEnabled(false);
		nextButton.setOnClickListener(this);
		skipButton = findViewById(ViewIds.skip);
		setContentVisible(false);
		setQuizVisible(false);
		skipButton.setOnClickListener(this);
		actionButton.setOnClickListener(this);
		choicesGrid = findViewById(ViewIds.choices_grid);
		// The adapter is built over choiceWords, the same list that showQuestion refills.
		choiceAdapter = new PhraseChipAdapter(this, choiceWords);
		choiceAdapter.setListener(this);
		choicesGrid.setAdapter(choiceAdapter);

	}

	public void loadExamples() {
		// Requests the examples for wordId; the results come back through onResults.
		AppUtils.loadData(this, 8, wordId);
	}

	@Override
	public void onClick(final View v) {
		// Buttons that act only on the current question return early; actionButton with a correct
		// answer and skip fall through to the advance at the end.
		int id = v.getId();
		if (id == ViewIds.btn_speak) {
			DetailDTO item = (DetailDTO) items.get(progress);
			int resAudio = findRawResource(item.audio);
			if (resAudio != 0) {
				playRawResource(resAudio, this);
			}
			return;
		} else if (id == ViewIds.actionButton) {
			setContentVisible(false);

			String answer = answerBuilder.toString();
			// A wrong answer shows the same item again with a new shuffle instead of advancing.
			if (!answer.trim().equals(answerSentence.replace(",", "").replace(".", ""))) {
				showQuestion();
				return;
			}

		} else if (id == ViewIds.nextButton) {
			String sentenceAnswer = answerBuilder.toString().trim();
			if (sentenceAnswer.equals(answerSentence.replace(",", "").replace(".", ""))) {
				answerLayout.setBackgroundResource(DrawableIds.answer_success);
				showResult(true);
			} else {
				mistakeCount++;
				answerLayout.setBackgroundResource(DrawableIds.answer_fail);
				showResult(false);
			}
			// Show answer
			hintText.setText(answerBuilder.toString());
			return;
		} else if (id == ViewIds.del) {
			if (selectedWords.size() > 0) {
				String lastWord = (String) selectedWords.get(selectedWords.size() - 1);
				// The chip view is fetched before the index is popped, because select needs both.
				int lastIdx = (Integer) selectedIndices.get(selectedIndices.size() - 1);
				TextView choiceView = choicesGrid.getItemView(lastIdx);
				selectedIndices.remove(selectedIndices.size() - 1);
				// The answer view is found by its text from the end, which matches the most
				// recently added copy of the word.
				View answerView = answerFlow.getChildAt(indexOfAnswerView(lastWord));
				answerFlow.removeView(answerView);

				selectedWords.remove(selectedWords.size() - 1);
				selectedCount--;
				answerBuilder = new StringBuilder();
				setNextEnabled(false);
				// Gives the chip back to the grid so it can be picked again.
				choiceAdapter.select(lastWord, lastIdx, choiceView);
			}
			return;
		} else if (id == ViewIds.next_word) {
			// check sentence match
			if (selectedWords.size() > 0) {
				String correctSent = answerSentence.replace(",", "").replace(".", "");
				if (!correctSent.startsWith(joinSelectedWords())) {
					answerLayout.setBackgroundResource(DrawableIds.answer_fail);
					return;
				}
				List remaining = remainingWords();
				if (remaining.size() <= 0) {
					return;
				}
				answerLayout.setBackgroundResource(DrawableIds.answer_success);
				placeNextWord(remaining);
			} else {
				// With nothing picked, the hint places the first word of the sentence.
				placeNextWord(originalWords);
			}
			return;
		} else if (id == ViewIds.skip) {
			setContentVisible(false);
		} else {
			return;
		}

		// Reached only from actionButton with a right answer and from skip.
		progress++;
		advanceQuestion();
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// Any exception during setup is printed and swallowed, and the activity stays open.
		try {
			super.onCreate(savedInstanceState);
			setContentView(LayoutIds.activity_quiz_2);

			initViews();
			loadExamples();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Empties the word lists and drops them after the superclass teardown.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (selectedWords != null) {
			selectedWords.clear();
			selectedWords = null;
		}
		if (originalWords != null) {
			originalWords.clear();
			originalWords = null;
		}
		if (choiceWords != null) {
			choiceWords.clear();
			choiceWords = null;
		}
		if (selectedIndices != null) {
			selectedIndices.clear();
			selectedIndices = null;
		}
	}
}
