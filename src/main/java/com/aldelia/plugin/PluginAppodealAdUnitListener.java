/*
 * Turns ad SDK callbacks for banner, interstitial, rewarded and non-skippable video ads into
 * events on one ad unit. Each event is tagged with a format string and an AdActionType. Each
 * callback forwards to the unit's notifyPlayAdResult with a null last argument, and SDK parameters
 * such as banner height and precache flags are dropped. A finished rewarded video also reports its
 * reward through notifyRewardResult. The closed callbacks send the ended event only when the video
 * did not finish, so each video ends exactly once.
 */
package com.aldelia.plugin;

import com.aldelia.reflect.AdActionType;

public class PluginAppodealAdUnitListener implements PluginAppodealDelegate {
    /**
     * Receives every event; it is set once by the constructor and never null-checked, so a null
     * unit fails on the first callback.
     */
    private AbstractAdUnit _unit;

    public PluginAppodealAdUnitListener(AbstractAdUnit unit) {
        _unit = unit;
    }

    @Override
    public void onBannerLoaded(int height, boolean isPrecache) {
        // Height and isPrecache are ignored here, and no banner callback in this class sends
        // AD_ENDED.
        _unit.notifyPlayAdResult("BANNER", AdActionType.LOADED, null);
    }

    @Override
    public void onBannerFailedToLoad() {
        _unit.notifyPlayAdResult("BANNER", AdActionType.LOAD_FAILED, null);
    }

    @Override
    public void onBannerShown() {
        _unit.notifyPlayAdResult("BANNER", AdActionType.AD_STARTED, null);
    }

    @Override
    public void onBannerClicked() {
        _unit.notifyPlayAdResult("BANNER", AdActionType.CLICKED, null);
    }

    @Override
    public void onInterstitialLoaded(boolean isPrecache) {
        _unit.notifyPlayAdResult("INTERSTITIAL", AdActionType.LOADED, null);
    }

    @Override
    public void onInterstitialFailedToLoad() {
        _unit.notifyPlayAdResult("INTERSTITIAL", AdActionType.LOAD_FAILED, null);
    }

    @Override
    public void onInterstitialShown() {
        _unit.notifyPlayAdResult("INTERSTITIAL", AdActionType.AD_STARTED, null);
    }

    @Override
    public void onInterstitialClicked() {
        _unit.notifyPlayAdResult("INTERSTITIAL", AdActionType.CLICKED, null);
    }

    @Override
    public void onInterstitialClosed() {
        _unit.notifyPlayAdResult("INTERSTITIAL", AdActionType.AD_ENDED, null);
    }

    @Override
    public void onRewardedVideoLoaded() {
        _unit.notifyPlayAdResult("REWARDED", AdActionType.LOADED, null);
    }

    @Override
    public void onRewardedVideoFailedToLoad() {
        _unit.notifyPlayAdResult("REWARDED", AdActionType.LOAD_FAILED, null);
    }

    @Override
    public void onRewardedVideoShown() {
        _unit.notifyPlayAdResult("REWARDED", AdActionType.AD_STARTED, null);
    }

    @Override
    public void onRewardedVideoFinished(int amount, String currency) {
        _unit.notifyPlayAdResult("REWARDED", AdActionType.AD_ENDED, null);
        // Sent after the ended event with the SDK's currency and amount and true; for example, a
        // finish granting 5 coins yields AD_ENDED, then a reward of ("coins", 5, true).
        _unit.notifyRewardResult(currency, amount, true);
    }

    @Override
    public void onRewardedVideoClosed(boolean finished) {
        // A finished video has sent its ended event already; one closed early ends here.
        if (!finished) {
            _unit.notifyPlayAdResult("REWARDED", AdActionType.AD_ENDED, null);
        }
    }

    @Override
    public void onNonSkippableVideoLoaded() {
        _unit.notifyPlayAdResult("VIDEO", AdActionType.LOADED, null);
    }

    @Override
    public void onNonSkippableVideoFailedToLoad() {
        _unit.notifyPlayAdResult("VIDEO", AdActionType.LOAD_FAILED, null);
    }

    @Override
    public void onNonSkippableVideoShown() {
        _unit.notifyPlayAdResult("VIDEO", AdActionType.AD_STARTED, null);
    }

    @Override
    public void onNonSkippableVideoFinished() {
        // A finished video ends here, and a later close with finished=true adds nothing.
        _unit.notifyPlayAdResult("VIDEO", AdActionType.AD_ENDED, null);
    }

    @Override
    public void onNonSkippableVideoClosed(boolean finished) {
        // A finished video has sent its ended event already; one closed early ends here.
        if (!finished) {
            _unit.notifyPlayAdResult("VIDEO", AdActionType.AD_ENDED, null);
        }
    }
}
