package com.learn.language;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.core.TestState;
import app.data.DatabaseHelper;
import app.res.ViewIds;

import com.learn.language.customview.StaggeredTextGridView;
import com.learn.language.dto.DetailDTO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

/** Starts the test and quiz screens as their routes do and works their views as a user would. */
final class QuizTestSupport {
    private QuizTestSupport() {
    }

    /** Marks the given words as favourites and returns each favourite's Russian text by its English one. */
    static Map<String, String> favourites(int... wordIds) {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.createDatabase();
        db.openDatabase();
        for (int id : wordIds) {
            db.updateFavorite(1, id);
        }
        Map<String, String> answers = answers(db.getFavorites().toArray());
        db.closeDatabase();
        return answers;
    }

    /** The Russian text of each word of a lesson by its English one. */
    static Map<String, String> lesson(int subId) {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.createDatabase();
        db.openDatabase();
        Map<String, String> answers = answers(db.getQuizPhrases(subId).toArray());
        db.closeDatabase();
        return answers;
    }

    private static Map<String, String> answers(Object[] words) {
        Map<String, String> answers = new HashMap<>();
        for (Object word : words) {
            answers.put(((DetailDTO) word).english, ((DetailDTO) word).russian);
        }
        return answers;
    }

    /** Starts the screen with the route's extras and waits until its words have loaded. */
    static <T extends Activity> T start(Class<T> screen, Intent extras) throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        T activity = Robolectric.buildActivity(screen, new Intent(app, screen).putExtras(extras)).setup().get();
        View loading = activity.findViewById(ViewIds.layout_loading);
        TestState.waitFor(() -> loading.getVisibility() != View.VISIBLE);
        return activity;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the first of the given views that shows text. */
    static void clickText(Activity activity, String text, int... ids) {
        for (int id : ids) {
            if (text.equals(text(activity, id))) {
                click(activity, id);
                return;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    /** Taps the first chip of the grid that still shows text. */
    static void tapChip(Activity activity, int gridId, String text) {
        StaggeredTextGridView grid = activity.findViewById(gridId);
        for (int i = 0; grid.getItemView(i) != null; i++) {
            if (text.equals(grid.getItemView(i).getText().toString())) {
                grid.getItemView(i).performClick();
                return;
            }
        }
        throw new AssertionError("no chip shows " + text);
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }
}
