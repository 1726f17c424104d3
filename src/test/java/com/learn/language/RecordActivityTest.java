/*
 * Opens the recording screen with the extras a lesson's record button sends and checks recording,
 * playback and a refused microphone permission through Robolectric's media shadows. The first test
 * grants the microphone before opening, so a record tap starts at once; the second opens without
 * it and answers the request as denied. Each test starts from Screens.reset, so sound lengths and
 * stored preferences don't carry over.
 */
package com.learn.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import app.res.ViewIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {
    @Before
    public void setUp() {
        Screens.reset();
    }

    /** The intent a lesson's record button gives for "Привет". */
    private static RecordActivity open() {
        // The audio extra names the file: privet becomes privet.mp3 in the app's files directory.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordActivity.class).putExtra("korean", "Привет")
                .putExtra("korean1", "privet").putExtra("english", "Hi").putExtra("audio", "privet");
        return Robolectric.buildActivity(RecordActivity.class, intent).setup().get();
    }

    @Test
    public void recordsTheVoiceUnderTheWordsAudioNameAndPlaysItBack() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RecordActivity activity = open();
        String recording = new File(activity.getFilesDir(), "privet.mp3").getPath();

        activity.findViewById(ViewIds.record_button).performClick();
        // mediaRecorder is private, so it is read by reflection; its shadow then reports the
        // output path and state.
        ShadowMediaRecorder shadow = shadowOf((MediaRecorder) ReflectionHelpers.getField(activity, "mediaRecorder"));
        assertEquals(recording, shadow.getOutputPath());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());

        // A second tap on the same button stops and releases the recorder.
        activity.findViewById(ViewIds.record_button).performClick();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadow.getState());
        activity.findViewById(ViewIds.play_button).performClick();
        // Play loads the file just recorded.
        assertEquals(DataSource.toDataSource(recording), Screens.playing(activity));
        // Play tapped again while it plays: the first player is released, not left running.
        MediaPlayer first = activity.mediaPlayer;
        activity.findViewById(ViewIds.play_button).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }

    @Test
    public void aDeniedPermissionAsksAgainInADialog() {
        RecordActivity activity = open();
        // Answers the screen's request code 200 with a refusal; a dialog must then be showing.
        activity.onRequestPermissionsResult(200, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
