/*
 * Exercises the game's AppActivity under Robolectric: it launches the activity, calls
 * AppActivity's static entry points and checks what reaches Android, such as started intents,
 * scheduled alarms, posted notifications, shown dialogs and requested permissions. It also reads
 * the Fabric, Answers and Appodeal logs and the native-side calls recorded in NativeCalls. Setup
 * resets the static state that would otherwise carry from one test to the next.
 */
package com.branedor.egg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest
{
	private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

	private ActivityController<AppActivity> controller;
	private AppActivity activity;

	@Before
	public void launch()
	{
		NativeCalls.calls.clear();
		// permissionAsked is static and survives between tests; left set, beginShareRoutine would
		// report refusal without asking, as the last share test shows.
		AppActivity.permissionAsked = false;
		// setup() runs create, start and resume, so the activity begins visible.
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
	}

	private static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String logs(String tag)
	{
		StringBuilder text = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
		{
			text.append(item.msg).append('\n');
		}
		return text.toString();
	}

	@Test
	public void launchShowsTheGameViewAndFollowsVisibility()
	{
		assertEquals(activity.getGLSurfaceView(), ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		assertEquals("started kit Crashlytics\nstarted kit CrashlyticsNdk\n", logs("Fabric"));
		assertTrue(logs("Appodeal").contains("disableLocationPermissionCheck()\ndisableWriteExternalStoragePermissionCheck()"));
		assertTrue(AppActivity.activityVisible);
		// Visibility follows each lifecycle step: pause and stop clear it, resume and start set
		// it, so start after stop makes it visible before any resume, and destroy clears it.
		controller.pause();
		assertFalse(AppActivity.activityVisible);
		controller.resume();
		assertTrue(AppActivity.activityVisible);
		controller.pause().stop();
		assertFalse(AppActivity.activityVisible);
		controller.start();
		assertTrue(AppActivity.activityVisible);
		controller.destroy();
		assertFalse(AppActivity.activityVisible);
	}

	@Test
	public void focusAndTapHideTheSystemBars()
	{
		View decor = activity.getWindow().getDecorView();
		// Focus sets the sticky immersive flag; once the flags are cleared, a tap on the game view
		// sets the plain immersive flag.
		activity.onWindowFocusChanged(true);
		assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);

		decor.setSystemUiVisibility(0);
		long now = SystemClock.uptimeMillis();
		View game = activity.getGLSurfaceView();
		game.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		game.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE) != 0);
	}

	@Test
	public void buildNumberIsTheVersionCode()
	{
		assertEquals("1", AppActivity.buildNumber());
	}

	@Test
	public void openUrlStartsAViewIntentAndCatchesANullUrl()
	{
		AppActivity.openUrl("https://example.com/egg");
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.parse("https://example.com/egg"), started.getData());

		// A null URL starts nothing, and the call does not throw.
		AppActivity.openUrl(null);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/** Fires the scheduled alarm as the system does, and returns the notifications then posted. */
	private List<Notification> fireAlarm()
	{
		AlarmManager alarms = activity.getSystemService(AlarmManager.class);
		// getNextScheduledAlarm takes the alarm out of the schedule, so each call fires the next
		// one; with none left it gives null and the send below fails as an AssertionError.
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		try
		{
			alarm.operation.send();
		}
		catch (Exception e)
		{
			throw new AssertionError(e);
		}
		// Runs the main looper so that what sending the alarm's intent posts has run before the
		// notifications are read.
		idle();
		return shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications();
	}

	private static String text(Notification notification)
	{
		return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	@Test
	public void notificationIsPostedWhileTheGameIsHidden()
	{
		// The delay is in seconds: 60 gives an RTC_WAKEUP alarm 60000 ms ahead, with 5 s of slack
		// for the time between this line and the call.
		long due = System.currentTimeMillis() + 60000;
		AppActivity.sendNotification(60, "The egg is ready", "7", "content://sounds/crack");
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(activity.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		assertTrue(Math.abs(alarm.getTriggerAtMs() - due) < 5000);

		// The game must be hidden for the alarm to post; the id string "7" becomes notification id
		// 7, titled Egg, with a fixed suffix after the text.
		controller.pause().stop();
		fireAlarm();
		NotificationManager manager = activity.getSystemService(NotificationManager.class);
		Notification posted = shadowOf(manager).getNotification(7);
		assertEquals("Egg", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("The egg is ready \uD83C\uDF81\uD83D\uDC23\uD83D\uDE04", text(posted));
		assertEquals(Uri.parse("content://sounds/crack"), posted.sound);

		AppActivity.removeAllNotifications();
		assertEquals(0, shadowOf(manager).size());
	}

	@Test
	public void notificationEdgeCases()
	{
		// visible: nothing is posted
		AppActivity.sendNotification(1, "seen", "3", null);
		assertEquals(0, fireAlarm().size());

		controller.pause().stop();
		// an id that is not a number: nothing is posted, nothing thrown
		AppActivity.sendNotification(1, "bad", "x", null);
		// fireAlarm found an alarm, so the bad id still schedules one; it is dropped only when the
		// alarm fires.
		assertEquals(0, fireAlarm().size());

		// calls before the alarm fires: each id keeps its alarm, and the same id takes the latest call
		AppActivity.sendNotification(60, "first", "1", "content://sounds/first");
		AppActivity.sendNotification(60, "old", "2", "content://sounds/old");
		// With a null sound the notification gets the default notification ringtone, as checked at
		// the end.
		AppActivity.sendNotification(60, "second", "2", null);
		assertEquals(2, shadowOf(activity.getSystemService(AlarmManager.class)).getScheduledAlarms().size());
		fireAlarm();
		fireAlarm();
		NotificationManager manager = activity.getSystemService(NotificationManager.class);
		assertTrue(text(shadowOf(manager).getNotification(1)).startsWith("first "));
		assertTrue(text(shadowOf(manager).getNotification(2)).startsWith("second "));
		assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), shadowOf(manager).getNotification(2).sound);
	}

	@Test
	public void logEventReachesAnswers()
	{
		// The event name and one attribute name and value reach Answers as a custom event with a
		// one-entry map.
		AppActivity.logEvent("level_done", "level", "3");
		assertEquals("custom event level_done {level=3}\n", logs("Answers"));
	}

	@Test
	public void alertButtonsSendTheirEventsAndBackDismisses()
	{
		// Arguments are an event code, title, message, negative label and positive label: the
		// positive button sends the code, the negative sends -1, and back dismisses with no event.
		AppActivity.showAlert(5, "Hatch?", "The egg wants out", "Later", "Hatch");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Hatch?", shadowOf(dialog).getTitle().toString());
		assertEquals("The egg wants out", shadowOf(dialog).getMessage().toString());
		assertEquals("Later", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();

		AppActivity.showAlert(5, "Hatch?", "The egg wants out", "Later", "Hatch");
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(Arrays.asList("sendEvent(5)", "sendEvent(-1)"), NativeCalls.calls);

		AppActivity.showAlert(5, "Hatch?", "The egg wants out", "Later", "Hatch");
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(dialog.isShowing());
		// Back dismissed the third dialog without adding to the two button events.
		assertEquals(2, NativeCalls.calls.size());
	}

	@Test
	public void ratingsItemsSendTheirEvents()
	{
		// Items send 100 plus their index: the first gives 100, the second 101.
		AppActivity.onRatings("Achievements", "Leaderboards");
		assertArrayEquals(new CharSequence[] {"Achievements", "Leaderboards"}, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		AppActivity.onRatings("Achievements", "Leaderboards");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(Arrays.asList("sendEvent(100)", "sendEvent(101)"), NativeCalls.calls);
	}

	@Test
	public void shareWithPermissionCopiesTheImageAndAttachesIt() throws Exception
	{
		shadowOf(activity.getApplication()).grantPermissions(STORAGE);
		// With the permission granted, beginShareRoutine reports 1 at once with no request, and
		// copyImageToExtDir copies the asset egg0.png byte for byte to getImagePath, then reports
		// doFinishSharing(true).
		AppActivity.beginShareRoutine();
		AppActivity.copyImageToExtDir();
		assertEquals(Arrays.asList("nativeOnRequestAndroidPermissionsResult(" + STORAGE + ", 1)", "doFinishSharing(true)"), NativeCalls.calls);
		try (InputStream asset = activity.getAssets().open("egg0.png"))
		{
			assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(new File(AppActivity.getImagePath()).toPath()));
		}

		AppActivity.finishShare("My egg");
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("image/*", share.getType());
		assertEquals("My egg", share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Uri.parse("file://" + AppActivity.getImagePath()), share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void shareWithoutPermissionAsksOnceThenReportsRefusal()
	{
		shadowOf(activity.getApplication()).denyPermissions(STORAGE);
		// Denied: a request goes out under REQUEST_SINGLE_PERMISSION, and nothing is reported
		// until its result.
		AppActivity.beginShareRoutine();
		assertEquals(AppActivity.REQUEST_SINGLE_PERMISSION, shadowOf(activity).getLastRequestedPermission().requestCode);
		assertTrue(NativeCalls.calls.isEmpty());

		// Results report the grant state as 0 or 1; a result with another request code is ignored.
		activity.onRequestPermissionsResult(AppActivity.REQUEST_SINGLE_PERMISSION, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
		activity.onRequestPermissionsResult(AppActivity.REQUEST_SINGLE_PERMISSION, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
		activity.onRequestPermissionsResult(42, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
		// an interrupted request gives empty arrays: nothing is reported
		activity.onRequestPermissionsResult(AppActivity.REQUEST_SINGLE_PERMISSION, new String[0], new int[0]);
		// Asked once already and still denied, the second share reports 0 at once without a new
		// request.
		AppActivity.beginShareRoutine();
		String report = "nativeOnRequestAndroidPermissionsResult(" + STORAGE + ", ";
		assertEquals(Arrays.asList(report + "0)", report + "1)", report + "0)"), NativeCalls.calls);

		// With the permission still denied and nothing copied, the share carries only the text.
		AppActivity.finishShare("My egg");
		Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("My egg", share.getStringExtra(Intent.EXTRA_TEXT));
		assertFalse(share.hasExtra(Intent.EXTRA_STREAM));
	}
}
