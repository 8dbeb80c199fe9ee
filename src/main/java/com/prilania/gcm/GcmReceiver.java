/*
 * Handles an incoming push broadcast. It saves the intent's "message" extra to preferences under
 * PREF_PUSH_MESSAGE, then shows a notification titled PrilaNia with that text, passing
 * PushNotification.class to NotificationView.
 */
package com.prilania.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.prilania.notificatioin.NotificationView;
import com.prilania.ui.PushNotification;
import com.prilania.util.PrefUtil;
import com.prilania.util.PrilaniaConstants;

public class GcmReceiver extends BroadcastReceiver {
	Context context;
	int notificationType;
	PrefUtil prefUtil;
	@Override
	public void onReceive(Context context, Intent intent) {
		this.context=context;
		
		prefUtil=new PrefUtil(context);
		
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
		
		gcm.getMessageType(intent);

		String subject=intent.getStringExtra("message");

		 PrefUtil prefUtil = new PrefUtil(context);
		 
		 prefUtil.setStringPref(PrilaniaConstants.PREF_PUSH_MESSAGE,subject );
		 
		// notificationType is never assigned in this class, so it is the int default 0 here.
		NotificationView.showNotification(this.context, "PrilaNia", subject, notificationType, PushNotification.class);
		

	}

	

	

}
