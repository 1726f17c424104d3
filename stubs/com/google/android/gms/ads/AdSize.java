// Stand-in for com.google.android.gms.ads.AdSize of the Google Mobile Ads SDK: the anchored adaptive
// banner size, which no ad ever fills here.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    private AdSize() {
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
