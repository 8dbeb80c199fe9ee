package com.prilania.notificatioin;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.prilania.R;

/**
 * Posts a notification whose tap opens the given activity.
 */
public class NotificationView {
	static String CHANNEL_ID = "prilania";

	/**
	 * type is the notification id, so a new message of the same type replaces the shown one.
	 */
	public static void showNotification(Context context, String title, String message, int type, Class<?> activity) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, activity), PendingIntent.FLAG_IMMUTABLE);
		Notification notification = new Notification.Builder(context, CHANNEL_ID)
				.setSmallIcon(R.drawable.prilania)
				.setContentTitle(title)
				.setContentText(message)
				.setContentIntent(pendingIntent)
				.setAutoCancel(true)
				.build();
		notificationManager.notify(type, notification);
	}
}
