/*
 * Merges the four ad-format callback interfaces into one type, so a single listener object can
 * handle every format.
 */
package com.aldelia.plugin;

import com.appodeal.ads.BannerCallbacks;
import com.appodeal.ads.InterstitialCallbacks;
import com.appodeal.ads.NonSkippableVideoCallbacks;
import com.appodeal.ads.RewardedVideoCallbacks;

public interface PluginAppodealDelegate extends
        BannerCallbacks,
        InterstitialCallbacks,
        NonSkippableVideoCallbacks,
        RewardedVideoCallbacks {
}
