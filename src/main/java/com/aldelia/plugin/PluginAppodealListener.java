package com.aldelia.plugin;

/**
 * Forwards each Appodeal callback to a static native method with the same meaning. The native side
 * has no instance state, so all listeners of this class reach the same native handlers.
 */
public class PluginAppodealListener implements PluginAppodealDelegate {

    /**
     * Called when user close video
     */
    @Override
   public void onNonSkippableVideoClosed(boolean finished) {
        // The finished flag is dropped, so native code cannot tell a completed close from an early
        // one.
        onNativeNonSkippableVideoClosed();
    }

    /**
     * Called when an ad load failed
     */
    @Override
    public void onNonSkippableVideoFailedToLoad() {
        onNativeNonSkippableVideoFailedToLoad();
    }

    /**
     * Called when video playback finishes
     */
    @Override
    public void onNonSkippableVideoFinished() {
        onNativeNonSkippableVideoFinished();
    }

    /**
     * Called when an ad load succeed
     */
    @Override
    public void onNonSkippableVideoLoaded() {
        onNativeNonSkippableVideoLoaded();
    }

    /**
     * Called before non skippable video showing
     */
    @Override
    public void onNonSkippableVideoShown() {
        onNativeNonSkippableVideoShown();
    }

    @Override
    public void onRewardedVideoFinished(int amount, String name) {
        // The reward amount and name are passed through unchanged, and this is the only point
        // where native code hears of a reward.
        onNativeRewardVideoFinished(amount, name);
    }

    @Override
    public void onRewardedVideoClosed(boolean finished) {
        // The finished flag is dropped here too.
        onNativeRewardVideoClosed();
    }

    @Override
    public void onRewardedVideoFailedToLoad() {
        onNativeRewardVideoFailedToLoad();
    }

    @Override
    public void onRewardedVideoLoaded() {
        onNativeRewardVideoLoaded();
    }

    @Override
    public void onRewardedVideoShown() {
        onNativeRewardVideoShown();
    }

    /**
     * Called when user click on interstitial
     */
    @Override
    public void onInterstitialClicked() {
        onNativeInterstitialClicked();
    }

    /**
     * Called when user close interstitial
     */
    @Override
    public void onInterstitialClosed() {
        onNativeInterstitialClosed();
    }

    /**
     * Called when an ad load failed
     */
    @Override
    public void onInterstitialFailedToLoad() {
        onNativeInterstitialFailedToLoad();
    }

    /**
     * Called when an ad load succeed
     *
     * @param isPrecache indicates that ad was loaded via cache
     */
    @Override
    public void onInterstitialLoaded(boolean isPrecache) {
        // Only the interstitial path keeps the precache flag, whereas banner loads drop theirs.
        onNativeInterstitialLoaded(isPrecache);
    }

    /**
     * Called before interstitial showing
     */
    @Override
    public void onInterstitialShown() {
        onNativeInterstitialShown();
    }

    /**
     *  Called when user click on Banner
     */
    @Override
    public void onBannerClicked() {
        onNativeBannerClicked();
    }

    /**
     *  Called when an ad load failed
     */
    @Override
    public void onBannerFailedToLoad() {
        onNativeBannerFailedToLoad();
    }

    /**
     *  Called when an ad load success
     */
    @Override
    public void onBannerLoaded(int height, boolean isPrecache) {
        // Height and precache are not passed on, since the native banner load method takes no
        // arguments.
        onNativeBannerLoaded();
    }

    /**
     *  Called before  Banner showing
     */
    @Override
    public void onBannerShown() {
        onNativeBannerShown();
    }

    // native functions modify skippable video
    public static native void onNativeSkippableVideoClosed();
    /**
     * The skippable and plain video natives are declared, but no callback in this class calls
     * them.
     */
    public static native void onNativeSkippableVideoFailedToLoad();
    public static native void onNativeSkippableVideoFinished();
    public static native void onNativeSkippableVideoLoaded();
    public static native void onNativeSkippableVideoShown();

    // native function modify non - skippable video
    public static native void onNativeNonSkippableVideoClosed();
    public static native void onNativeNonSkippableVideoFailedToLoad();
    public static native void onNativeNonSkippableVideoFinished();
    public static native void onNativeNonSkippableVideoLoaded();
    public static native void onNativeNonSkippableVideoShown();

    // native function modify reward video
    public static native void onNativeRewardVideoClosed();
    public static native void onNativeRewardVideoFailedToLoad();
    public static native void onNativeRewardVideoFinished(int amount, String name);
    public static native void onNativeRewardVideoLoaded();
    public static native void onNativeRewardVideoShown();

    // native function modify video
    public static native void onNativeVideoClosed();
    public static native void onNativeVideoFailedToLoad();
    public static native void onNativeVideoFinished();
    public static native void onNativeVideoLoaded();
    public static native void onNativeVideoShown();

    // native function modify interstitial
    public static native void onNativeInterstitialClicked();
    public static native void onNativeInterstitialClosed();
    public static native void onNativeInterstitialFailedToLoad();
    public static native void onNativeInterstitialLoaded(boolean isPrecache);
    public static native void onNativeInterstitialShown();

    // native function modify banner
    public static native void onNativeBannerClicked();
    public static native void onNativeBannerFailedToLoad();
    public static native void onNativeBannerLoaded();
    public static native void onNativeBannerShown();

}
