package com.learn.language.customview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.learn.language.dto.DetailDTO;

import app.core.AppUtils;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

// ChoiceView - Multiple Choice Question UI
public class ChoiceView extends QuestionView implements View.OnClickListener {
    private TextView option1, option2, option3, option4; // Option buttons
    private String correctAnswer; // Stores the correct answer string

    // Constructor: inflate UI and wire option click listeners
    public ChoiceView(Context context) {
        super(context);

        // Inflate the question answer layout for MCQs
        inflateLayout(LayoutIds.viewChoice);

        bindOptions();
    }

    // Handle click event on any of the options
    @Override
    public void onClick(View v) {
        TextView textView = null;

        // Identify which option was clicked
        if (v.getId() == ViewIds.option1) textView = option1;
        else if (v.getId() == ViewIds.option2) textView = option2;
        else if (v.getId() == ViewIds.option3) textView = option3;
        else if (v.getId() == ViewIds.option4) textView = option4;
        else return;

        checkAnswer(textView);
    }

    private void checkAnswer(TextView textView) {
        setEnableClick(false); // Disable further interaction
        userInput = textView.getText().toString().trim(); // User's selected answer
        boolean isCorrect = userInput.equalsIgnoreCase(correctAnswer);

        // Show visual feedback for selected option
        textView.setBackgroundResource(isCorrect ? DrawableIds.bgOptionCorrect : DrawableIds.bgOptionWrong);

        // Notify listener (if any) of the result
        if (listener != null) listener.onAnswered(isCorrect);
    }

    public void setEnableClick(boolean isEnable) {
        option1.setClickable(isEnable);
        option2.setClickable(isEnable);
        option3.setClickable(isEnable);
        option4.setClickable(isEnable);
    }

    private void bindOptions() {
        option1 = findViewById(ViewIds.option1);
        option2 = findViewById(ViewIds.option2);
        option3 = findViewById(ViewIds.option3);
        option4 = findViewById(ViewIds.option4);

        option1.setOnClickListener(this);
        option2.setOnClickListener(this);
        option3.setOnClickListener(this);
        option4.setOnClickListener(this);
    }

    private void fillOption(TextView textView, List<String> strings) {
        if (strings.isEmpty()) return;
        Random random = new Random();
        int i = random.nextInt(strings.size());
        textView.setText(strings.get(i));
        strings.remove(i);
    }

    private void clearOptions() {
        option1.setText("");
        option2.setText("");
        option3.setText("");
        option4.setText("");

        option1.setBackgroundResource(DrawableIds.bgOption);
        option2.setBackgroundResource(DrawableIds.bgOption);
        option3.setBackgroundResource(DrawableIds.bgOption);
        option4.setBackgroundResource(DrawableIds.bgOption);
    }

    public void loadOptions(List<DetailDTO> items, String question) {
        clearOptions();
        this.correctAnswer = question; // Set correct answer

        List<String> answers = new ArrayList<>();
        answers.add(correctAnswer); // Add correct answer to list

        List<Integer> indexCheck = new ArrayList<>();
        Random random = new Random();

        // Generate up to 3 distractors (wrong options), as many as the distinct entries allow
        while (answers.size() < 4 && indexCheck.size() < items.size()) {
            int randomIndex = random.nextInt(items.size());
            if (!indexCheck.contains(randomIndex)) {
                indexCheck.add(randomIndex);
                DetailDTO detailDTO = items.get(randomIndex);

                String str = AppUtils.getWordText(getContext().getResources()
                        .getString(StringIds.string_S), detailDTO, true);
                String randomAnswer =str.replaceAll("[.]", "").trim();

                // Avoid duplicate or same as correct answer
                if (!randomAnswer.equals(correctAnswer) && !answers.contains(randomAnswer)) {
                    answers.add(randomAnswer);
                }
            }
        }

        // Randomly assign options to the views
        fillOption(option1, answers);
        fillOption(option2, answers);
        fillOption(option3, answers);
        fillOption(option4, answers);
    }

}
