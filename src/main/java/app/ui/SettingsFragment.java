package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.h_2;
import androidx.preference.k_2;

import app.res.ArrayIds;
import app.res.IntegerIds;

import app.core.AppPrefs;
import app.core.AppUtils;

import java.util.Objects;

public class SettingsFragment extends h_2 {
    private static SettingsFragment instance;
    private final Preference.d_2 changeListener = this::onPreferenceChanged;

    /**
     * Registers the listener, then runs it once with the stored value so the summary shows the
     * saved setting. text_size is stored as an int (default 14), and every other key is stored as
     * a string (default "").
     */
    private void bindPreference(Preference preference) {
        preference.v0(changeListener);
        SharedPreferences prefs = k_2.b(preference.n());
        changeListener.a(preference, "text_size".equals(preference.t()) ? prefs.getInt(preference.t(), 14) : prefs.getString(preference.t(), ""));
    }

    private boolean onPreferenceChanged(Preference preference, Object value) {
        String stringValue = value.toString();
        AppPrefs prefs = AppPrefs.getInstance(getActivity());

        // The reminder is rescheduled only when the value differs from the stored one, so the
        // initial call from bindPreference leaves it alone. "0" cancels the reminder without
        // scheduling a new one. Any other value must parse as an int.
        if (preference.t().equals("notication_time") && !stringValue.equals(prefs.getNotificationTime())) {
            AppUtils.cancelReminder(requireActivity());
            if (!"0".equals(stringValue)) AppUtils.scheduleReminder(getActivity(), Integer.parseInt(stringValue));
            AppUtils.updateReminder(getActivity());
        }

        if (preference instanceof ListPreference) {
            ListPreference listPreference = (ListPreference) preference;
            // A negative index sets the summary to null.
            int idx = listPreference.N0(stringValue);
            preference.y0(idx >= 0 ? listPreference.O0()[idx] : null);

            // The language name is read at the same index as the list entry, so languageNames must
            // line up with the list entries. The app restarts only on a real change.
            if (idx >= 0 && preference.t().equals("langue_list") && !stringValue.equals(prefs.getLangueList())) {
                prefs.setLanguageFlag(true);
                prefs.setNativeCode(getResources().getStringArray(ArrayIds.languageNames)[idx]);
                restartApp();
            }
        } else {
            preference.y0(stringValue);
        }
        return true;
    }

    /**
     * Creates the fragment on first call and returns that same object afterwards.
     */
    public static SettingsFragment getInstance() {
        if (instance == null) instance = new SettingsFragment();
        return instance;
    }

    /**
     * Relaunches the package's launch activity in a new task and clears the existing one.
     */
    private void restartApp() {
        Intent intent = requireActivity().getPackageManager().getLaunchIntentForPackage(requireActivity().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void y(Bundle savedInstanceState, String rootKey) {
        G(IntegerIds.preferencesXml, rootKey);
        // requireNonNull fails at once if a key is missing from the preferences XML. The keys must
        // match those tested in onPreferenceChanged.
        bindPreference(Objects.requireNonNull(b("roma_color")));
        bindPreference(Objects.requireNonNull(b("langue_list")));
        bindPreference(Objects.requireNonNull(b("notication_time")));
        bindPreference(Objects.requireNonNull(b("native_color")));
        bindPreference(Objects.requireNonNull(b("goal_target")));
        bindPreference(Objects.requireNonNull(b("text_size")));
    }
}
