// Stand-in for com.google.ads.consent.ConsentStatus of the older Google Consent SDK.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
