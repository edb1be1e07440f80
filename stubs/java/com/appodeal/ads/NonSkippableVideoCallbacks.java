// Stand-in for the Appodeal SDK (an ad service): the non-skippable video callbacks that the plug-in implements.
package com.appodeal.ads;

public interface NonSkippableVideoCallbacks {
    void onNonSkippableVideoLoaded();

    void onNonSkippableVideoFailedToLoad();

    void onNonSkippableVideoShown();

    void onNonSkippableVideoFinished();

    void onNonSkippableVideoClosed(boolean finished);
}
