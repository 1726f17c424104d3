/*
 * Shows the word categories in a two-column grid and routes the options menu to the other screens.
 * onCreate sets up the toolbar, billing and, when asked, ad consent, then starts the category
 * load; the list comes back through onResults, which fills the grid and hides rootLayout. A
 * category tap or the settings item puts a fragment into fragment_container on the back stack.
 * onBackStackChanged hides that container and brings the main menu back once the stack is empty.
 * The upgrade item opens ProFragment with the shared BillingManager, and dismissDialog closes it.
 */
package com.learn.language;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.learn.language.dto.CategoryDTO;

import app.adapter.CategoryAdapter;
import app.billing.BillingManager;
import app.core.AdManager;
import app.core.AppUtils;
import app.core.InterstitialFlowListener;
import app.core.ResultListener;
import app.res.LayoutIds;
import app.res.MenuIds;
import app.res.ViewIds;
import app.ui.CategoryFragment;
import app.ui.ProFragment;
import app.ui.SettingsFragment;

import java.util.ArrayList;

/**
 * The main screen: the word categories, and the menu to the screens only reached from here.
 * CategoryFragment and SettingsFragment open over it.
 */
public class MainActivity extends ToolbarActivity implements ResultListener, CategoryAdapter.CategoryClickListener {
    private RecyclerView recyclerView;
    private BillingManager billingManager;
    private ProFragment proFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_main);
        setupToolbar(getTitle().toString());
        // The main screen is the root of the app, so it shows no up arrow.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        bindAdContainer();
        bindRootLayout();
        recyclerView = findViewById(ViewIds.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Registered before any fragment can be shown, so the toolbar and menu are restored each
        // time the last fragment is popped.
        getSupportFragmentManager().addOnBackStackChangedListener(this::onBackStackChanged);
        // This same manager is handed to ProFragment later, so a purchase started in the dialog
        // reports to this controller's listener.
        billingManager = new BillingManager(this, new MainViewController(this).getPurchaseListener());

        // "1" comes from SplashActivity when consent is still to be asked.
        if ("1".equals(getIntent().getStringExtra("consent"))) {
            // Both callbacks are empty: the screen neither waits for nor reacts to the consent
            // outcome.
            AdManager.getInstance().requestConsent(this, new InterstitialFlowListener() {
                @Override
                public void onAdFailed() {
                }

                @Override
                public void onAdLoaded() {
                }
            });
        }
        // Mode 1 is the category load (DatabaseHelperTest gets four categories with it); the list
        // arrives in onResults, and tests wait for the grid's adapter as the sign it has loaded.
        AppUtils.loadData(this, 1, 0);
    }

    /**
     * Builds a new adapter on each call; it takes the chosen translation language from config and
     * reports taps back to onCategoryClick.
     */
    @Override
    public void onResults(ArrayList results) {
        CategoryAdapter adapter = new CategoryAdapter(results);
        adapter.setLanguage(config.getLangueList());
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        rootLayout.setVisibility(View.GONE);
    }

    @Override
    public void onCategoryClick(CategoryDTO categoryDTO, int drawableId) {
        showFragment(CategoryFragment.newInstance(categoryDTO, drawableId));
    }

    /**
     * The container is made visible first because onBackStackChanged hides it when the stack
     * empties; addToBackStack lets Back pop the fragment and return to the grid.
     */
    private void showFragment(Fragment fragment) {
        findViewById(ViewIds.fragment_container).setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction().replace(ViewIds.fragment_container, fragment).addToBackStack(null).commit();
    }

    /**
     * CategoryFragment puts its own toolbar in place; back on the main screen this one returns.
     */
    private void onBackStackChanged() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            findViewById(ViewIds.fragment_container).setVisibility(View.GONE);
            // invalidateOptionsMenu makes onCreateOptionsMenu run again, and with the stack now at
            // 0 it inflates the main menu.
            setSupportActionBar(findViewById(ViewIds.toolbar));
            invalidateOptionsMenu();
        }
    }

    /**
     * Called by MainViewController when the purchases are known: the upgrade item shows only
     * while the user is not premium.
     */
    public void refreshMenuItems() {
        invalidateOptionsMenu();
    }

    /**
     * Does nothing if the dialog was never opened or is no longer attached, so it can be called in
     * any state.
     */
    public void dismissDialog() {
        if (proFragment != null && proFragment.isAdded()) {
            proFragment.dismiss();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // While any fragment is on the back stack the main menu is not inflated, which leaves the
        // menu to that fragment.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            getMenuInflater().inflate(MenuIds.main, menu);
            // Visibility is decided on each rebuild, so refreshMenuItems is enough to hide the
            // item after a purchase.
            menu.findItem(ViewIds.item_upgrade).setVisible(!config.isPremium());
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == ViewIds.item_search) {
            startActivity(new Intent(this, SearchActivity.class));
        } else if (id == ViewIds.item_favorites) {
            startActivity(new Intent(this, FavoriteActivity.class));
        } else if (id == ViewIds.item_alphabet) {
            startActivity(new Intent(this, HangulActivity.class));
        } else if (id == ViewIds.item_statistics) {
            startActivity(new Intent(this, StatisticActivity.class));
        } else if (id == ViewIds.item_settings) {
            showFragment(SettingsFragment.newInstance());
        } else if (id == ViewIds.item_upgrade) {
            // A new dialog is made on each tap, and the field keeps only the latest one for
            // dismissDialog. The manager is set right after show(), whose transaction is committed
            // rather than run at once.
            proFragment = ProFragment.newInstance("premium");
            proFragment.show(getSupportFragmentManager(), "pro");
            proFragment.setManager(billingManager);
        }
        // Handled items still fall through to the superclass, and its result is what is returned.
        return super.onOptionsItemSelected(item);
    }
}
