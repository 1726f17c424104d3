// Stand-in for com.google.android.gms.ads.LoadAdError of the Google Mobile Ads SDK: the error every
// ad load of these stand-ins ends with. Its constructor is the stand-in's own.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError() {
    }
}
