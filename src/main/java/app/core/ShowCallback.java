package app.core;

/**
 * Told by AdManager.showInterstitialOrSkip when no interstitial was ready to show.
 */
public interface ShowCallback {
    void onNotShown();
}
