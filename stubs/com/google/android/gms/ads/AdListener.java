// Stand-in for com.google.android.gms.ads.AdListener of the Google Mobile Ads SDK: the banner
// callbacks the app overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdLoaded() {
    }
}
