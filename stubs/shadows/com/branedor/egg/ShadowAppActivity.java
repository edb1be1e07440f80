// Stand-in for the game's native side (C++, not in this repository): AppActivity's native methods,
// each recorded in NativeCalls. It extends ShadowActivity so that shadowOf(activity) still works.
package com.branedor.egg;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(AppActivity.class)
public class ShadowAppActivity extends ShadowActivity
{
	@Implementation
	protected static void sendEvent(int eventID)
	{
		NativeCalls.add("sendEvent", eventID);
	}

	@Implementation
	protected static void doFinishSharing(boolean success)
	{
		NativeCalls.add("doFinishSharing", success);
	}

	@Implementation
	protected static void nativeOnRequestAndroidPermissionsResult(String permission, int result)
	{
		NativeCalls.add("nativeOnRequestAndroidPermissionsResult", permission, result);
	}
}
