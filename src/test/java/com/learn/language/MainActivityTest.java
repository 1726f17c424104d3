/*
 * Tests the main screen, which TestState.startMain starts with an optional intent. The tests cover
 * the category list and its detail fragment, and the menu items that start other screens or show
 * settings. They also cover the premium flag set from what BillingClient reports as owned, and the
 * consent extra. setUp resets the shared test state and reads AppPrefs. tearDown sets the static
 * owned-purchase list back to empty, so a paid purchase from one test does not carry into later
 * ones.
 */
package com.learn.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import app.core.AppPrefs;
import app.core.TestState;
import app.res.ViewIds;
import app.ui.CategoryFragment;
import app.ui.SettingsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private AppPrefs prefs;

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        prefs = AppPrefs.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        BillingClient.ownedPurchasesForTests = Collections.emptyList();
    }

    /**
     * Returns the fragment now placed in fragment_container.
     */
    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(ViewIds.fragment_container);
    }

    @Test
    public void showsTheCategoriesAndATapShowsOne() {
        MainActivity main = TestState.startMain(null);
        RecyclerView list = main.findViewById(ViewIds.recyclerView);
        // Four categories are listed, and the loading layer is hidden by the time startMain
        // returns.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(View.GONE, main.findViewById(ViewIds.layout_loading).getVisibility());
        // Not premium: the banner is put in (the ad stand-in fails, so its container stays hidden).
        assertEquals(1, ((ViewGroup) main.findViewById(ViewIds.layout_ad)).getChildCount());

        // Tapping position 1 puts a CategoryFragment in the container, showing that category's
        // title.
        TestState.tapCategory(main, 1);
        TextView title = shown(main).requireView().findViewById(ViewIds.titleView);
        assertEquals("FOOD AND DRINKS", title.getText().toString());
        assertTrue(shown(main) instanceof CategoryFragment);

        // Back, once the posted work has run, hides the container again.
        main.onBackPressed();
        TestState.idle();
        assertEquals(View.GONE, main.findViewById(ViewIds.fragment_container).getVisibility());
    }

    @Test
    public void menuReachesTheScreensOnlyTheMainScreenReaches() {
        MainActivity main = TestState.startMain(null);
        ShadowActivity activity = shadowOf(main);
        // items and screens are paired by index, so each click must start the screen at the same
        // position.
        int[] items = {ViewIds.item_search, ViewIds.item_favorites, ViewIds.item_alphabet, ViewIds.item_statistics};
        Class<?>[] screens = {SearchActivity.class, FavoriteActivity.class, HangulActivity.class, StatisticActivity.class};
        for (int i = 0; i < items.length; i++) {
            activity.clickMenuItem(items[i]);
            assertEquals(screens[i].getName(), activity.getNextStartedActivity().getComponent().getClassName());
        }
        // Settings is shown as a fragment in the container rather than as a new activity, so the
        // check follows an idle.
        activity.clickMenuItem(ViewIds.item_settings);
        TestState.idle();
        assertTrue(shown(main) instanceof SettingsFragment);
    }

    /**
     * In the billing tests below, this item is visible when the user ends up not premium and
     * hidden when the user is premium.
     */
    private static boolean upgradeShown(MainActivity main) {
        Toolbar toolbar = main.findViewById(ViewIds.toolbar);
        return toolbar.getMenu().findItem(ViewIds.item_upgrade).isVisible();
    }

    @Test
    public void unpaidBillingAnswerLeavesTheUserNotPremium() {
        // The premium flag stored before start is cleared when the billing answer holds no paid
        // purchase.
        prefs.setPremium(true);
        MainActivity main = TestState.startMain(null);
        assertFalse(prefs.isPremium());
        assertTrue(upgradeShown(main));
        // Premium when the screen showed: no banner.
        assertEquals(0, ((ViewGroup) main.findViewById(ViewIds.layout_ad)).getChildCount());
    }

    @Test
    public void paidBillingAnswerMakesTheUserPremium() throws Exception {
        // A purchase whose JSON product id is premium is enough to set the flag and hide the
        // upgrade item.
        BillingClient.ownedPurchasesForTests = Collections.singletonList(new Purchase("{\"productId\":\"premium\"}", ""));
        MainActivity main = TestState.startMain(null);
        assertTrue(prefs.isPremium());
        assertFalse(upgradeShown(main));
    }

    @Test
    public void consentExtraFromTheSplashAsksForConsent() {
        TestState.startMain(null);
        // A start without the consent extra leaves the stored value at -1.
        assertEquals(-1, prefs.getEau());
        TestState.startMain(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("consent", "1"));
        // The UMP stand-in answers with no form, so AdManager starts the ads and stores 0.
        assertEquals(0, prefs.getEau());
    }
}
