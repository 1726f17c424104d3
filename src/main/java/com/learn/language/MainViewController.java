/*
 * Bridges billing callbacks to the main activity. The inner listener, handed out by
 * getPurchaseListener, turns an updated purchase list into the stored premium flag and then
 * refreshes the activity's menu. A failed purchase only dismisses the activity's dialog.
 */
package com.learn.language;

import android.util.Log;

import com.android.billingclient.api.Purchase;

import java.util.List;

import app.core.AppPrefs;
import app.billing.BillingManager;

public class MainViewController {
    private final MainActivity activity;
    private final PurchaseListener purchaseListener = new PurchaseListener();

    public MainViewController(MainActivity activity) {
        this.activity = activity;
    }

    public PurchaseListener getPurchaseListener() {
        return purchaseListener;
    }

    class PurchaseListener implements BillingManager.BillingListener {
        private PurchaseListener() {}

        @Override
        public void onPurchasesUpdated(List purchases) {
            Log.d("MainViewController", "onPurchasesUpdated " + purchases.size());

            AppPrefs prefs = AppPrefs.getInstance(activity);

            // An empty list clears premium, but a non-empty list can only set it. A list without a
            // premium product therefore leaves the stored flag as it was.
            if(purchases.size() == 0) {
                prefs.setPremium(false);
            }
            else {
                for (Purchase purchase : (List<Purchase>) purchases) {
                    // Only the first product id of each purchase is compared with premium.
                    if ("premium".equals(purchase.getProducts().get(0))) {
                        Log.d("MainViewController", "You are Premium! Congratulations!!!");
                        prefs.setPremium(true);
                    }
                }
            }

            // The menu refresh is posted to the UI thread because view updates must run there,
            // whatever thread delivered this callback.
            activity.runOnUiThread(activity::refreshMenuItems);
        }

        @Override
        public void onPurchaseFailed() {
            activity.dismissDialog();
        }
    }
}
