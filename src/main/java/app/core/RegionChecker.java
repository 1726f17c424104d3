package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * Reads the IAB TCF v2 choices that the consent form stores in the default SharedPreferences and
 * tells whether Google may serve ads. Google (vendor 755) needs consent for purpose 1 and, for
 * purposes 2, 7, 9 and 10, consent or legitimate interest; personalized ads also need consent for
 * purposes 3 and 4. Where GDPR does not apply, both checks pass.
 */
public final class RegionChecker {
    public static final RegionChecker INSTANCE = new RegionChecker();

    private static final int GOOGLE_VENDOR_ID = 755;
    private static final int[] BASIC_PURPOSES = {2, 7, 9, 10};

    private RegionChecker() {
    }

    public boolean canShowAds(Context context) {
        return check(context, new int[]{1});
    }

    public boolean canShowPersonalizedAds(Context context) {
        return check(context, new int[]{1, 3, 4});
    }

    private boolean check(Context context, int[] consentPurposes) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs.getInt("IABTCF_gdprApplies", 0) != 1) {
            return true;
        }
        String purposeConsents = prefs.getString("IABTCF_PurposeConsents", "");
        String purposeInterests = prefs.getString("IABTCF_PurposeLegitimateInterests", "");
        boolean vendorConsent = isSet(prefs.getString("IABTCF_VendorConsents", ""), GOOGLE_VENDOR_ID);
        boolean vendorInterest = isSet(prefs.getString("IABTCF_VendorLegitimateInterests", ""), GOOGLE_VENDOR_ID);

        for (int purpose : consentPurposes) {
            if (!(vendorConsent && isSet(purposeConsents, purpose))) {
                return false;
            }
        }
        for (int purpose : BASIC_PURPOSES) {
            boolean consented = vendorConsent && isSet(purposeConsents, purpose);
            boolean interested = vendorInterest && isSet(purposeInterests, purpose);
            if (!consented && !interested) {
                return false;
            }
        }
        return true;
    }

    /**
     * The TCF strings hold one '0' or '1' per id, the first character for id 1.
     */
    private static boolean isSet(String bits, int id) {
        return bits != null && bits.length() >= id && bits.charAt(id - 1) == '1';
    }
}
