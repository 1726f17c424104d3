/*
 * Launches the splash as the launcher would, gives its window focus to start the flow, and checks
 * which screen opens next and what lands in AppPrefs. Each test resets TestState first, and the
 * default locale is captured when the test object is built and restored afterwards, because the
 * native-code test changes it for the whole process.
 */
package com.learn.language;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import app.core.AppPrefs;
import app.core.TestState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SplashActivity1Test {
    private final Locale locale = Locale.getDefault();
    private AppPrefs prefs;

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        prefs = AppPrefs.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    /** The splash as the launcher starts it, with its window focused. */
    private static SplashActivity1 focus() {
        SplashActivity1 splash = Robolectric.buildActivity(SplashActivity1.class).setup().get();
        // The flow starts on focus, so each call builds a fresh splash and begins it.
        splash.onWindowFocusChanged(true);
        return splash;
    }

    private static String started(SplashActivity1 splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Gives null when nothing has been started yet, so a pending flow can be asserted.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void opensMainThroughTheConsentAndAdFlow() {
        SplashActivity1 splash = focus();
        // Right after focus nothing has opened; main appears only once the splash is finishing.
        assertEquals(null, started(splash));
        TestState.waitFor(splash::isFinishing);
        assertEquals(MainActivity.class.getName(), started(splash));
        // The first launch went through AdManager's consent flow (no form: ads started, eau 0).
        assertEquals(0, prefs.getEau());
        assertEquals("english", prefs.getLangueList());
    }

    @Test
    public void premiumOrOfflineOpensMainAtOnce() {
        prefs.setPremium(true);
        // With premium, main is already started right after focus.
        assertEquals(MainActivity.class.getName(), started(focus()));
        prefs.setPremium(false);
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline; that path also starts main at once and stores eau
        // as −1.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals(MainActivity.class.getName(), started(focus()));
        assertEquals(-1, prefs.getEau());
    }

    @Test
    public void theLocaleComesFromTheStoredNativeCode() {
        prefs.setNativeCode("es");
        SplashActivity1 splash = focus();
        // The stored code sets both the default locale and the screen's resource configuration.
        assertEquals("es", Locale.getDefault().getLanguage());
        assertEquals("es", splash.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
