package com.prilania.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.security.MessageDigest;

/**
 * Hashing for the signed web service calls, log out and the rate item.
 */
public class Helper {

	/**
	 * Lower-case hex SHA-512 of the UTF-8 text.
	 */
	public static String encryptSHA512(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-512").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Clears the stored login. The cart id stays: a guest keeps the cart.
	 */
	public static void logOut(PrefUtil prefUtil) {
		prefUtil.setStringPref(PrilaniaConstants.PREF_USER_ID, "");
		prefUtil.setStringPref(PrilaniaConstants.PREF_USER_NAME, "");
		prefUtil.setStringPref(PrilaniaConstants.PREF_USER_TOKEN, "");
	}

	/**
	 * Opens the app's store page in a market app, or on the web where no app handles market links.
	 */
	public static void rateApp(Context context) {
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.prilania")));
		} catch (ActivityNotFoundException e) {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.prilania")));
		}
	}
}
