package com.branedor.egg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest
{
	private ActivityController<AppActivity> controller;
	private AppActivity activity;

	@Before
	public void launch()
	{
		NativeCalls.calls.clear();
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
	}

	@Test
	public void launchShowsTheGameViewAndFollowsVisibility()
	{
		assertTrue(AppActivity.activityVisible);
		assertEquals(activity.getGLSurfaceView(), ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		controller.pause();
		assertFalse(AppActivity.activityVisible);
	}
}
