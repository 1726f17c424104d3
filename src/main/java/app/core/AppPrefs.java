/*
 * Reads and writes the app's settings and progress in the default SharedPreferences through one
 * shared instance. Getters return fixed defaults for keys never written. Each setter puts one
 * value on the shared editor and calls apply, which saves in the background without reporting
 * failure. Most keys are fixed per setting; high score and goal count keys are built by appending
 * a database name or goal id.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public class AppPrefs {
    /**
     * These keys have no prefix, unlike the ones below except languageNativeCode. Renaming any
     * key string loses values users already stored.
     */
    private final String langueList = "langue_list";
    private final String goalTarget = "goal_target";
    private final String showRomanization = "show_romanization";
    private final String romanizationColor = "roma_color";
    private final String textSize = "text_size";
    private final String nativeColor = "native_color";
    private final String autoPlaySound = "auto_play_sound";
    private final String favoriteMode = "notication_from";
    private final String notificationTime = "notication_time";

    /**
     * The editor is created once and reused; each setter applies right after its put, so no change
     * waits on another.
     */
    private final SharedPreferences prefs;
    private final SharedPreferences.Editor editor;
    /**
     * Built from the first context passed in; contexts passed later are ignored.
     */
    private static AppPrefs instance;

    private final String keyPrefix = "com.language.learnrussian:";
    /**
     * Base for composite keys: highScoreKey + dbName and goalCountKey + id give one stored int per
     * database or goal.
     */
    private final String highScoreKey = keyPrefix + "high_score";
    private final String languageKey = keyPrefix + "language";
    private final String premiumKey = keyPrefix + "premium";
    private final String dbVersionKey = keyPrefix + "db_version";
    private final String eauKey = keyPrefix + "eau";
    private final String firstLaunchKey = keyPrefix + "f_launch";
    private final String goalCompleteKey = keyPrefix + "goal_complete";
    private final String goalCountKey = keyPrefix + "goal_count_";
    private final String languageNativeCode = "language_native_code";
    private final String nonPersonalizedKey = keyPrefix + "non_personalized";

    private AppPrefs(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
    }

    public static AppPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new AppPrefs(context);
        }
        return instance;
    }

    public void setPremium(boolean z) {
        editor.putBoolean(premiumKey, z);
        editor.apply();
    }

    public void setDbVersion(int version) {
        editor.putInt(dbVersionKey, version);
        editor.apply();
    }

    /**
     * -1 means no value was stored yet; AdManager writes 0 when no consent form was available and
     * 1 after the form path.
     */
    public int getEau() {
        return prefs.getInt(eauKey, -1);
    }

    public boolean isFirstLaunch() {
        return prefs.getBoolean(firstLaunchKey, true);
    }

    public String getGoalComplete() {
        return prefs.getString(goalCompleteKey, null);
    }

    /**
     * The key is goalCountKey with id appended, e.g. id "7" reads the prefixed "goal_count_7"; an
     * id never written counts as 0.
     */
    public int getGoalCount(String id) {
        return prefs.getInt(goalCountKey + id, 0);
    }

    /**
     * Stored as a string, not an int; the default target is "3".
     */
    public String getGoalTarget() {
        return prefs.getString(goalTarget, "3");
    }

    public int getHighScore(String dbName) {
        return prefs.getInt(highScoreKey + dbName, 0);
    }

    public String getLangueList() {
        return prefs.getString(langueList, "english");
    }

    public String getNativeCode() {
        return prefs.getString(languageNativeCode, null);
    }

    public String getNativeColor() {
        return prefs.getString(nativeColor, "#2092be");
    }

    public boolean isFavoriteMode() {
        return prefs.getBoolean(favoriteMode, false);
    }

    /**
     * Stored as a string with default "60".
     */
    public String getNotificationTime() {
        return prefs.getString(notificationTime, "60");
    }

    public boolean isAutoPlaySound() {
        return prefs.getBoolean(autoPlaySound, true);
    }

    public boolean isPremium() {
        return prefs.getBoolean(premiumKey, false);
    }

    public String getRomanizationColor() {
        return prefs.getString(romanizationColor, "#868686");
    }

    public boolean isShowRomanization() {
        return prefs.getBoolean(showRomanization, true);
    }

    /**
     * Default size 22 when unset.
     */
    public int getTextSize() {
        return prefs.getInt(textSize, 22);
    }

    /**
     * Reads 1 until setDbVersion stores another value.
     */
    public int getDbVersion() {
        return prefs.getInt(dbVersionKey, 1);
    }

    public void setEau(int value) {
        editor.putInt(eauKey, value);
        editor.apply();
    }

    public void setFirstLaunch(boolean firstLaunch) {
        editor.putBoolean(firstLaunchKey, firstLaunch);
        editor.apply();
    }

    public void setGoalComplete(String goal) {
        editor.putString(goalCompleteKey, goal);
        editor.apply();
    }

    public void setGoalCount(String id, int count) {
        editor.putInt(goalCountKey + id, count);
        editor.apply();
    }

    public void setGoalTarget(String target) {
        editor.putString(goalTarget, target);
        editor.apply();
    }

    public void setHighScore(String dbName, int score) {
        editor.putInt(highScoreKey + dbName, score);
        editor.apply();
    }

    public void setLangueList(String value) {
        editor.putString(langueList, value);
        editor.apply();
    }

    /**
     * Writes the prefixed language key as a boolean, separate from the langue_list and native code
     * strings.
     */
    public void setLanguageFlag(boolean flag) {
        editor.putBoolean(languageKey, flag);
        editor.apply();
    }

    public void setNativeCode(String code) {
        editor.putString(languageNativeCode, code);
        editor.apply();
    }

    /**
     * The splash's consent answer: true asks for non-personalized ads.
     */
    public boolean isNonPersonalizedAds() {
        return prefs.getBoolean(nonPersonalizedKey, false);
    }

    public void setNonPersonalizedAds(boolean nonPersonalized) {
        editor.putBoolean(nonPersonalizedKey, nonPersonalized);
        editor.apply();
    }
}
