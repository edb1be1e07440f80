// Stand-in for the Appodeal SDK (an ad service; no ads are fetched or drawn). It keeps what it is
// given and logs each call with its arguments (tag "Appodeal"). Ads of the types asked for load at
// once: interstitial is bits 1|2, banner 4|8|16|64, rewarded and non-skippable video 128.
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Appodeal {
    private static final int[] KIND_TYPES = {3, 92, 128, 128};
    private static final boolean[] loaded = new boolean[4];
    private static final List<String> disabledNetworks = new ArrayList<>();
    private static final UserSettings userSettings = new UserSettings();
    private static BannerCallbacks bannerCallbacks;
    private static InterstitialCallbacks interstitialCallbacks;
    private static NonSkippableVideoCallbacks nonSkippableVideoCallbacks;
    private static RewardedVideoCallbacks rewardedVideoCallbacks;
    private static boolean bannerShown, testing, smartBanners, bannerAnimation, locationCheck = true, storageCheck = true;
    private static int autoCacheTypes = 0xff;

    private static void log(String call, Object... args) {
        String text = Arrays.deepToString(args);
        Log.d("Appodeal", call + "(" + text.substring(1, text.length() - 1) + ")");
    }

    public static void setBannerCallbacks(BannerCallbacks callbacks) {
        log("setBannerCallbacks", callbacks.getClass().getSimpleName());
        bannerCallbacks = callbacks;
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        log("setInterstitialCallbacks", callbacks.getClass().getSimpleName());
        interstitialCallbacks = callbacks;
    }

    public static void setNonSkippableVideoCallbacks(NonSkippableVideoCallbacks callbacks) {
        log("setNonSkippableVideoCallbacks", callbacks.getClass().getSimpleName());
        nonSkippableVideoCallbacks = callbacks;
    }

    public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks) {
        log("setRewardedVideoCallbacks", callbacks.getClass().getSimpleName());
        rewardedVideoCallbacks = callbacks;
    }

    /**
     * Loads the asked kinds and fires their callbacks before returning, and a null or empty key
     * fails each kind; the real SDK fetches ads over the network and reports later.
     */
    public static void initialize(Activity activity, String appKey, int adTypes) {
        log("initialize", appKey, adTypes);
        load(adTypes, appKey != null && !appKey.isEmpty());
    }

    public static void cache(Activity activity, int adTypes) {
        log("cache", adTypes);
        load(adTypes, true);
    }

    private static void load(int adTypes, boolean success) {
        for (int kind = 0; kind < 4; kind++) {
            if ((adTypes & KIND_TYPES[kind]) == 0) {
                continue;
            }
            loaded[kind] = success;
            if (kind == 0 && interstitialCallbacks != null) {
                if (success) interstitialCallbacks.onInterstitialLoaded(false);
                else interstitialCallbacks.onInterstitialFailedToLoad();
            } else if (kind == 1 && bannerCallbacks != null) {
                if (success) bannerCallbacks.onBannerLoaded(50, false);
                else bannerCallbacks.onBannerFailedToLoad();
            } else if (kind == 2 && rewardedVideoCallbacks != null) {
                if (success) rewardedVideoCallbacks.onRewardedVideoLoaded();
                else rewardedVideoCallbacks.onRewardedVideoFailedToLoad();
            } else if (kind == 3 && nonSkippableVideoCallbacks != null) {
                if (success) nonSkippableVideoCallbacks.onNonSkippableVideoLoaded();
                else nonSkippableVideoCallbacks.onNonSkippableVideoFailedToLoad();
            }
        }
    }

    public static boolean isLoaded(int adTypes) {
        log("isLoaded", adTypes);
        for (int kind = 0; kind < 4; kind++) {
            if ((adTypes & KIND_TYPES[kind]) != 0 && loaded[kind]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the first loaded ad of the types asked for, which is then no longer loaded.
     */
    public static boolean show(Activity activity, int adTypes) {
        // Draws nothing: the activity is ignored and the shown callback fires inside this call,
        // where the real SDK displays the ad.
        log("show", adTypes);
        for (int kind = 0; kind < 4; kind++) {
            if ((adTypes & KIND_TYPES[kind]) == 0 || !loaded[kind]) {
                continue;
            }
            loaded[kind] = false;
            if (kind == 0 && interstitialCallbacks != null) interstitialCallbacks.onInterstitialShown();
            bannerShown |= kind == 1;
            if (kind == 1 && bannerCallbacks != null) bannerCallbacks.onBannerShown();
            if (kind == 2 && rewardedVideoCallbacks != null) rewardedVideoCallbacks.onRewardedVideoShown();
            if (kind == 3 && nonSkippableVideoCallbacks != null) nonSkippableVideoCallbacks.onNonSkippableVideoShown();
            return true;
        }
        return false;
    }

    /**
     * Only clears a flag; the real SDK removes the banner from the screen.
     */
    public static void hide(Activity activity, int adTypes) {
        log("hide", adTypes);
        bannerShown &= (adTypes & KIND_TYPES[1]) == 0;
    }

    public static String getVersion() {
        // The stand-in is no SDK build and has no version.
        return null;
    }

    public static UserSettings getUserSettings(Activity activity) {
        return userSettings;
    }

    public static void setTesting(boolean enabled) {
        log("setTesting", enabled);
        testing = enabled;
    }

    public static void setSmartBanners(boolean enabled) {
        log("setSmartBanners", enabled);
        smartBanners = enabled;
    }

    public static void setBannerAnimation(boolean enabled) {
        log("setBannerAnimation", enabled);
        bannerAnimation = enabled;
    }

    public static void disableNetwork(Context context, String network, int adTypes) {
        log("disableNetwork", network, adTypes);
        disabledNetworks.add(network + ":" + adTypes);
    }

    public static void disableLocationPermissionCheck() {
        log("disableLocationPermissionCheck");
        locationCheck = false;
    }

    public static void disableWriteExternalStoragePermissionCheck() {
        log("disableWriteExternalStoragePermissionCheck");
        storageCheck = false;
    }

    /**
     * Only records the bits: nothing is cached later because of them, unlike the real SDK's
     * automatic caching.
     */
    public static void setAutoCache(int adTypes, boolean autoCache) {
        log("setAutoCache", adTypes, autoCache);
        autoCacheTypes = autoCache ? autoCacheTypes | adTypes : autoCacheTypes & ~adTypes;
    }
}
