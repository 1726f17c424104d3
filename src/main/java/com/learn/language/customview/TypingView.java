/*
 * Spelling question built from letter tiles. setData splits the answer into one-character tiles,
 * shuffles them and lays them out in the staggered grid. Tapping a tile appends its character to
 * the read-only input, and backspace removes the last character and hands its tile back to the
 * adapter. typed and typedIndexes grow and shrink together, so each character remembers its tile.
 * setData must run before any tile is tapped, since typed is null until then.
 */
package com.learn.language.customview;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import app.adapter.PhraseChipAdapter;
import app.core.AppUtils;
import app.res.LayoutIds;
import app.res.ViewIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class TypingView extends QuestionView implements PhraseChipAdapter.PhraseSelectionListener, View.OnClickListener{
    private TextView inputView;
    private PhraseChipAdapter tileAdapter;
    private StaggeredTextGridView gridView;
    private ArrayList letters;
    private StringBuilder typed;
    private List typedIndexes;

    public TypingView(Context context) {
        super(context);
        inflateLayout(LayoutIds.viewTyping);
        bindViews();
    }

    private void bindViews() {
        View backspaceBtn = findViewById(ViewIds.deleteButton);
        inputView = findViewById(ViewIds.inputText);
        // TYPE_NULL keeps the soft keyboard away, so input comes only from the tiles.
        inputView.setInputType(InputType.TYPE_NULL);
        gridView = findViewById(ViewIds.wordGrid);

        if (letters == null)
            letters = new ArrayList();

        tileAdapter = new PhraseChipAdapter(getContext(), letters);
        tileAdapter.setListener(this);
        gridView.setAdapter(tileAdapter);
        backspaceBtn.setOnClickListener(this);
    }

    @Override
    public void onSelected(String text, int index) {
        typed.append(text);
        typedIndexes.add(index);
        userInput =  typed.toString();
        inputView.setText(userInput);

        // Grading happens as soon as the length matches, compared case-insensitively. For example,
        // answer "cat" is checked after the third tile, right letters or not.
        if(userInput.length() == answer.trim().length() && listener != null){
            setEnableClick(false);
            listener.onResult(userInput.equalsIgnoreCase(answer.trim()), false, "");
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == ViewIds.deleteButton && typed.length() >= 1) {
            String lastChar = String.valueOf(typed.charAt(typed.length()-1));
            // The last tapped tile's index locates its view in the grid so the adapter can restore
            // it.
            int index = (int) typedIndexes.get(typedIndexes.size()-1);
            TextView item = gridView.getItemView(index);

            typed.deleteCharAt(typed.length()-1);
            typedIndexes.remove(typedIndexes.size()-1);
            if(!AppUtils.isEmpty(lastChar))
                tileAdapter.select(lastChar,index, item);
            inputView.setText(typed.toString());
        }
    }

    public void setData(String question) {
        this.answer = question;
        typed = new StringBuilder();
        inputView.setText(null); //Reset
        inputView.setHint("How to write");

        if(typedIndexes == null) typedIndexes = new ArrayList<>();
        else typedIndexes.clear();
        if (letters == null) letters = new ArrayList();
        else letters.clear();

        // Every character, spaces included, becomes its own tile.
        for (int i = 0; i < question.length(); i++)
            letters.add(String.valueOf(question.charAt(i)));

        long seed = System.nanoTime();
        // Seeding with nanoTime gives a different tile order on each call.
        Collections.shuffle(letters, new Random(seed));

        tileAdapter.setItems(letters);
        // Old rows are removed and packing is reset before the adapter is laid out again, because
        // the grid only appends.
        gridView.clearContainer();
        gridView.clearRows();
        gridView.setAdapter(tileAdapter);
    }

    public void setEnableClick(boolean isEnable) {
        findViewById(ViewIds.deleteButton).setClickable(isEnable);
    }
}
