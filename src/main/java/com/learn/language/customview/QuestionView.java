package com.learn.language.customview;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

// Base view class for different types of questions (Speaker, Drawing, Choice, etc.)
public abstract class QuestionView  extends ConstraintLayout {
    protected String answer;
    protected String userInput;
    protected int attemptCount = 0;
    protected int progressIndex = 0;

    // Optional listener for handling answer events (start, stop, correct, wrong)
    protected AnswerListener listener;

    /**
     * Common interface for all question types
     * Activities can observe these events to react to user actions
     */
    public interface AnswerListener {
        void onAnswered(boolean isCorrect);
        void onResult(boolean isCorrect, boolean isDrawing, String userInput);
        void onStartRecord();
        void onStopRecord();
    }

    // Attach the AnswerListener if the context implements it
    protected void attachListener(Context context) {
        if (context instanceof AnswerListener) {
            listener = (AnswerListener) context;
        }
    }

    // Utility to inflate this custom view with a given XML layout
    protected void inflateLayout(int layoutId) {
        inflate(getContext(), layoutId, this); // layout is bound to this ConstraintLayout
    }

    // Constructor for when this view is created programmatically
    public QuestionView(Context context) {
        super(context);
        attachListener(context);
    }
}
