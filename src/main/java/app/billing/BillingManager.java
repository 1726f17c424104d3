/*
 * Wraps a Play Billing client whose purchase-flow results come back into this object through
 * onPurchasesUpdated. The constructor connects at once, and after a successful setup the owned
 * in-app purchases are queried and reported. A screen first calls queryDetails to get the
 * ProductDetails, then passes them to launchPurchase; the outcome arrives asynchronously through
 * the PurchasesUpdatedListener callback. Both the startup query and a finished purchase pass their
 * purchases through the same filter before the BillingListener hears them, so it only ever
 * receives paid purchases.
 */
package app.billing;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Connects to Play Billing, looks up the purchases the user owns and runs the premium purchase.
 * The listener hears the owned purchases after connecting and after a purchase, or that a purchase
 * failed.
 */
public class BillingManager implements PurchasesUpdatedListener {
    private static final String TAG = "BillingManager";

    private final Activity activity;
    private final BillingListener listener;
    private final BillingClient billingClient;

    public interface BillingListener {
        void onPurchasesUpdated(List purchases);

        void onPurchaseFailed();
    }

    public BillingManager(Activity activity, BillingListener listener) {
        this.activity = activity;
        this.listener = listener;
        // setListener(this) is what routes every purchase-flow result into onPurchasesUpdated
        // below, so the listener must be set before build.
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.d(TAG, "Setup finished. Response code: " + billingResult.getResponseCode());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The client cannot serve queries until setup reports OK, so owned purchases
                    // are only looked up from here; a failed setup reports nothing to the
                    // listener.
                    queryPurchases();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.w(TAG, "Billing service disconnected");
            }
        });
    }

    /**
     * The queries and the purchase flow live in this class itself.
     */
    public BillingManager getBillingHelper() {
        return this;
    }

    private void queryPurchases() {
        QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP).build();
        // The answer arrives in a callback; a non-OK response is only logged and the listener is
        // not told.
        billingClient.queryPurchasesAsync(params, (billingResult, purchases) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // An empty list is still delivered, so the listener also hears when nothing is
                // owned.
                listener.onPurchasesUpdated(purchased(purchases));
            } else {
                Log.w(TAG, "Purchase query failed. Response code: " + billingResult.getResponseCode());
            }
        });
    }

    /**
     * A pending purchase is not paid yet, so only purchased ones are handed on.
     */
    private List<Purchase> purchased(List<Purchase> purchases) {
        // For example, one PURCHASED and one PENDING purchase give a list holding only the first.
        List<Purchase> result = new ArrayList<>();
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                result.add(purchase);
            }
        }
        return result;
    }

    public void queryDetails(String productType, String productId, ProductDetailsResponseListener responseListener) {
        QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(productType)
                .build();
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(Collections.singletonList(product)).build();
        // The response goes straight to the caller's listener without any check; the caller picks
        // the ProductDetails to hand to launchPurchase.
        billingClient.queryProductDetailsAsync(params, responseListener);
    }

    public void launchPurchase(ProductDetails productDetails) {
        BillingFlowParams.ProductDetailsParams productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails).build();
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(productParams)).build();
        // The returned result only tells whether the flow could start; whether the user paid
        // arrives later in onPurchasesUpdated.
        BillingResult billingResult = billingClient.launchBillingFlow(activity, params);
        Log.d(TAG, "Purchase flow launched. Response code: " + billingResult.getResponseCode());
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Any response other than OK, including the user cancelling, and an OK with no purchase
        // list both end in onPurchaseFailed.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            listener.onPurchasesUpdated(purchased(purchases));
        } else {
            Log.w(TAG, "Purchase failed. Response code: " + billingResult.getResponseCode());
            listener.onPurchaseFailed();
        }
    }
}
