package app.core;

/**
 * Told by AdManager whether the consent and interstitial flow ended with an interstitial loaded.
 */
public interface InterstitialFlowListener {
    void onAdFailed();

    void onAdLoaded();
}
