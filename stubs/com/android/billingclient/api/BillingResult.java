// Stand-in for com.android.billingclient.api.BillingResult of the Play Billing Library. Its
// constructor is the stand-in's own.
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
