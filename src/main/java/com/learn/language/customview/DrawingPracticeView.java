/*
 * Handwriting question view: the user draws on a canvas, an ink recognizer turns the strokes into
 * text, and that text is compared with the expected answer. Construction shows the host's loading
 * indicator and starts a model download, and onModelsUpdated hides the indicator again. Pressing
 * done only marks a submit and asks the recognizer to run. The comparison happens later in
 * onDrawingEnded, so isClickedDone carries the submit across that callback. setData must supply an
 * answer first, or the callback returns without grading.
 */
package com.learn.language.customview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.learn.language.PracticeDetail;
import com.mylib.drawing.mlkit.DrawingView;
import com.mylib.drawing.mlkit.InkRecognizer;

import app.core.AppUtils;
import app.res.LayoutIds;
import app.res.ViewIds;

import java.util.Objects;
import java.util.Set;

public class DrawingPracticeView extends QuestionView
        implements InkRecognizer.ModelListener, InkRecognizer.DrawListener {
    private DrawingView drawingView;
    private TextView answerText;
    /**
     * Also installed as the drawing view's stroke manager; with autorecognition off it only
     * produces text when recognize is called.
     */
    final InkRecognizer recognizer = new InkRecognizer();
    /**
     * Set by a submit and consumed by the next onDrawingEnded, so only a recognition triggered by
     * done is graded.
     */
    private boolean isClickedDone = false;
    private final Context context;

    public DrawingPracticeView(Context context) {
        super(context);
        this.context = context;

        inflateLayout(LayoutIds.viewDrawing);

        setupViews();
    }

    /**
     * The context must be a PracticeDetail activity, because loading is shown and hidden through a
     * cast to it.
     */
    private void setupViews() {
        ((PracticeDetail)context).showLoading(true);
        drawingView = findViewById(ViewIds.drawingView);
        View deleteButton = findViewById(ViewIds.deleteButton);
        View showAnswerButton = findViewById(ViewIds.showAnswerButton);
        answerText = findViewById(ViewIds.answerText);

        findViewById(ViewIds.doneButton).setOnClickListener(this::onSubmitClicked);
        View expandButton = findViewById(ViewIds.expandButton);
        View shrinkButton = findViewById(ViewIds.shrinkButton);

        expandButton.setOnClickListener(this::onViewClicked);
        shrinkButton.setOnClickListener(this::onViewClicked);

        deleteButton.setOnClickListener(this::onViewClicked);
        showAnswerButton.setOnClickListener(this::onViewClicked);

        drawingView.setStrokeManager(recognizer);

        recognizer.setModelListener(this);
        recognizer.setDrawingView(drawingView);
        recognizer.setDrawListener(this);
        recognizer.setActive(true);
        // Automatic recognition is off, so strokes accumulate until the user presses done.
        recognizer.setAutoRecognize(false);

        String languageTag = "en";
        try {
            languageTag = "ru-RU";
            // Only the language part of the tag is kept, so ru-RU becomes ru.
            languageTag = languageTag.split("-")[0];
            System.out.println("result code " + languageTag);
        } catch (Exception e) {
            // ignored
        }
        // The legacy Hebrew code iw is mapped to he before it reaches the recognizer.
        if (Objects.equals(languageTag, "iw")) {
            languageTag = "he";
        }
        recognizer.setLanguage(languageTag);
        // The download outcome arrives through onModelsUpdated, which hides the loading indicator.
        recognizer.downloadModel();
    }

    private void onSubmitClicked(View view){
        // Without a listener nothing could receive the result, so the submit is ignored.
        if(listener != null) {
            setEnableClick(false);
            String tvDone = recognizer.getRecognizedText();
            System.out.println("tvDone " + tvDone);
            isClickedDone = true;
            // Grading continues asynchronously in onDrawingEnded once the recognizer reports back.
            recognizer.recognize();
        }
    }

    private void clearDrawing(){
        drawingView.resetCanvas();
    }

    public void onViewClicked(View view) {
        // The nullable Boolean separates expand (true), shrink (false) and buttons that do not
        // resize (null).
        Boolean isUp = null;
        if(view.getId() == ViewIds.expandButton) isUp = true;
        else if(view.getId() == ViewIds.shrinkButton) isUp = false;
        else if(view.getId() == ViewIds.showAnswerButton) {
            answerText.setVisibility(answerText.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            return;
        }
        else if(view.getId() == ViewIds.deleteButton)
        {
            // Both the recognizer's strokes and the canvas are cleared; delete then reaches the
            // null check and returns without resizing.
            recognizer.clear();
            drawingView.clear();
        }

        if(isUp == null) return;
        setLayoutParam(isUp);
    }

    @Override
    public void onModelsUpdated(Set<String> models) {
        ((PracticeDetail)context).showLoading(false);
    }

    @Override
    public void onDrawingEnded() {
        // Nothing is graded until setData has supplied an answer.
        if(answer == null) return;
        String userInput = recognizer.getRecognizedText();

        if (isClickedDone) {
            isClickedDone = false;
            // Spaces are stripped on both sides and case is ignored, so "Ice Cream" matches
            // "icecream".
            boolean result = userInput.replace(" ","").trim().equalsIgnoreCase
                    (answer.replace(" ","").trim());
            listener.onResult(result, true, userInput.trim());

            // After a graded submit, the recognizer and canvas are reset for the next attempt.
            recognizer.reset(); //Reset recognizer
            drawingView.clear();
        }
    }

    private void setLayoutParam(Boolean isUp) {
        // Any failure here, such as the card's parent not using ConstraintLayout params, is only
        // printed, and the size stays as it was.
        try{
            CardView cardView = findViewById(ViewIds.drawingCard);
            ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) cardView
                    .getLayoutParams();
            // Each press changes the card height by 100 pixels, for example 600 becomes 700 on
            // expand.
            layoutParams.height += isUp ? 100 : -100;
            cardView.setLayoutParams(layoutParams);

            // The canvas is reset on the main thread 100 ms after the resize, so any drawing is
            // discarded whenever the card changes size.
            new Handler(Looper.getMainLooper())
                    .postDelayed(this::clearDrawing, 100);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setData(String text) {
        recognizer.clear();

        // Only the first line of the text becomes the normalized answer; it is also placed in the
        // answer label that show-answer toggles.
        answer = AppUtils.normalizeText(text.split("\n")[0]);
        answerText.setText(answer);
        System.out.println("currentAns " + answer);
    }

    public void setEnableClick(boolean isEnable) {
        // Only the delete button is disabled; the canvas itself stays drawable.
        findViewById(ViewIds.deleteButton).setClickable(isEnable);
    }
}
