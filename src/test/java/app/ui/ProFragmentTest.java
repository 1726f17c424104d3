/*
 * Opens the upgrade dialog from MainActivity's menu and checks its two buttons. Upgrade starts a
 * purchase that fails, closes the dialog and leaves the user without premium; close only removes
 * the dialog. Each test resets AppPrefs and starts a fresh main screen first.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import app.core.AppPrefs;
import app.core.TestState;
import app.res.ViewIds;

import com.learn.language.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ProFragmentTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        main = TestState.startMain(null);
    }

    /** Opens the upgrade dialog from the main screen's menu and waits for the product query. */
    private View openDialog() {
        shadowOf(main).clickMenuItem(ViewIds.item_upgrade);
        // Idled twice, so that both the dialog's commit and the reply to the product query have
        // run before the view is read.
        TestState.idle();
        TestState.idle();
        return ((ProFragment) main.getSupportFragmentManager().findFragmentByTag("pro")).requireView();
    }

    @Test
    public void upgradeLaunchesThePurchaseWhichTheStandInRefuses() {
        View dialog = openDialog();
        // The product query has answered.
        assertEquals(View.GONE, dialog.findViewById(ViewIds.progressBar).getVisibility());
        dialog.findViewById(ViewIds.upgradeButton).performClick();
        TestState.idle();
        // The dialog is gone even though the purchase did not go through.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("pro"));
        // The failure can be seen only in BillingManager's log.
        assertTrue(ShadowLog.getLogsForTag("BillingManager").stream().anyMatch(log -> log.msg.startsWith("Purchase failed")));
        // The premium flag is not set.
        assertFalse(AppPrefs.getInstance(main).isPremium());
    }

    @Test
    public void closeDismissesTheDialog() {
        openDialog().findViewById(ViewIds.closeButton).performClick();
        TestState.idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("pro"));
    }
}
