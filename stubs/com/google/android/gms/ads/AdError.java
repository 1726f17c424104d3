// Stand-in for com.google.android.gms.ads.AdError of the Google Mobile Ads SDK, which cannot be had
// here. The app reads nothing from it.
package com.google.android.gms.ads;

public class AdError {
}
