/*
 * Checks SettingsFragment, opened from the main screen's menu: the summaries shown for the stored
 * defaults and what a change to a preference does. choose works like a list dialog, so each
 * preference's change listener runs and can reject a value before it is stored. A language change
 * must store the native code and restart from the splash screen in a cleared task. A change to the
 * reminder interval must replace the repeating alarm, and 0 must remove it.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import app.core.AppPrefs;
import app.core.TestState;
import app.res.ViewIds;

import com.learn.language.MainActivity;
import com.learn.language.SplashActivity1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    private MainActivity main;
    private SettingsFragment settings;

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        main = TestState.startMain(null);
        shadowOf(main).clickMenuItem(ViewIds.item_settings);
        TestState.idle();
        // Found by container id, since showFragment places the fragment in fragment_container.
        settings = (SettingsFragment) main.getSupportFragmentManager().findFragmentById(ViewIds.fragment_container);
    }

    /** As the list dialog does: the listener first, then the value is stored. */
    private ListPreference choose(String key, String value) {
        ListPreference preference = settings.findPreference(key);
        // If the listener returns false, setValue is skipped, as in the real dialog.
        if (preference.callChangeListener(value)) {
            preference.setValue(value);
        }
        return preference;
    }

    @Test
    public void summariesShowTheStoredValues() {
        String[] keys = {"langue_list", "native_color", "roma_color", "text_size", "notication_time", "goal_target"};
        String[] summaries = {"English", "Blue", "Grey", "22", "Every hour", "60 practices a day"};
        for (int i = 0; i < keys.length; i++) {
            Preference preference = settings.findPreference(keys[i]);
            assertEquals(summaries[i], preference.getSummary().toString());
        }
        // The summary follows the new value at once.
        assertEquals("Red", choose("roma_color", "#c62828").getSummary().toString());
    }

    @Test
    public void aLanguageChangeStoresTheNativeCodeAndRestartsTheApp() {
        assertEquals("Español", choose("langue_list", "spanish").getSummary().toString());
        AppPrefs prefs = AppPrefs.getInstance(main);
        // The value "spanish" is stored with the code "es".
        assertEquals("es", prefs.getNativeCode());
        assertEquals("spanish", prefs.getLangueList());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity1.class.getName(), restart.getComponent().getClassName());
        // CLEAR_TASK makes the restart drop the screens that are already open.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void aReminderTimeChangeReschedulesTheReminder() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
        choose("notication_time", "30");
        assertEquals(1, alarms.getScheduledAlarms().size());
        // The chosen minutes times 60000 give the alarm interval in milliseconds.
        assertEquals(30 * 60000L, alarms.getNextScheduledAlarm().interval);
        choose("notication_time", "0");
        // A value of 0 removes the reminder instead of scheduling one.
        assertEquals(0, alarms.getScheduledAlarms().size());
    }
}
