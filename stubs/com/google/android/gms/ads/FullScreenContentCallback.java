// Stand-in for com.google.android.gms.ads.FullScreenContentCallback of the Google Mobile Ads SDK:
// the full-screen callbacks the app overrides.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
