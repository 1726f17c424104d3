// Stand-in for com.google.android.gms.ads.AdRequest of the Google Mobile Ads SDK. The network extras
// are taken and dropped, as no ad service is asked.
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
