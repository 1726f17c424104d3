// Stand-in for com.google.android.gms.ads.RequestConfiguration of the Google Mobile Ads SDK. The
// test device ids are taken and dropped, as no ad service is asked.
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {
    private RequestConfiguration() {
    }

    public static class Builder {
        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
