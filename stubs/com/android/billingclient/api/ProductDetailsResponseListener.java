// Stand-in for com.android.billingclient.api.ProductDetailsResponseListener of the Play Billing
// Library (the form of versions 5 to 7, which hands a list).
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
