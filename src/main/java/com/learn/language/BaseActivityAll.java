/*
 * Manages one MediaPlayer field that every play path shares. Each new play releases the earlier
 * player first, and by default finishing a clip releases it too. Recordings are read as mp3 files
 * from app storage and fall back to the bundled raw resource of the same name when they cannot be
 * read. Raw lookups return 0 whenever auto-play is off, so playSound then plays nothing. Also
 * requests the record-audio permission and shows a dialog to retry or cancel.
 */
package com.learn.language;

import android.Manifest;
import android.content.DialogInterface;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.core.AppUtils;
import app.res.StringIds;

import java.io.IOException;

/**
 * Owns the single MediaPlayer. It plays either the user's recordings, mp3 files in app storage,
 * or raw resources, optionally slowed down.
 */
public class BaseActivityAll extends ToolbarActivity implements MediaPlayer.OnCompletionListener {
    protected final String audioExtension = ".mp3";
    protected MediaPlayer mediaPlayer;

    /**
     * Playback rate for slow mode: 0.7 plays a clip at 70% of normal speed.
     */
    protected final float slowSpeed = 0.7f;

    /**
     * Passed by callers to playOrStop, where it selects between playing and stopping.
     */
    protected boolean playEnabled = true;
    protected boolean slowMode;

    private void retryPermission(DialogInterface dialogInterface, int i) {
        requestRecordPermission();
    }

    private void cancelPermission(boolean exitOnCancel, DialogInterface dialogInterface, int i) {
        if (exitOnCancel) {
            finish();
        } else {
            dialogInterface.dismiss();
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer = null;
        }
    }

    /**
     * Needs a non-null mediaPlayer, so it runs only after the player is created. Speed is changed
     * through PlaybackParams, which exists only from Android M.
     */
    private void configurePlayer() {
        AudioAttributes.Builder builder = new AudioAttributes.Builder();
        builder.setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC);
        mediaPlayer.setAudioAttributes(builder.build());

        if (slowMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(slowSpeed));
        }
    }

    private void playFile(String fileName) {
        try {
            String path = getFilesDir().getPath() + "/";
            releasePlayer();
            mediaPlayer = new MediaPlayer();
            // For a file name "hello" this opens the files directory path followed by
            // "/hello.mp3".
            mediaPlayer.setDataSource(path + fileName + audioExtension);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            // Fall back to the bundled raw resource when the recording cannot be played
            Toast.makeText(this, getString(StringIds.string_C), Toast.LENGTH_SHORT).show();
            // Only IOException leads to this fallback. Subclasses that override playSound may pick
            // a different name.
            playSound(fileName);
        }
    }

    private void stopPlayback() {
        releasePlayer();
    }

    /**
     * An earlier player, playing or not, is released before the new one is made.
     */
    protected final void playRawResource(int resId, MediaPlayer.OnCompletionListener listener) {
        try {
            releasePlayer();

            // Builds an android.resource URI from the numeric resource id. MediaPlayer.create
            // returns a prepared player, or null on failure, in which case configurePlayer throws
            // and the catch absorbs it.
            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + resId);
            mediaPlayer = MediaPlayer.create(this, uri);

            configurePlayer();

            mediaPlayer.setOnCompletionListener(listener);
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void playSound(String rawName) {
        try {
            if (isPackageMismatch()) {
                finish();
            }

            if (!AppUtils.isEmpty(rawName)) {
                int resId = findRawResource(rawName);

                if (resId != 0) {
                    playRawResource(resId, this);
                } else if (config.isAutoPlaySound()) {
                    Toast.makeText(this, getString(StringIds.string_A), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected int findRawResource(String rawName) {
        if (config.isAutoPlaySound()) {
            // getIdentifier returns 0 when no raw resource has that name, so 0 means no sound in
            // both branches.
            return getResources().getIdentifier(rawName, "raw", getPackageName());
        }
        return 0;
    }

    protected void playOrStop(boolean play, String fileName) {
        if (play) {
            playFile(fileName);
        } else {
            stopPlayback();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        releasePlayer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        releasePlayer();
    }

    protected void requestRecordPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {Manifest.permission.RECORD_AUDIO};
            // Uses request code 200. Below Android M nothing is requested, because permissions are
            // granted at install.
            requestPermissions(permissions, 200);
        }
    }

    protected void showPermissionDialog(boolean exitOnCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("You need permission to record");
        // Not cancelable, so the user must choose Try Again, which asks for the permission again,
        // or Cancel.
        builder.setCancelable(false);
        builder.setPositiveButton("Try Again", (dialogInterface, i) -> retryPermission(dialogInterface, i));
        builder.setNegativeButton("Cancel", (dialogInterface, i) -> cancelPermission(exitOnCancel, dialogInterface, i));
        builder.create().show();
    }
}
