// Stand-in for Google Play services (GCM): only the members the app calls. It hands out a
// registration id and rebuilds no push service.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging();
	}

	public String register(String... senderIds) throws IOException {
		return UUID.randomUUID().toString();
	}

	public String getMessageType(Intent intent) {
		return "gcm";
	}
}
