/*
 * Posts a notification for the alarm broadcast only while AppActivity is not visible. The text is
 * the "str" extra with three fixed code-point characters appended, and the sound comes from
 * "sound" or else the default notification sound. The "id" extra serves both as group key and,
 * parsed as an int, as notification id, and tapping the notification opens the intent from
 * GetStartIntent.
 */
package com.branedor.egg;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

public class AlarmReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		try
		{
			if( !AppActivity.activityVisible )
			{
				String message  =	intent.getStringExtra("str") + " " + new String(Character.toChars( 0x1F381 )) + new String(Character.toChars( 0x1F423 )) + new String(Character.toChars( 0x1F604 ));
				String nID = intent.getStringExtra("id");
				String sound = intent.getStringExtra("sound");

				Uri alarmSound;
				if( sound != null )
				{
					alarmSound = Uri.parse(sound);
				}
				else
				{
					alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
				}

				NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.ic_notification)
						.setContentTitle(context.getString(R.string.app_name)).setContentText(message).setSound(alarmSound)
						.setTicker(message).setAutoCancel(true).setGroup(nID);
				Intent resultIntent = GetStartIntent(context);

				if (resultIntent != null)
				{
					PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

					mBuilder.setContentIntent(resultPendingIntent);

					NotificationManager mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

					// A missing or non-numeric id makes parseInt throw; the catch below prints the
					// error and nothing is posted.
					mNotificationManager.notify(Integer.parseInt(nID), mBuilder.build());
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	protected Intent GetStartIntent(Context context)
	{
		return new Intent(context, AppActivity.class);
	}
}
