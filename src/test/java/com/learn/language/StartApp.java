/*
 * Runs the launch path under Robolectric with native graphics, so that views really draw into the
 * bitmap. start gives the splash window focus and idles the main looper until it starts an
 * activity. It then builds MainActivity from that intent and waits through TestState until the
 * loading view stops being visible. Finally it walks the decor view for texts and saves a drawing
 * of it. printTexts is the only helper, and it only reads the views.
 */
package com.learn.language;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.TestState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as the launcher does: SplashActivity1, then the MainActivity it opens. Prints the
 * texts the main screen shows and writes a screenshot PNG (path: -Dscreenshot=..., default
 * target/main-screen.png). Not a test: README "Start" runs it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        SplashActivity1 splash = Robolectric.buildActivity(SplashActivity1.class).setup().get();
        // Calls the focus callback directly, as the window manager would when the splash gains
        // focus.
        splash.onWindowFocusChanged(true);
        Intent next = null;
        // Each pass runs the queued main-looper tasks and then asks for a started activity. If 100
        // passes find none, next stays null and the print below throws NullPointerException.
        for (int i = 0; i < 100 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            next = shadowOf(splash).getNextStartedActivity();
        }
        System.out.println("SplashActivity1 started " + next.getComponent().getShortClassName());
        // Building from the splash's own intent hands MainActivity the same action and extras it
        // would get on a device.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View loading = main.findViewById(app.res.ViewIds.layout_loading);
        TestState.waitFor(() -> loading.getVisibility() != View.VISIBLE);
        View decor = main.getWindow().getDecorView();
        System.out.println("Main screen shows:");
        printTexts(decor);
        // The decor is laid out for the @Config screen of 411dp by 731dp at xhdpi (2x), so a
        // full-screen decor gives an 822 by 1462 pixel image.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is made absolute, so the printed location does not depend on the reader's
        // working directory. The parent folder must already exist, or FileOutputStream throws
        // FileNotFoundException.
        File file = new File(System.getProperty("screenshot", "target/main-screen.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so Android ignores the quality value 100 here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }

    /**
     * Walks the tree depth-first in child order. A view that is INVISIBLE or GONE hides its whole
     * subtree. Buttons are TextViews too, so their labels print. An empty TextView prints nothing,
     * and because it is not a ViewGroup it is not descended into.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
