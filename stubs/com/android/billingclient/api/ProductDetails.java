// Stand-in for com.android.billingclient.api.ProductDetails of the Play Billing Library: the product
// a query asked for. Its constructor is the stand-in's own.
package com.android.billingclient.api;

public final class ProductDetails {
    private final String productId;

    ProductDetails(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
