/*
 * Press-and-hold control for spoken answers. After setupTouch, pressing the speaker icon starts
 * its frame animation and tells the listener to start recording. Releasing or cancelling the touch
 * stops and rewinds the animation and tells the listener to stop. setTextViewTap only swaps the
 * label between its active and idle texts.
 */
package com.learn.language.customview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;

public class SpeakerView extends QuestionView {
    private ImageView speakerIcon;
    private TextView tapLabel;

    public SpeakerView(Context context) {
        super(context);
        inflateLayout(LayoutIds.viewSpeaker);
        bindViews();
    }

    private void bindViews(){
        speakerIcon = findViewById(ViewIds.speakerIcon);
        tapLabel = findViewById(ViewIds.tapLabel);
    }

    public void setTextViewTap(boolean isTap){
        tapLabel.setText(isTap ? StringIds.tapLabelActive : StringIds.tapLabelIdle);
    }

    public void setupTouch(){
        // Touch handling is attached only here, so the icon ignores touches until setupTouch is
        // called.
        speakerIcon.setOnTouchListener((v, event) -> onTouch(v, event));
    }

    private boolean onTouch(View view, MotionEvent event){
        if(event.getAction() == MotionEvent.ACTION_DOWN)
        {
            ((AnimationDrawable) speakerIcon.getBackground()).start();

            if(listener != null)
                listener.onStartRecord();
        }
        else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
            stopAnimation();

        // Consuming the down event keeps the later up and cancel events coming to this listener.
        return true;
    }

    private void stopAnimation(){
        AnimationDrawable frameAnimation = (AnimationDrawable) speakerIcon.getBackground();
        frameAnimation.stop();
        // Selecting frame 0 returns the icon to its first image instead of leaving it on whichever
        // frame was showing.
        frameAnimation.selectDrawable(0);

        if(listener != null)
            listener.onStopRecord();
    }

}
