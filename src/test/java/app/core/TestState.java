package app.core;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.res.ViewIds;

import com.learn.language.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/**
 * For tests: AppPrefs (its first context) is kept for the JVM's life while each test has a new
 * application, so each test starts it anew. Also: waiting for a DataLoader thread whose results
 * reach the main looper; the main screen; a category tap.
 */
public final class TestState {
    public static void reset() {
        ReflectionHelpers.setStaticField(AppPrefs.class, "instance", null);
    }

    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            idle();
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    public static void idle() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Starts the main screen and waits until its categories and the billing answer are in. */
    public static MainActivity startMain(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        RecyclerView list = main.findViewById(ViewIds.recyclerView);
        waitFor(() -> list.getAdapter() != null);
        idle();
        return main;
    }

    public static void tapCategory(MainActivity main, int position) {
        RecyclerView list = main.findViewById(ViewIds.recyclerView);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }
}
