// Stand-in for the game's native side (C++, not in this repository): the native methods that
// PluginAppodealListener's callbacks call, each recorded in NativeCalls.
package com.branedor.egg;

import com.aldelia.plugin.PluginAppodealListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Each of the nineteen shadowed methods only appends its name and arguments to NativeCalls.calls
 * instead of entering native code; just two pass arguments, so onNativeRewardVideoFinished(5,
 * "coins") records "onNativeRewardVideoFinished(5, coins)" and onNativeInterstitialLoaded(true)
 * records "onNativeInterstitialLoaded(true)".
 */
@Implements(PluginAppodealListener.class)
public class ShadowPluginAppodealListener
{
	@Implementation
	protected static void onNativeNonSkippableVideoClosed()
	{
		NativeCalls.add("onNativeNonSkippableVideoClosed");
	}

	@Implementation
	protected static void onNativeNonSkippableVideoFailedToLoad()
	{
		NativeCalls.add("onNativeNonSkippableVideoFailedToLoad");
	}

	@Implementation
	protected static void onNativeNonSkippableVideoFinished()
	{
		NativeCalls.add("onNativeNonSkippableVideoFinished");
	}

	@Implementation
	protected static void onNativeNonSkippableVideoLoaded()
	{
		NativeCalls.add("onNativeNonSkippableVideoLoaded");
	}

	@Implementation
	protected static void onNativeNonSkippableVideoShown()
	{
		NativeCalls.add("onNativeNonSkippableVideoShown");
	}

	@Implementation
	protected static void onNativeRewardVideoClosed()
	{
		NativeCalls.add("onNativeRewardVideoClosed");
	}

	@Implementation
	protected static void onNativeRewardVideoFailedToLoad()
	{
		NativeCalls.add("onNativeRewardVideoFailedToLoad");
	}

	@Implementation
	protected static void onNativeRewardVideoLoaded()
	{
		NativeCalls.add("onNativeRewardVideoLoaded");
	}

	@Implementation
	protected static void onNativeRewardVideoShown()
	{
		NativeCalls.add("onNativeRewardVideoShown");
	}

	@Implementation
	protected static void onNativeInterstitialClicked()
	{
		NativeCalls.add("onNativeInterstitialClicked");
	}

	@Implementation
	protected static void onNativeInterstitialClosed()
	{
		NativeCalls.add("onNativeInterstitialClosed");
	}

	@Implementation
	protected static void onNativeInterstitialFailedToLoad()
	{
		NativeCalls.add("onNativeInterstitialFailedToLoad");
	}

	@Implementation
	protected static void onNativeInterstitialShown()
	{
		NativeCalls.add("onNativeInterstitialShown");
	}

	@Implementation
	protected static void onNativeBannerClicked()
	{
		NativeCalls.add("onNativeBannerClicked");
	}

	@Implementation
	protected static void onNativeBannerFailedToLoad()
	{
		NativeCalls.add("onNativeBannerFailedToLoad");
	}

	@Implementation
	protected static void onNativeBannerLoaded()
	{
		NativeCalls.add("onNativeBannerLoaded");
	}

	@Implementation
	protected static void onNativeBannerShown()
	{
		NativeCalls.add("onNativeBannerShown");
	}

	@Implementation
	protected static void onNativeRewardVideoFinished(int amount, String name)
	{
		NativeCalls.add("onNativeRewardVideoFinished", amount, name);
	}

	@Implementation
	protected static void onNativeInterstitialLoaded(boolean isPrecache)
	{
		NativeCalls.add("onNativeInterstitialLoaded", isPrecache);
	}
}
