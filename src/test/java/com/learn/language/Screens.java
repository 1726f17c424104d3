package com.learn.language;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.core.TestState;
import app.res.ViewIds;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** Starts the screens as their routes do and waits for their background loads. */
public final class Screens {
    /** Every sound plays for half a second; AppPrefs forgets the last test's preferences. */
    public static void reset() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        TestState.reset();
    }

    /** Starts a list screen and waits until its loading cover is gone. */
    static <T extends ToolbarActivity> ActivityController<T> open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        T activity = controller.get();
        TestState.waitFor(() -> activity.rootLayout.getVisibility() == View.GONE);
        return controller;
    }

    /** Lets the given time pass on the main thread, so sounds of that length finish. */
    static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static Toolbar toolbar(ToolbarActivity activity) {
        ShadowLooper.idleMainLooper();
        return activity.findViewById(ViewIds.toolbar);
    }

    /** The source of the sound the screen plays. */
    static DataSource playing(BaseActivityAll activity) {
        return shadowOf(activity.mediaPlayer).getDataSource();
    }

    static DataSource raw(BaseActivityAll activity, String name) {
        int id = activity.getResources().getIdentifier(name, "raw", activity.getPackageName());
        return DataSource.toDataSource(activity, Uri.parse("android.resource://" + activity.getPackageName() + "/raw/" + id));
    }
}
