/*
 * Shows a phrase, its reading and its meaning from intent extras, and lets the learner record
 * themselves saying it into a file in app-internal storage named by the "audio" extra, then play
 * it back. The record button switches between startRecording and stopRecording through
 * toggleRecording, while isRecording drives the mic animation and button icons. The play button
 * first stops any recording in progress, and onStop stops it when the activity leaves the screen.
 */
package com.learn.language;

import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.core.AppUtils;
import app.res.AnimIds;
import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;

public class RecordActivity extends BaseActivityAll implements View.OnClickListener {

    private String audioName;
    /**
     * Flips on each successful start and each stop call that finds a recorder.
     */
    private boolean isRecordStateIdle = true;
    protected boolean isRecording = false;
    /**
     * Non-null only between a successful start and the next stop; stopRecording uses this to know
     * whether there is anything to stop.
     */
    private MediaRecorder mediaRecorder;
    private ImageView micButton, recordButton, playButton;


    /**
     * Extras "english" (toolbar title and meaning), "korean" (phrase), "korean1" (reading) and
     * "audio" (file base name) fill the views. On API 23 and later the record permission is
     * requested with code 200.
     */
    private void initViews(Bundle b) {
        setupToolbar(b.getString("english"));
        TextView phraseView = findViewById(ViewIds.phrase_text);
        phraseView.setTextSize(config.getTextSize());
        TextView readingView = findViewById(ViewIds.phrase_reading_text);
        TextView meaningView = findViewById(ViewIds.meaning_text);

        ImageView back = findViewById(ViewIds.back_button);
        back.setOnClickListener(this);

        micButton = findViewById(ViewIds.mic_button);
        micButton.setOnClickListener(this);

        recordButton = findViewById(ViewIds.record_button);
        recordButton.setOnClickListener(this);

        playButton = findViewById(ViewIds.play_button);
        playButton.setOnClickListener(this);

        String phrase = b.getString("korean");
        String reading = b.getString("korean1");
        String meaning = b.getString("english");
        audioName = b.getString("audio");


        phraseView.setText(phrase);
        // The reading is shown only when romanization display allows it and the text is not empty.
        if (AppUtils.shouldShowPinyin(config.isShowRomanization(), reading) && !AppUtils.isEmpty(reading)) {
            readingView.setText(reading);
        } else {
            readingView.setVisibility(View.GONE);
        }


        // The meaning is hidden when the display language equals the learning language.
        if (config.getLangueList().equals(getString(StringIds.string_S))) {

            meaningView.setVisibility(View.GONE);
        } else {
            meaningView.setText(meaning);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{android.Manifest.permission.RECORD_AUDIO},
                    200);
        }


    }

    private void toggleRecording(boolean recordingState, String audioName) {
        if (recordingState) {
            startRecording(audioName);
        } else {
            stopRecording();
        }
    }

    /**
     * Writes to the app's files directory. For example, the audio name "greet" records to
     * <filesDir>/greet.mp3 as 3GPP with AMR-NB. The MediaRecorder calls follow its required order:
     * source, format, file and encoder, then prepare before start.
     */
    private void startRecording(String audioName) {
        try {
            // Define the output directory and file name with .mp3 extension
            String internalStoragePath = getFilesDir().getPath() + "/";
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mediaRecorder.setOutputFile(internalStoragePath + audioName + ".mp3");
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

            mediaRecorder.prepare();
            mediaRecorder.start();

            // isRecording is set again here; the caller in onClick reads it afterwards to tell
            // whether the start succeeded.
            isRecording = true;
            isRecordStateIdle = !isRecordStateIdle;

        } catch (Exception ex) {
            // On failure the recorder is released and the reference dropped, so a later
            // stopRecording does nothing.
            if (mediaRecorder != null) mediaRecorder.release();
            mediaRecorder = null;
            isRecording = false;
            Toast.makeText(this, getString(StringIds.recording_failed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The null check turns this into a no-op when nothing is recording, as when onStop runs.
     * stop() throws if no audio was captured yet; the catch still releases and drops the recorder.
     */
    private void stopRecording() {
        try {
            if (mediaRecorder != null) {
                mediaRecorder.stop();
                mediaRecorder.release();
                mediaRecorder = null;
                isRecordStateIdle = !isRecordStateIdle;
            }
        } catch (Exception ex) {
            mediaRecorder.release();
            mediaRecorder = null;
            isRecordStateIdle = !isRecordStateIdle;
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.back_button) {
            overridePendingTransition(AnimIds.exit_in, AnimIds.exit_out);
            onBackPressed();
        } else if (id == ViewIds.record_button) {
            // isRecording is set before the start is attempted; a failed start clears it, so the
            // check below stops the animation and leaves the record icon unchanged.
            AnimationDrawable frameAnimation = (AnimationDrawable) micButton.getBackground();
            if (!isRecording) {

                frameAnimation.start();
                isRecording = true;
                toggleRecording(true, audioName);
                if (isRecording) {
                    recordButton.setImageResource(DrawableIds.ic_stop);
                } else {
                    frameAnimation.stop();
                }
            } else {
                // Stopping puts the mic background back to mic_background and the record icon back
                // before the recorder is stopped.
                frameAnimation.stop();
                micButton.setBackgroundResource(DrawableIds.mic_background
                );
                isRecording = false;
                toggleRecording(false,audioName);
                recordButton.setImageResource(DrawableIds.ic_record
                );

            }

        } else if (id == ViewIds.play_button) {

            // A recording in progress is stopped before playback, so the recorder and player are
            // never run together from here.
            if(isRecording) {
                AnimationDrawable frameAnimation = (AnimationDrawable) micButton.getBackground();
                frameAnimation.stop();
                isRecording = false;
                toggleRecording(false, audioName);
                micButton.setBackgroundResource(DrawableIds.mic_background
                );
                recordButton.setImageResource(DrawableIds.ic_record
                );
            }
            // The stop icon stays until onCompletion puts the play icon back.
            playButton.setImageResource(DrawableIds.ic_stop);
            playOrStop(playEnabled, audioName);
        }
    }

    /**
     * Runs when playback finishes and restores the play icon.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        super.onCompletion(mp);
        playButton.setImageResource(DrawableIds.ic_play);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            Bundle b = getIntent().getExtras();
            // Without extras, the activity returns without setting a layout. Exceptions during
            // setup are printed rather than thrown.
            if (b == null) {
                return;
            }
            applyStatusBarColor(ColorIds.record_theme);
            setContentView(LayoutIds.activity_record);
            overridePendingTransition(AnimIds.enter_in, AnimIds.enter_out);
            initViews(b);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any result other than a grant for request code 200 shows the permission dialog.
        if (requestCode != 200 || grantResults.length == 0
                || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            showPermissionDialog(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping here ends a recording still running when the activity leaves the screen; with
        // no recording, stopRecording does nothing.
        stopRecording();
    }
}
