/*
 * Hosts the Cocos2d-x game and offers static helpers that act on the last created instance kept in
 * _activity: alarm notifications for AlarmReceiver, alert and choice dialogs, sharing, analytics,
 * URL opening and runtime permissions. Results go back through the native methods, some of them
 * queued onto the GL surface's thread. The lifecycle methods keep activityVisible current for
 * AlarmReceiver. For sharing, beginShareRoutine reports storage permission to native code either
 * at once or after a request, copyImageToExtDir writes the image where getImagePath points, and
 * finishShare attaches it when permission holds.
 */
package com.branedor.egg;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v7.app.AlertDialog;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.appodeal.ads.Appodeal;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.ndk.CrashlyticsNdk;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity
{
	/**
	 * True from onCreate, onStart or onResume until onPause, onStop or onDestroy; AlarmReceiver
	 * skips notifications while it is true.
	 */
	public static boolean activityVisible = false;

	/**
	 * Set in onCreate and not cleared in onDestroy; the static helpers use it without a null
	 * check, so they need onCreate to have run.
	 */
	private static Activity _activity = null;

	private static View mDecorView;

	private static native void sendEvent(int eventID);
	private static native void doFinishSharing(boolean success);

	public static final String imageFilename = "egg0.png";

	static final int REQUEST_SINGLE_PERMISSION = 211190;
	private static native void nativeOnRequestAndroidPermissionsResult(String permission, int result);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());

		super.onCreate(savedInstanceState);

		Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());

		_activity = this;
		activityVisible = true;

		mDecorView = getWindow().getDecorView();

		// The detector watches the game view's touches, and a single tap calls hideSystemUI; the
		// touches still reach the game.
		final GestureDetector gd = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener()
        {
		    @Override
		    public boolean onSingleTapUp(MotionEvent ev) 
			{
		        hideSystemUI();
		        return true;
		    }
		});
		getGLSurfaceView().setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent ev)
			{
				gd.onTouchEvent(ev);
				return false;
			}
		});

		// Appodeal's own location and storage permission checks are turned off at startup; storage
		// permission is asked for by beginShareRoutine.
		Appodeal.disableLocationPermissionCheck();
		Appodeal.disableWriteExternalStoragePermissionCheck();
	}

	@TargetApi(11)
	private void hideSystemUI()
	{
		// Only on API 19 and later: sets non-sticky immersive mode with low profile, so bars the
		// user swipes in stay until the next single tap calls this again.
		if(Build.VERSION.SDK_INT >= 19)
			mDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE|View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_FULLSCREEN|View.SYSTEM_UI_FLAG_IMMERSIVE);
	}

	@TargetApi(11)
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
		
		if(Build.VERSION.SDK_INT >= 19)
		{
			// On regaining focus, for example after a dialog closes, sticky immersive mode is set,
			// where swiped-in bars hide by themselves; losing focus changes nothing.
			if (hasFocus) 
 			{
    			mDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_FULLSCREEN|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
  			}
  		}
    }

	@Override
	protected void onStart()
	{
		super.onStart();

		activityVisible = true;

	}

	@Override
	protected void onStop()
	{
		super.onStop();
		activityVisible = false;
	}

	@Override
	protected void onPause()
	{
		activityVisible = false;
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		activityVisible = true;

	}

	@Override
	protected void onDestroy()
	{
	    activityVisible = false;
	    super.onDestroy();
	}
	
	public static String buildNumber()
	{
		// Returns versionCode as text, or an empty string if the package lookup fails.
		String ret = "";
		try
		{
			PackageInfo pInfo = _activity.getPackageManager().getPackageInfo(_activity.getPackageName(), 0);
			ret = String.valueOf(pInfo.versionCode);
		}
		catch (PackageManager.NameNotFoundException e) {}

		return ret;
	}

	
    public static void openUrl(String url)
    {
        try
        {
        	Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            _activity.startActivity(browserIntent);
        }
         catch ( Exception exc )
         {
            exc.printStackTrace();
		 }
    }
    
	/**
	 * Schedules AlarmReceiver after interval seconds. A null sound makes the receiver use the
	 * default sound.
	 */
	public static void sendNotification(int interval, String txt, String nID, String sound)
	{

	    // Fire time is now plus interval seconds of wall-clock time; a zero or negative interval
	    // is already past, and AlarmManager fires such alarms at once.
	    Calendar calendar = Calendar.getInstance();
	    calendar.add(Calendar.SECOND, interval);

		Intent intent = new Intent(_activity, AlarmReceiver.class);
		intent.putExtra("str", txt);
		intent.putExtra("sound", sound);

		// A null id is stored as "0", so AlarmReceiver can parse it, and all such calls share one
		// alarm and notification id 0.
		if(nID != null)
		{
			intent.putExtra("id", nID);
		}
		else
		{
			intent.putExtra("id", "0");
		}

		// The request code follows the id, so each id keeps its own alarm; a new call with the same
		// id replaces that alarm, and FLAG_UPDATE_CURRENT gives it this call's text and sound.
		PendingIntent sender = PendingIntent.getBroadcast(_activity, intent.getStringExtra("id").hashCode(),intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

		AlarmManager am = (AlarmManager) _activity.getSystemService(Context.ALARM_SERVICE);
		// From API 23, setAndAllowWhileIdle lets the alarm fire in Doze, while older versions use
		// set. RTC_WAKEUP wakes the device.
		if(IsMNC())
			am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
		else
			am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
	}

	public static void removeAllNotifications()
	{
		// remove notification
		NotificationManager nMgr = (NotificationManager) _activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// Removes notifications already shown; alarms scheduled by sendNotification stay set and
		// can still post later.
		nMgr.cancelAll();
	}

	
    public static void logEvent(String eventName, String paramName, String paramValue)
    {
        Answers.getInstance().logCustom( new CustomEvent(eventName).putCustomAttribute(paramName, paramValue) );
    }
    
    public static void showAlert(final int eventID, final String title, final String msg, final String cancelBtn, final String otherBtn)
    {
        // The dialog is built on the UI thread. The positive button sends eventID and the negative
        // button sends -1, each queued to the GL thread before sendEvent runs, and Back dismisses
        // through alertBackBtnListener without any event.
        _activity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                AlertDialog.Builder dialog = new AlertDialog.Builder(_activity)
                .setTitle(title)
                .setCancelable(true)
                .setMessage(msg)
                .setPositiveButton(otherBtn, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						((AppActivity)_activity).getGLSurfaceView().queueEvent(new Runnable()
						{
							public void run()
							{
								sendEvent(eventID);
							}
						});
					}
                })
                .setNegativeButton(cancelBtn, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						((AppActivity)_activity).getGLSurfaceView().queueEvent(new Runnable()
						{
							public void run()
							{
								sendEvent(-1);
							}
						});
					}
                })
                .setOnKeyListener(alertBackBtnListener);
                dialog.show();
            }
        });
    }

	public static void onRatings(final String ach, final String lbd)
	{
		_activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				// Item 0 sends 100 and item 1 sends 101, called directly on the UI thread rather
				// than queued as in showAlert; Back dismisses with no event.
				final CharSequence[] items = {ach,lbd};

				AlertDialog.Builder dialog = new AlertDialog.Builder(_activity)
						.setCancelable(true)
						.setItems(items, new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which)
							{
								if(which == 0)
									sendEvent(100);
								else
									sendEvent(101);
							}
						})
						.setOnKeyListener(alertBackBtnListener);
				dialog.show();
			}
		});
	}

    // Global listener that we attach to all Dialogs that we create.
	static DialogInterface.OnKeyListener alertBackBtnListener = new DialogInterface.OnKeyListener()
	{
		// Consumes Back and dismisses; onKey sees both key down and key up, and the down event
		// already closes the dialog. Other keys return false for default handling.
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
		{
			boolean ret = false;
			
			if (keyCode == KeyEvent.KEYCODE_BACK)
			{
				dialog.dismiss();
				ret = true;
			}

			return ret;
		}
	};

	public static String getImagePath()
	{
		File imgdir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

		return imgdir.getAbsolutePath() + File.separator + imageFilename;
	}
		

	public static void finishShare(String comment)
	{
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/*");
		
		share.putExtra(Intent.EXTRA_TEXT, comment);

		// The image is attached only with storage permission, which is always held below API 23;
		// without it only the comment text is shared.
		if(AppActivity.HasAndroidPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE))
		{
			Uri uri = Uri.parse("file://" + getImagePath());
			
			share.putExtra(Intent.EXTRA_STREAM, uri);
			share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		
		if (share != null)
			_activity.startActivity(Intent.createChooser(share, ""));
	}

	/**
	 * Reports 1 at once when storage permission holds. Otherwise it asks the system once per
	 * process, with the answer arriving through onRequestPermissionsResult, and on later calls it
	 * reports 0 without asking. Here the native callback runs on the caller's thread.
	 */
	public static void beginShareRoutine()
	{
		// if we're allowed, then just continue
		if(AppActivity.HasAndroidPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE))
		{
			nativeOnRequestAndroidPermissionsResult(Manifest.permission.WRITE_EXTERNAL_STORAGE, 1);
		}
		else if(permissionAsked == false)
		{
			permissionAsked = true;
			AppActivity.RequestAndroidPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		else
		{
			nativeOnRequestAndroidPermissionsResult(Manifest.permission.WRITE_EXTERNAL_STORAGE, 0);
		}
	}

	/**
	 * Copies the bundled asset into public Pictures, where getImagePath points. A failed read or
	 * write throws before doFinishSharing is called; the streams are closed either way.
	 */
	public static void copyImageToExtDir() throws IOException
	{
		InputStream input = _activity.getAssets().open(imageFilename);

		File outputFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath(), imageFilename);

		byte[] buffer = new byte[1024];

		FileOutputStream output = null;
		try
		{
			output = new FileOutputStream(outputFile);

			int read = 0;
			// Copies in 1024-byte chunks until read returns -1; an existing file of that name is
			// overwritten.
			while((read = input.read(buffer, 0, buffer.length)) >= 0)
				output.write(buffer, 0, read);

			output.flush();
		}
		finally
		{
			if(output != null)
				output.close();
			input.close();
		}

		// Also skipped when closing either stream throws.
		doFinishSharing(true);
	}

	@SuppressLint("NewApi")
    
	public static boolean HasAndroidPermission(String permission)
	{
		// Below API 23 permissions are granted at install, so this is true without asking.
		return !IsMNC() || _activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}
	
	@SuppressLint("NewApi")
	public static void RequestAndroidPermission(String permission)
	{
		if(IsMNC())
			_activity.requestPermissions(new String[]{permission},REQUEST_SINGLE_PERMISSION);
	}
	
	public static boolean IsMNC()
	{
		return Build.VERSION.SDK_INT >= 23;
	}
	
	/**
	 * Set by beginShareRoutine and not reset in this class, so while permission stays missing,
	 * later share attempts report 0 without asking again.
	 */
	public static boolean permissionAsked = false;
	
    @SuppressLint("NewApi") 
    @Override     
    public void onRequestPermissionsResult(int code, final String[] permissions, final int[] grantResults)     
    {         
    	// Codes this class does not handle go to the Cocos2d-x activity's handler.
    	if(GetPermissionsResult(code, permissions, grantResults) == false)           
    		super.onRequestPermissionsResult(code, permissions, grantResults);     
    }
    
    /**
     * Only the first permission and its result are reported, 1 for granted and 0 otherwise;
     * returns true for this class's request code.
     */
    public static boolean GetPermissionsResult(int code, final String[] permissions, final int[] grantResults)     
    {         
    	boolean handled = false;          

    	// An interrupted request delivers empty arrays; it is left to the activity as a cancellation.
    	if(code == REQUEST_SINGLE_PERMISSION && grantResults.length > 0)
    	{             
    		((AppActivity)_activity).getGLSurfaceView().queueEvent(new Runnable()             
    		{                 
    			public void run()                 
    			{                     
    				nativeOnRequestAndroidPermissionsResult(permissions[0], (grantResults[0] == PackageManager.PERMISSION_GRANTED ? 1 : 0));
    			}             
    		});               
    		handled = true;         
    	}           
    	return handled;     
    }
}
