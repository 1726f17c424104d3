/*
 * Builds the preference screen from an XML resource and binds six preferences to one change
 * listener that keeps each summary in step with its value. Binding also calls the listener once
 * with the stored value, so the summaries are filled when the screen opens. A change of reminder
 * time reschedules the reminder, and a real change of language stores the new native code and
 * restarts the app.
 */
package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import app.res.ArrayIds;
import app.res.XmlIds;

import app.core.AppPrefs;
import app.core.AppUtils;

import java.util.Objects;

public class SettingsFragment extends PreferenceFragmentCompat {
    /**
     * One listener instance is shared by every bound preference.
     */
    private final Preference.OnPreferenceChangeListener changeListener = this::onPreferenceChanged;

    private void bindPreference(Preference preference) {
        preference.setOnPreferenceChangeListener(changeListener);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(preference.getContext());
        // text_size is read as an int with default 14, and every other key as a string with
        // default "". Passing the value through the listener here runs the same checks as a change
        // made by the user.
        changeListener.onPreferenceChange(preference, "text_size".equals(preference.getKey()) ? prefs.getInt(preference.getKey(), 14) : prefs.getString(preference.getKey(), ""));
    }

    private boolean onPreferenceChanged(Preference preference, Object value) {
        // Every value is handled as a string, so an int text size such as 14 becomes "14".
        String stringValue = value.toString();
        AppPrefs prefs = AppPrefs.getInstance(getActivity());

        // Only a value that differs from the one AppPrefs holds cancels the current reminder. "0"
        // leaves it cancelled; any other value is parsed as an int and scheduled.
        if (preference.getKey().equals("notication_time") && !stringValue.equals(prefs.getNotificationTime())) {
            AppUtils.cancelReminder(requireActivity());
            if (!"0".equals(stringValue)) AppUtils.scheduleReminder(getActivity(), Integer.parseInt(stringValue));
            AppUtils.updateReminder(getActivity());
        }

        if (preference instanceof ListPreference) {
            ListPreference listPreference = (ListPreference) preference;
            int idx = listPreference.findIndexOfValue(stringValue);
            // A value that is not in the list clears the summary.
            preference.setSummary(idx >= 0 ? listPreference.getEntries()[idx] : null);

            // The language name is read at the same index as the list entry, so array_a must
            // line up with the list entries. The app restarts only on a real change.
            if (idx >= 0 && preference.getKey().equals("langue_list") && !stringValue.equals(prefs.getLangueList())) {
                prefs.setLanguageFlag(true);
                prefs.setNativeCode(getResources().getStringArray(ArrayIds.array_a)[idx]);
                restartApp();
            }
        } else {
            // Preferences that are not lists show their raw value as the summary.
            preference.setSummary(stringValue);
        }
        // Returning true accepts every new value, so each one is saved.
        return true;
    }

    /**
     * Creates a new fragment on each call, so none outlives the activity that showed it.
     */
    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    private void restartApp() {
        // Relaunches the app's launch activity in a new task and clears the current one.
        Intent intent = requireActivity().getPackageManager().getLaunchIntentForPackage(requireActivity().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(XmlIds.xml_a, rootKey);
        // requireNonNull makes a key missing from the XML fail here, when the screen is created,
        // instead of later.
        bindPreference(Objects.requireNonNull(findPreference("roma_color")));
        bindPreference(Objects.requireNonNull(findPreference("langue_list")));
        bindPreference(Objects.requireNonNull(findPreference("notication_time")));
        bindPreference(Objects.requireNonNull(findPreference("native_color")));
        bindPreference(Objects.requireNonNull(findPreference("goal_target")));
        bindPreference(Objects.requireNonNull(findPreference("text_size")));
    }
}
