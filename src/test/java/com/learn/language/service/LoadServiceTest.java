/*
 * Tests the reminder path end to end. remind schedules the alarm through AppUtils, fires it with
 * the shadow alarm manager, and builds LoadService from the service intent that firing started.
 * After the service stops itself, remind reads the notification with id 6789 and checks its
 * channel and immutable content intent. opened then takes the intent the notification would
 * launch. One test switches the source to favourites in settings; the other relies on the default
 * lesson mode.
 */
package com.learn.language.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import app.core.TestState;
import app.core.AppUtils;
import app.data.DatabaseHelper;
import app.res.ViewIds;
import app.ui.SettingsFragment;

import com.learn.language.FavoriteActivity;
import com.learn.language.LessonActivity;
import com.learn.language.MainActivity;
import com.learn.language.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class LoadServiceTest {
    /**
     * Each test gets a new instance of these fields. setUp opens the database, and it is not
     * closed here.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final DatabaseHelper db = new DatabaseHelper(app);

    @Before
    public void setUp() {
        Screens.reset();
        db.openDatabase();
    }

    /** Fires the alarm AppUtils sets and runs the service it starts. */
    private Notification remind() {
        // The alarm is fired straight away, without advancing the clock, so the value 60 never
        // delays anything in this test.
        AppUtils.scheduleReminder(app, 60);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // Flags 0 and start id 1. create must run before startCommand, as on a device.
        LoadService service = Robolectric.buildService(LoadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        // After the service stops itself, the notification has either been posted or skipped.
        TestState.waitFor(() -> shadowOf(service).isStoppedBySelf());
        // Null when the service posted nothing under this id. The lesson test depends on this to
        // try again.
        Notification notification = shadowOf(notifications).getNotification(6789);
        if (notification != null) {
            assertNotNull(notifications.getNotificationChannel(notification.getChannelId()));
            // A PendingIntent without FLAG_IMMUTABLE is rejected from Android 12 on, so this
            // checks that the flag was set.
            assertTrue(shadowOf(notification.contentIntent).isImmutable());
        }
        return notification;
    }

    /** The screen the notification opens. */
    private static Intent opened(Notification notification) {
        // A PendingIntent built from several intents opens the last one on top of the others, so
        // that last intent is the screen the user sees.
        Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
        return intents[intents.length - 1];
    }

    @Test
    public void favouritesSwitchInSettingsMakesTheReminderPostAFavouriteThatOpensTheFavourites() {
        MainActivity main = TestState.startMain(null);
        shadowOf(main).clickMenuItem(ViewIds.item_settings);
        TestState.idle();
        SettingsFragment settings = (SettingsFragment) main.getSupportFragmentManager().findFragmentById(ViewIds.fragment_container);
        // Clicking the preference toggles the reminder source to favourites. The key is used
        // exactly as it is spelled.
        settings.findPreference("notication_from").performClick();
        // After this call the reminder posts word 12, as the wordId and texts checked below show.
        db.updateFavorite(1, 12);
        Notification notification = remind();
        assertEquals("чай", shadowOf(notification).getContentTitle());
        assertEquals("tea", shadowOf(notification).getContentText());
        Intent open = opened(notification);
        assertEquals(FavoriteActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(12, open.getIntExtra("wordId", 0));
    }

    /** Lessons are drawn from 1..180 and the sample has 1..6, so this tries until one has words. */
    @Test
    public void lessonModePostsALessonWordThatOpensItsLesson() {
        Notification notification = null;
        // Each try hits a sample lesson with a chance of 6 in 180, or 1 in 30. The chance that all
        // 400 tries miss is (29/30)^400, about 1.3 in a million. If that happens, notification
        // stays null and opened throws NullPointerException.
        for (int i = 0; i < 400 && notification == null; i++) {
            notification = remind();
        }
        Intent open = opened(notification);
        assertEquals(LessonActivity.class.getName(), open.getComponent().getClassName());
        int subId = open.getIntExtra("subId", 0);
        // The title extra has to match the lesson's English title in the database.
        assertEquals(db.getSubCategoryTitle(subId, "english"), open.getStringExtra("title"));
        // indexOfWord gives -1 when the word is not among the lesson's quiz phrases.
        assertNotEquals(-1, AppUtils.indexOfWord(db.getQuizPhrases(subId), open.getIntExtra("wordId", 0)));
    }
}
