/*
 * Runs the ad flow from one shared instance. requestConsent updates consent info through the User
 * Messaging Platform, may show a consent form, and then calls initAds at most once per request;
 * initAds configures and starts Mobile Ads and loads one interstitial. The instance holds the
 * consent info, the loaded interstitial and a single banner view. The interstitial field is set
 * when a load succeeds and cleared on dismissal, show failure, load failure or releaseBanner.
 * Callers check isInterstitialReady or use showInterstitialOrSkip before showing, use loadBanner
 * and detachBanner to build and move the banner, and call releaseBanner to tear it down.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import com.google.android.gms.ads.initialization.InitializationStatus;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import ads.BannerView;
import app.res.StringIds;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdManager {
    /**
     * Created lazily on the first getInstance call; every caller shares its ad and consent state.
     */
    private static AdManager instance;

    private ConsentInformation consentInformation;
    private InterstitialAd interstitialAd;
    private BannerView bannerView;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Completion target for MobileAds.initialize in initAds; the interstitial load in initAds
     * starts without waiting for it.
     */
    private static void ignoreInitStatus(InitializationStatus initializationStatus) {
        // The initialization status is not used.
    }

    /**
     * Every ad request, banner and interstitial alike, carries the AdMob "npa" extra set to "1",
     * which asks for non-personalized ads.
     */
    private AdRequest buildAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        return builder.build();
    }

    /**
     * Width in dp is pixels divided by density, e.g. 1080 px at density 3.0 gives 360; the cast
     * drops any fraction, and the result sizes an anchored adaptive banner for the current
     * orientation.
     */
    private AdSize buildAdSize(Context context) {
        DisplayMetrics dm = AppUtils.getDisplayMetrics(context);
        int adWidth = (int) (dm.widthPixels / dm.density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    /**
     * A load starts only when no interstitial is held, so a call while one is ready does nothing
     * and its listener is never called.
     */
    private void loadInterstitial(Activity activity, InterstitialFlowListener listener) {
        System.out.println("loadAds loadInterstitialAd mInterstitialAd "+interstitialAd);
        if (interstitialAd == null) {
            InterstitialAd.load(activity, activity.getString(StringIds.interstitial_ad_unit_id), buildAdRequest(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    System.out.println("loadAds onAdFailedToLoad");
                    // Clearing the field lets the next loadInterstitial call try again.
                    interstitialAd = null;
                    if (listener != null) listener.onAdFailed();
                }

                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    System.out.println("loadAds onAdLoaded");
                    // The ad is stored before the listener runs, so isInterstitialReady() is
                    // already true inside onAdLoaded().
                    interstitialAd = ad;
                    if (listener != null) listener.onAdLoaded();
                    // The content callback is attached after onAdLoaded(), so a show started
                    // synchronously from onAdLoaded() runs before it is set.
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // A shown ad is single-use: clearing the field after dismissal or a
                            // show failure makes isInterstitialReady false and lets
                            // loadInterstitial fetch a new one.
                            interstitialAd = null;
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            interstitialAd = null;
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {

                        }
                    });
                }
            });
        }
    }

    /**
     * True only between a successful load and the ad's dismissal, show failure or releaseBanner.
     */
    public boolean isInterstitialReady() {
        System.out.println("canShowInterstitialAd "+interstitialAd);
        return interstitialAd != null;
    }

    /**
     * Removes the banner from its parent before destroying it, then drops both the banner and the
     * interstitial so the next loadBanner or loadInterstitial builds new ones; with no banner it
     * only clears the fields.
     */
    public void releaseBanner() {
        if (bannerView != null) {
            if (bannerView.getParent() != null) {
                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            }
            bannerView.destroy();
        }
        bannerView = null;
        interstitialAd = null;
    }

    /**
     * Unparents the current banner so the caller can add it to another layout; the view is not
     * destroyed. Requires a banner built by loadBanner since the last releaseBanner.
     */
    public BannerView detachBanner() {
        ViewParent existingParent = bannerView.getParent();
        if (existingParent != null) {
            ((ViewGroup) existingParent).removeView(bannerView);
        }
        return bannerView;
    }

    /**
     * The banner is built and loaded only when none exists; later calls return without touching
     * the listener, so getting a fresh ad needs releaseBanner first.
     */
    public void loadBanner(Context context, BannerListener listener) {
        if (bannerView == null) {
            // Full width, content height and a layout weight of 17 inside a LinearLayout parent.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 17f);
            bannerView = new BannerView(context);
            bannerView.setLayoutParams(params);
            bannerView.setAdSize(buildAdSize(context));
            bannerView.setAdUnitId(context.getString(StringIds.banner_ad_unit_id));
            AdRequest adRequest = buildAdRequest();
            bannerView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    System.out.println("initBANER onAdFailedToLoad");
                    if (listener != null) listener.onAdFailed();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    System.out.println("initBANER onAdLoaded");
                    if (listener != null) listener.onAdLoaded();
                }
            });
            bannerView.loadAd(adRequest);
        }
    }

    /**
     * Marks the listed IDs as test devices, starts Mobile Ads, and loads the interstitial only if
     * AppUtils.canLoadAds allows it; otherwise the listener, if any, gets onAdFailed at once.
     */
    public void initAds(final Activity activity, InterstitialFlowListener listener) {
        final List<String> testDeviceIds = Arrays.asList("B3EEABB8EE11C2BE770B684D95219ECB",
                "EEDCE89260142E938E189D3EF3030937",
                "B7F49EAF13F424F1C1603BC32D1615C8",
                "817FFD5EC67C20D70D6D9201C884EAC9",
                "2731B89790D2D55AE458F1E3440F43A5");
        RequestConfiguration configuration = new RequestConfiguration.Builder()
                .setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
        MobileAds.initialize(activity, initializationStatus -> ignoreInitStatus(initializationStatus));

        if (AppUtils.canLoadAds(activity)) {
            loadInterstitial(activity, listener);
        } else if (listener != null) {
            listener.onAdFailed();
        }
    }

    /**
     * Precondition: listener must be non-null. The form and region branches call it without a
     * check, unlike initAds.
     */
    public void requestConsent(final Activity activity, InterstitialFlowListener listener) {
        // Registers hashed test-device IDs for the consent flow; no debug geography is set.
        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(activity)
                .addTestDeviceHashedId("0B7C262843C12993DAAFD79C738BF478")
                .addTestDeviceHashedId("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDeviceHashedId("EEDCE89260142E938E189D3EF3030937")
                .addTestDeviceHashedId("B7F49EAF13F424F1C1603BC32D1615C8")
                .addTestDeviceHashedId("996ED3970E5A3528F2FF5DECF1354009")
                .addTestDeviceHashedId("C70D18983042B6A01C9FF08E2C006E51")
                .addTestDeviceHashedId("817FFD5EC67C20D70D6D9201C884EAC9")
                .addTestDeviceHashedId("2731B89790D2D55AE458F1E3440F43A5")
                .build();

        // Requests are not tagged as under the age of consent.
        ConsentRequestParameters options = new ConsentRequestParameters.Builder()
                .setConsentDebugSettings(debugSettings)
                .setTagForUnderAgeOfConsent(false)
                .build();

        // Kept in the field so finishConsent, the immediate check below and disposeConsent read
        // the same object.
        consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        // Ads may be started here and again from a callback; only the first start of this request
        // runs initAds, so the listener hears one result.
        final AtomicBoolean adsStarted = new AtomicBoolean(false);
        consentInformation.requestConsentInfoUpdate(
                activity,
                options,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        AppPrefs appPrefs = AppPrefs.getInstance(activity);
                        // When a consent form is available, the form path runs and eau ends up 1.
                        // Otherwise ads start directly and eau is stored as 0.
                        if (consentInformation.isConsentFormAvailable()) {
                            // The form is shown only if the platform requires it; finishConsent
                            // runs after it closes or fails, with loadAndShowError null on
                            // success.
                            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, loadAndShowError -> finishConsent(appPrefs, activity, listener, loadAndShowError));
                        } else {
                            if (!adsStarted.getAndSet(true)) initAds(activity, listener);
                            appPrefs.setEau(0);
                        }
                    }

                    private void finishConsent(AppPrefs appPrefs, Activity activity, InterstitialFlowListener listener, FormError loadAndShowError) {
                        // A form error is only logged; the flow goes on as if the form had closed.
                        if (loadAndShowError != null) {
                            Log.w("MainActivity1", String.format("%s: %s", loadAndShowError.getErrorCode(), loadAndShowError.getMessage()));
                        }
                        appPrefs.setEau(1);
                        // When canRequestAds() is false after the form, the caller is told there
                        // is no interstitial.
                        if (consentInformation.canRequestAds()) {
                            RegionChecker checker = RegionChecker.INSTANCE;
                            // Either check passing is enough to start ads; if both fail, consent
                            // info is reset and the caller hears onAdFailed.
                            if (checker.canShowAds(activity) || checker.canShowPersonalizedAds(activity)) {
                                if (!adsStarted.getAndSet(true)) initAds(activity, listener);
                            } else {
                                disposeConsent();
                                listener.onAdFailed();
                            }
                        } else {
                            listener.onAdFailed();
                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError requestConsentError) {
                        System.out.println("Main1 onConsentInfoUpdateFailure " + requestConsentError.getMessage());
                        // Ads are still started after a consent update failure; initAds tells the
                        // caller how the load ends.
                        if (!adsStarted.getAndSet(true)) initAds(activity, listener);
                    }
                });

        // This check runs right away, without waiting for the update callbacks; adsStarted keeps a
        // callback from running initAds a second time.
        if (consentInformation.canRequestAds() && !adsStarted.getAndSet(true)) {
            initAds(activity, listener);
        }
    }

    /**
     * Resets the platform's stored consent state; does nothing before requestConsent has run.
     */
    public void disposeConsent() {
        if (consentInformation != null) {
            consentInformation.reset();
        }
    }

    /**
     * interstitialAd must be non-null here; showInterstitialOrSkip checks isInterstitialReady
     * first.
     */
    public void showInterstitial(Activity activity) {
        interstitialAd.show(activity);
    }

    /**
     * When no ad is ready, a reload starts with no listener and the callback fires at once, so the
     * caller goes on without waiting; when an ad is shown, the callback is not called.
     */
    public void showInterstitialOrSkip(Activity activity, ShowCallback callback) {
        if (isInterstitialReady()) {
            showInterstitial(activity);
        } else {
            loadInterstitial(activity, null);
            callback.onNotShown();
        }
    }
}
