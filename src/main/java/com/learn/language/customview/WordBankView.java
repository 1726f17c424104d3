/*
 * Sentence-building question. setData strips commas and periods from the answer, splits it on
 * spaces into words, shuffles them into the tile grid and resets the answer area. Each tapped tile
 * becomes a chip in the answer flow and is recorded in selectedWords and selectedIndexes;
 * backspace undoes the last pick and returns its tile to the adapter. Once the picks reach the
 * answer's word count, the picked words joined by spaces are compared with the answer and the
 * result goes to the listener.
 */
package com.learn.language.customview;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.adapter.PhraseChipAdapter;
import app.core.AppUtils;
import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ViewIds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class WordBankView extends QuestionView
        implements View.OnClickListener, PhraseChipAdapter.PhraseSelectionListener{

    private FlowLayout answerFlow;
    private LinearLayout answerRow;
    private StaggeredTextGridView wordGrid;
    private PhraseChipAdapter wordAdapter;
    /**
     * shuffledWords is the adapter's list and is refilled in place; originalWords keeps the answer
     * order and supplies the expected word count.
     */
    private ArrayList shuffledWords, originalWords;
    private final List<String> selectedWords = new ArrayList<>();
    private final List<Integer> selectedIndexes = new ArrayList<>();
    /**
     * Number of picks so far. It is incremented after the completion check, so the check sees the
     * count from before the current pick.
     */
    private int selectedCount = 0;
    private StringBuilder sentence = null;

    public WordBankView(Context context) {
        super(context);
        inflateLayout(LayoutIds.viewWordBank);

        // Bind views
        findViewById(ViewIds.deleteButton).setOnClickListener(this);
        answerFlow = findViewById(ViewIds.answerFlow);
        answerRow = findViewById(ViewIds.answerRow);
        wordGrid = findViewById(ViewIds.wordGrid);

        shuffledWords = new ArrayList();
        wordAdapter = new PhraseChipAdapter(getContext(), shuffledWords);
        wordAdapter.setListener(this);
        wordGrid.setAdapter(wordAdapter);
    }

    private void reset(){
        answerRow.setBackgroundResource(DrawableIds.bgOptionCorrect);
        answerFlow.removeAllViews();

        if (selectedWords != null) selectedWords.clear();
        selectedCount = 0;
        sentence = new StringBuilder();

        wordGrid.clearContainer();
        wordGrid.clearRows();
        // Re-adding the adapter rebuilds the tiles after clearing, so every tile is available
        // again.
        wordGrid.setAdapter(wordAdapter);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == ViewIds.deleteButton && selectedWords.size() > 0) {
            String selected = selectedWords.get(selectedWords.size() - 1);
            int index = selectedIndexes.get(selectedIndexes.size()-1);
            TextView item = wordGrid.getItemView(index);

            selectedIndexes.remove(selectedIndexes.size()-1);
            // The chip removed is the last one showing the same word, found by searching from the
            // end, so a duplicated word loses its most recent chip.
            answerFlow.removeView(answerFlow.getChildAt(indexOfWord(selected)));
            selectedWords.remove(selectedWords.size() - 1);
            selectedCount--;

            sentence = new StringBuilder();
            // Hands the word back to the adapter with its grid position so its tile can be
            // restored.
            wordAdapter.select(selected, index, item);
        }
    }

    @Override
    public void onSelected(String text, int index) {
        // Create and style the view
        TextView textView = new TextView(getContext());
        selectedIndexes.add(index);
        textView.setText(text);
        textView.setBackgroundResource(DrawableIds.bgWordChip);
        textView.setGravity(Gravity.CENTER);

        // Set layout params
        FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = 7;
        layoutParams.bottomMargin = 7;
        textView.setLayoutParams(layoutParams);

        // Set padding
        Context context = getContext();
        DisplayMetrics displayMetrics = AppUtils.getDisplayMetrics(context);
        int width = (int) (displayMetrics.widthPixels*0.8);
        // Padding is 2.5% of 80% of the screen width, e.g. 21 pixels on a 1080 pixel screen, where
        // chips are also at least 108 pixels wide.
        int padding = (int) (width*0.1/4.0);
        textView.setPadding(padding, padding, padding, padding);
        textView.setMinWidth(width/8);

        textView.setTextColor(AppUtils.getColor(context, ColorIds.enabledText));

        answerFlow.addView(textView, layoutParams);
        selectedWords.add(text);

        // With a three-word answer, picks 1 and 2 see counts 0 and 1; the third sees 2 (= 3 - 1)
        // and triggers grading.
        if(selectedCount >= originalWords.size()-1){   // all words placed, report the result
            sentence = new StringBuilder();
            for (String word : selectedWords)
                sentence.append(word).append(" ");

            if(listener != null){
                setEnableClick(false);

                // The comparison is exact and case-sensitive, against the answer with commas and
                // periods removed.
                listener.onResult(sentence.toString().trim().equals(answer),
                        false, "");
            }
        }

        selectedCount++;
    }

    private int indexOfWord(String text) {
        int count = answerFlow.getChildCount();
        for (int i = count - 1; i >= 0; i--) {
            TextView childView = (TextView) answerFlow.getChildAt(i);
            if (text.equals(childView.getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    public void setData(String text){
        if(selectedIndexes != null) selectedIndexes.clear();
        // Only commas and periods are removed, so any other punctuation stays attached to its
        // word.
        this.answer = text.replace(",", "")
                .replace(".", "");
        String[] answerArray = answer.split(" ");

        if (shuffledWords == null) shuffledWords = new ArrayList();
        else shuffledWords.clear();

        shuffledWords.addAll(Arrays.asList(answerArray));
        originalWords = new ArrayList<>(shuffledWords);

        long seed = System.nanoTime();
        // Seeding with nanoTime gives a new word order on each call.
        Collections.shuffle(shuffledWords, new Random(seed));

        wordAdapter.setItems(shuffledWords);
        wordAdapter.notifyDataSetChanged();
        // reset runs last, so the grid is rebuilt from the freshly shuffled list and the previous
        // picks are cleared.
        reset();
    }

    public void setEnableClick(boolean isEnable) {
        // Only the delete button is disabled; the word tiles are not touched here.
        findViewById(ViewIds.deleteButton).setClickable(isEnable);
    }
}
