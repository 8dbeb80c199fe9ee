package com.prilania.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a message: the constructor as a long toast, CustomToastShort as a short one.
 */
public class CustomToast {

	public CustomToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	public static void CustomToastShort(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
