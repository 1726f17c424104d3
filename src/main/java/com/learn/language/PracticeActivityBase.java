/*
 * Shared base for practice screens. Subclasses call bindViews after setting their layout to cache
 * the result panel and navigation views. showResult then colours the panel, icon, action button
 * and feedback text for a correct or wrong answer and reveals them through setContentVisible.
 * setNextEnabled switches the next button's enabled state and its look together.
 */
package com.learn.language;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.AppUtils;
import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.ViewIds;

import java.util.ArrayList;
import java.util.Random;

/**
 * Base class for practice activities; provides shared UI behaviors.
 */
public abstract class PracticeActivityBase extends BaseActivityAll {
    protected final ArrayList items = new ArrayList<>();
    protected TextView nextButton;
    protected TextView actionButton;
    protected TextView feedbackText;
    protected TextView hintText;
    protected int progress = 0;
    protected LinearLayout container;
    protected ImageView statusIcon;

    /**
     * Cache references to the result and navigation views.
     */
    protected void bindViews() {
        // bindViews must run after the content view is set; otherwise each lookup returns null and
        // the later methods fail on these fields.
        container = findViewById(ViewIds.resultPanel);
        statusIcon = findViewById(ViewIds.statusIcon);
        nextButton = findViewById(ViewIds.nextButton);
        actionButton = findViewById(ViewIds.actionButton);
        feedbackText = findViewById(ViewIds.feedbackText);
        hintText = findViewById(ViewIds.hintText);
        hintText.setTextColor(Color.WHITE);
    }

    /**
     * Apply success/failure styling and feedback text.
     */
    protected void showResult(boolean isCorrect) {
        // The status icon's background must be a GradientDrawable so its fill colour can be
        // changed in place; any other background type throws ClassCastException.
        GradientDrawable shape = (GradientDrawable) statusIcon.getBackground();
        shape.setColor(isCorrect ? AppUtils.getColor(this, ColorIds.correct) : AppUtils.getColor(this, ColorIds.wrong));
        container.setBackgroundColor(isCorrect ? AppUtils.getColor(this, ColorIds.correctBackground) : AppUtils.getColor(this, ColorIds.wrongBackground));
        // For a wrong answer the button text takes the wrong-background colour, paired with the
        // retry button background.
        actionButton.setTextColor(isCorrect ? AppUtils.getColor(this, ColorIds.correctButtonText) : AppUtils.getColor(this, ColorIds.wrongBackground));
        actionButton.setBackgroundResource(isCorrect ? DrawableIds.bgContinueButton : DrawableIds.bgRetryButton);
        feedbackText.setTextColor(isCorrect ? AppUtils.getColor(this, ColorIds.correct) : AppUtils.getColor(this, ColorIds.wrong));

        String[] info = {"Well Done!", "Nice Job!", "Excellent!", "Fantastic!", "Amazing!", "Awesome!", "Splendid!", "Unbelievable!", "Wonderful!"};
        // A random praise line is picked on every call, while a wrong answer always shows the same
        // message.
        int randomIndex = new Random().nextInt(info.length);
        feedbackText.setText(isCorrect ? info[randomIndex] : "You are wrong!");
        actionButton.setText(isCorrect ? "Continue" : "Try Again");
        // The result views are revealed only after all styling above has been applied.
        setContentVisible(true);
    }

    /**
     * Toggle visibility for all result UI elements.
     */
    protected void setContentVisible(boolean visible) {
        // GONE rather than INVISIBLE, so hidden result views also give up their layout space.
        int visibility = visible ? View.VISIBLE : View.GONE;
        container.setVisibility(visibility);
        statusIcon.setVisibility(visibility);
        actionButton.setVisibility(visibility);
        feedbackText.setVisibility(visibility);
        hintText.setVisibility(visibility);
    }

    /**
     * Enable or disable the next button along with its visual state.
     */
    protected void setNextEnabled(boolean enabled) {
        int backgroundResId = enabled ? DrawableIds.bgButtonEnabled : DrawableIds.bgButtonDisabled;
        int textColorResId = enabled ? ColorIds.enabledText : ColorIds.disabledText;
        // Enabled flag, text colour and background change together, so the button never looks
        // clickable while disabled or the other way round.
        nextButton.setEnabled(enabled);
        nextButton.setTextColor(AppUtils.getColor(this, textColorResId));
        nextButton.setBackgroundResource(backgroundResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
