// Stand-in for com.google.ads.consent.ConsentInformation of the older Google Consent SDK. There is
// no consent server here: every update fails on the main looper, and the request location stays
// unknown.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    private static ConsentInformation instance;

    private ConsentInformation() {
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onFailedToUpdateConsentInfo("No consent server"));
    }

    /**
     * No server has told where the request comes from, so the location counts as unknown.
     */
    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }
}
