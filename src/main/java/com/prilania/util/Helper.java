package com.prilania.util;

import java.security.MessageDigest;

/**
 * Hashing for the signed web service calls, and log out.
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
}
