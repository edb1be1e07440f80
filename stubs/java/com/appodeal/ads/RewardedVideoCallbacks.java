// Stand-in for the Appodeal SDK (an ad service): the rewarded video callbacks that the plug-in implements.
package com.appodeal.ads;

public interface RewardedVideoCallbacks {
    void onRewardedVideoLoaded();

    void onRewardedVideoFailedToLoad();

    void onRewardedVideoShown();

    void onRewardedVideoFinished(int amount, String currency);

    void onRewardedVideoClosed(boolean finished);
}
