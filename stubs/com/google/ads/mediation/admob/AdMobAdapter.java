// Stand-in for com.google.ads.mediation.admob.AdMobAdapter, the AdMob adapter of the Google Mobile
// Ads SDK: the app only names its class to key the network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
