package app.core;

/**
 * Told by AdManager.loadBanner whether the banner it built has loaded.
 */
public interface BannerListener {
    void onAdFailed();

    void onAdLoaded();
}
