/*
 * Checks that application start-up writes its defaults only on the first launch. After a reset,
 * onCreate sets the goal target to 60, clears the first-launch flag and schedules a repeating
 * alarm one hour apart. A later onCreate keeps the target of 3 that was set in between.
 */
package com.learn.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;

import app.core.AppPrefs;
import app.core.TestState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LearnApplicationTest {
    @Test
    public void theFirstLaunchWritesTheDefaultsOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestState.reset();
        app.onCreate();
        AppPrefs prefs = AppPrefs.getInstance(app);
        assertEquals("60", prefs.getGoalTarget());
        assertFalse(prefs.isFirstLaunch());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // 60 * 60000 ms is 3,600,000 ms, which is one hour.
        assertEquals(60 * 60000L, shadowOf(alarms).getNextScheduledAlarm().interval);

        prefs.setGoalTarget("3");
        app.onCreate();
        assertEquals("3", prefs.getGoalTarget());
    }
}
