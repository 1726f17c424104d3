package app.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.core.content.ContextCompat;

import com.learn.language.dto.DetailDTO;
import com.learn.language.dto.TextDTO;
import com.learn.language.service.LoadService;

import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers shared by the screens: data loading, texts, resources, screen size, network,
 * the reminder alarm and the daily goal.
 */
public class AppUtils {

    /**
     * Starts a DataLoader off the main thread. arg is the id (an int) or the query (a
     * String) of the mode; the result reaches the context when it is a ResultListener.
     */
    public static void loadData(Context context, int mode, Object arg) {
        loadData(context, null, mode, arg);
    }

    /**
     * Same as above, with the result going to the given listener.
     */
    public static void loadData(Context context, ResultListener listener, int mode, Object arg) {
        DataLoader loader = new DataLoader(context);
        if (listener != null) {
            loader.setListener(listener);
        }
        loader.setMode(mode);
        if (arg instanceof Integer) {
            loader.setId((Integer) arg);
        } else {
            loader.setQuery((String) arg);
        }
        new Thread(loader).start();
    }

    /**
     * The DTO's text in the language named ("russian", "english", "spanish"); any other name, or a
     * missing text, gives English. Without accents, the stress marks are dropped (é reads as e, й and
     * ё stay), which keeps every character at its place, so a match found in it can be marked in the
     * shown text.
     */
    public static String getWordText(String language, TextDTO dto, boolean accents) {
        String text = "russian".equals(language) ? dto.russian : "spanish".equals(language) ? dto.spanish : dto.english;
        if (isEmpty(text)) {
            text = dto.english == null ? "" : dto.english;
        }
        return accents ? text : Normalizer.normalize(Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("[\u0300\u0301]", ""), Normalizer.Form.NFC);
    }

    /**
     * The romanization shows when the setting is on and the entry has one.
     */
    public static boolean shouldShowPinyin(boolean show, String pinyin) {
        return show && !isEmpty(pinyin);
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * Lower case without punctuation, words separated by single spaces.
     */
    public static String normalizeText(String text) {
        if (text == null) {
            return "";
        }
        return text.toLowerCase(Locale.ROOT).replaceAll("[\\p{P}\\p{S}]", "").replaceAll("\\s+", " ").trim();
    }

    /**
     * A spoken or written answer is right when it holds the expected text once both are
     * normalized. The recognizer may hand over several alternatives joined together.
     */
    public static boolean isAnswerCorrect(String expected, String answer) {
        String target = normalizeText(expected);
        return !target.isEmpty() && normalizeText(answer).contains(target);
    }

    /**
     * For example 3 and 12 give "3/12".
     */
    public static String formatProgress(int current, int total) {
        return current + "/" + total;
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static Drawable loadDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    /**
     * The resource a theme attribute points at, or 0 when the theme does not set it.
     */
    public static int resolveThemeAttr(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.resourceId;
    }

    /**
     * A system dimension by name, such as "status_bar_height", in pixels; 0 when there is none.
     */
    public static int getDimensionByName(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Ads are loaded only for users who have not paid, and only online.
     */
    public static boolean canLoadAds(Context context) {
        return !AppPrefs.getInstance(context).isPremium() && isNetworkAvailable(context);
    }

    /**
     * Premium content opens only for a paid premium purchase.
     */
    public static boolean hasFullAccess(Context context) {
        return AppPrefs.getInstance(context).isPremium();
    }

    /**
     * From Android O on, the alarm starts LoadService as a foreground service, which it becomes in
     * onCreate; a plain service start from the background is refused there.
     */
    private static PendingIntent reminderIntent(Context context) {
        Intent intent = new Intent(context, LoadService.class);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? PendingIntent.getForegroundService(context, 0, intent, flags)
                : PendingIntent.getService(context, 0, intent, flags);
    }

    /**
     * Starts LoadService every given number of minutes, the first time one interval from now.
     */
    public static void scheduleReminder(Context context, int minutes) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long interval = minutes * DateUtils.MINUTE_IN_MILLIS;
        alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + interval, interval, reminderIntent(context));
    }

    public static void cancelReminder(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(reminderIntent(context));
    }

    /**
     * Posts a reminder word now, so a changed setting shows at once.
     */
    public static void updateReminder(Context context) {
        context.startService(new Intent(context, LoadService.class));
    }

    /**
     * First launch: the daily goal, the reminder at the stored interval, and the flag that keeps
     * this from running again.
     */
    public static void initDefaults(Context context, int dailyGoal) {
        AppPrefs prefs = AppPrefs.getInstance(context);
        prefs.setGoalTarget(String.valueOf(dailyGoal));
        int minutes = Integer.parseInt(prefs.getNotificationTime());
        if (minutes > 0) {
            scheduleReminder(context, minutes);
        }
        prefs.setFirstLaunch(false);
    }

    /**
     * The day's key for the daily goal counters, for example "20260131".
     */
    public static String todayKey() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /**
     * The comma list of days on which the daily goal was completed, with today added once. With
     * replace, today's key alone.
     */
    public static String buildGoalCompleteValue(Context context, boolean replace) {
        String stored = AppPrefs.getInstance(context).getGoalComplete();
        String today = todayKey();
        if (replace || isEmpty(stored)) {
            return today;
        }
        return ("," + stored + ",").contains("," + today + ",") ? stored : stored + "," + today;
    }

    /**
     * The stored days on which the daily goal was completed, or null when there are none. With
     * distinct, a day listed twice counts once.
     */
    public static String getCompletedGoals(Context context, boolean distinct) {
        String stored = AppPrefs.getInstance(context).getGoalComplete();
        if (isEmpty(stored)) {
            return null;
        }
        return distinct ? String.join(",", new LinkedHashSet<>(Arrays.asList(stored.split(",")))) : stored;
    }

    /**
     * The list position of the word with this id, or -1.
     */
    public static int indexOfWord(List<DetailDTO> details, int wordId) {
        for (int i = 0; i < details.size(); i++) {
            if (details.get(i).id == wordId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Lifts the view by distance pixels and lets it fall back, to draw the eye to it.
     */
    public static void animateView(View view, float distance) {
        view.animate().translationY(-distance).setDuration(150)
                .withEndAction(() -> view.animate().translationY(0).setDuration(150));
    }

    /**
     * Shakes the view sideways by distance pixels, as for a wrong entry.
     */
    public static void shake(View view, float distance) {
        TranslateAnimation animation = new TranslateAnimation(0, distance, 0, 0);
        animation.setDuration(400);
        animation.setInterpolator(new CycleInterpolator(3));
        view.startAnimation(animation);
    }
}
