/*
 * Base for screens that have a toolbar and ads. onCreate loads the shared AppPrefs into config,
 * finishes the screen when isPackageMismatch reports a different package, and tries an
 * interstitial for non-premium users who are online; onResume adds a banner for non-premium users.
 * Subclasses call setupToolbar, bindAdContainer and bindRootLayout after setting their layout, so
 * the banner has a container by the time onResume runs. The home arrow goes through onBackPressed,
 * which plays the back transition.
 */
package com.learn.language;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import ads.BannerView;
import app.language.alphabet.EncodedTables;
import app.core.AdManager;
import app.core.AppPrefs;
import app.core.AppUtils;
import app.core.BannerListener;
import app.core.PackedString;
import app.res.AnimIds;
import app.res.ColorIds;
import app.res.ViewIds;

public abstract class ToolbarActivity
extends AppCompatActivity {
    /**
     * Set in onCreate before a subclass's own onCreate work, which follows super.onCreate, and
     * read by subclasses for premium state and settings.
     */
    protected AppPrefs config;
    protected String title;
    protected LinearLayout adContainer;
    /**
     * Loading overlay found by layout_loading, which subclasses show while data loads and hide in
     * their result callbacks.
     */
    protected ConstraintLayout rootLayout;

    private static void emptyAction() {
    }

    /**
     * Skipped when offline. The completion callback does nothing, so the screen carries on the
     * same way whether or not an ad was shown.
     */
    private void loadInterstitialAd() {
        if (AppUtils.isNetworkAvailable(this)) {
            AdManager.getInstance().showInterstitialOrSkip(this, () -> ToolbarActivity.emptyAction());
        }
    }

    private void initialize() {
        this.config = AppPrefs.getInstance(this);
        if (this.isPackageMismatch()) {
            this.finish();
        }
        if (!this.config.isPremium()) {
            this.loadInterstitialAd();
        }
    }

    // Compares the running package name with the expected one
    protected boolean isPackageMismatch() {
        // Any difference from the expected name makes initialize finish the activity.
        String expected = new PackedString(EncodedTables.secondaryTable).toString();
        return !this.getPackageName().equals(expected);
    }

    /**
     * Swaps a translucent status bar for a solid bar in colorRes; any failure is only printed.
     */
    protected void applyStatusBarColor(int colorRes) {
        try {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, colorRes));
        }
        catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    protected void bindAdContainer() {
        this.adContainer = this.findViewById(ViewIds.layout_ad);
    }

    protected void bindRootLayout() {
        this.rootLayout = this.findViewById(ViewIds.layout_loading);
    }

    protected void showBannerAd() {
        // Needs bindAdContainer to have run first; with no container or no network, nothing is
        // added.
        if (AppUtils.isNetworkAvailable(this) && this.adContainer != null) {
            AdManager.getInstance().loadBanner(this, new BannerListener(){

                @Override
                public void onAdFailed() {
                    // A load that fails later hides the whole container.
                    ToolbarActivity.this.adContainer.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                }
            });
            // The banner is taken from AdManager right after the load request and added at once,
            // and its current hasFailed state decides whether the container shows now.
            BannerView adView = AdManager.getInstance().detachBanner();
            this.adContainer.addView(adView);
            this.adContainer.setVisibility(adView.hasFailed() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Stores the title, colours the toolbar, and makes it the action bar with an up arrow and no
     * elevation. It also sets the forward transition, so subclasses call it during onCreate; an
     * exception is printed and leaves the toolbar unstyled.
     */
    public void setupToolbar(String toolbarTitle) {
        try {
            this.title = toolbarTitle;
            Toolbar toolbar = this.findViewById(ViewIds.toolbar);
            toolbar.setBackgroundColor(AppUtils.getColor(this, ColorIds.toolbar_background));
            toolbar.setTitle(toolbarTitle);
            this.setSupportActionBar(toolbar);
            if (this.getSupportActionBar() != null) {
                this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                this.getSupportActionBar().setElevation(0.0f);
                this.getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
            this.overridePendingTransition(AnimIds.enter_forward, AnimIds.exit_forward);
        }
        catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Uses the reverse animation pair of the one set in setupToolbar.
        this.overridePendingTransition(AnimIds.enter_back, AnimIds.exit_back);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initialize();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // android.R.id.home is the up arrow; it goes through onBackPressed so it gets the same
        // transition as the back key.
        if (menuItem.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a banner is requested each time the screen comes back to the
        // foreground.
        if (!this.config.isPremium()) {
            this.showBannerAd();
        }
    }

}
