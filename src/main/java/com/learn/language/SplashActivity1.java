/*
 * Launch screen that applies the stored interface language, shows the splash layout, and, the
 * first time its window gains focus, animates its views in and then opens MainActivity. Before
 * leaving it skips ads for a premium user or when offline, asks AdManager for consent on first
 * launch or when getEau() is -1, and otherwise initializes ads. Each of these paths ends in
 * goToMain with "0" as the consent extra.
 */
package com.learn.language;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import app.core.AdManager;
import app.core.AppPrefs;
import app.core.AppUtils;
import app.core.InterstitialFlowListener;
import app.res.LayoutIds;
import app.res.ViewIds;

import java.util.Locale;

@SuppressLint(value={"CustomSplashScreen"})
public class SplashActivity1
extends Activity {
    private AppPrefs prefs;
    public final int splashDelay = 1000;
    // Set at the start of startSequence so that a later focus gain neither replays the animations
    // nor starts MainActivity a second time.
    private boolean started = false;

    private void startSequence() {
        this.started = true;
        ViewGroup splashRoot = this.findViewById(ViewIds.splash_container);
        // Slide distance for the first child: a 1800 px tall screen gives 100, so that child moves
        // up 100 px while it fades in.
        int base = AppUtils.getScreenHeight(this) / 18;
        int index = 0;
        while (index < splashRoot.getChildCount()) {
            // Each child fades to full opacity over 1000 ms on a decelerating curve, and only
            // index 0 also slides.
            ViewPropertyAnimatorCompat animation = ViewCompat.animate(splashRoot.getChildAt(index)).alpha(1.0f).setDuration(1000L).setInterpolator(new DecelerateInterpolator());
            if (index == 0) {
                animation.translationY(-base);
            }
            animation.start();
            ++index;
        }
        if (this.prefs.isPremium() || !AppUtils.isNetworkAvailable(this)) {
            this.goToMain("0");
            return;
        }
        // Both callbacks of both branches leave for MainActivity, so an ad that fails to load does
        // not keep the user on this screen.
        if (this.prefs.isFirstLaunch() || this.prefs.getEau() == -1) {
            AdManager.getInstance().requestConsent(this, new InterstitialFlowListener(){

                @Override
                public void onAdFailed() {
                    System.out.println("loadAds splash onAdFailed");
                    SplashActivity1.this.goToMain("0");
                }

                @Override
                public void onAdLoaded() {
                    System.out.println("loadAds splash onAdLoaded");
                    SplashActivity1.this.goToMain("0");
                }
            });
            return;
        } else {
            AdManager.getInstance().initAds(this, new InterstitialFlowListener(){

                @Override
                public void onAdFailed() {
                    SplashActivity1.this.goToMain("0");
                }

                @Override
                public void onAdLoaded() {
                    SplashActivity1.this.goToMain("0");
                }
            });
        }
    }

    private void goToMain(String consent) {
        Intent mainIntent = new Intent(this, MainActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mainIntent.putExtra("consent", consent);
        this.startActivity(mainIntent);
        // finish() removes the splash from the back stack, so pressing back in MainActivity does
        // not return here.
        this.finish();
    }

    // Runs before setContentView so the layout inflates under the chosen locale, and it also
    // creates prefs, which startSequence relies on. A stored native code such as "fr" becomes the
    // default and resource locale. Without one, the device's first locale is read (getLocales on
    // API 24+, the older locale field below that), and its English display name in lower case,
    // such as "french", is saved as the language list.
    private void setupLocale() {
        Locale locale;
        this.prefs = AppPrefs.getInstance(this);
        String nativeCode = this.prefs.getNativeCode();
        Configuration configuration = this.getResources().getConfiguration();
        if (!TextUtils.isEmpty(nativeCode)) {
            locale = new Locale(nativeCode);
            Locale.setDefault(locale);
            configuration.setLocale(locale);
            this.getResources().updateConfiguration(configuration, this.getResources().getDisplayMetrics());
        } else {
            locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? configuration.getLocales().get(0) : configuration.locale;
            this.prefs.setLangueList(locale.getDisplayLanguage(new Locale("en")).toLowerCase());
        }
    }

    // Back is ignored, so the user cannot leave during the splash and ad sequence.
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setupLocale();
        this.setContentView(LayoutIds.activity_splash);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Only the first focus gain starts the sequence, once the splash views are on screen.
        if (hasFocus && !this.started) {
            this.startSequence();
            super.onWindowFocusChanged(true);
        }
    }

}
