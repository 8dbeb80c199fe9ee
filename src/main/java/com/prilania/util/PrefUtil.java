/*
 * Wraps one private preferences file, prilania_pref, for string and long values and for a
 * BookListData. The object is stored as Java-serialized bytes in Base64 text: setObjectPref
 * encodes through setStringPref, and getObjectPref reads the string, decodes it, deserializes it
 * and casts it back. Every setter commits synchronously, so a read made after a setter returns
 * sees the new value.
 */
package com.prilania.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.prilania.jdo.BookListData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Reads and writes the app's preferences. A BookListData is kept as Java serialization in Base64
 * text.
 */
public class PrefUtil {
	SharedPreferences sharedPreferences;

	public PrefUtil(Context context) {
		sharedPreferences = context.getSharedPreferences("prilania_pref", Context.MODE_PRIVATE);
	}

	public String getStringPref(String key, String defValue) {
		return sharedPreferences.getString(key, defValue);
	}

	public void setStringPref(String key, String value) {
		// commit blocks until the value is written, so a call from the main thread waits on
		// storage.
		sharedPreferences.edit().putString(key, value).commit();
	}

	public long getLongPref(String key, long defValue) {
		return sharedPreferences.getLong(key, defValue);
	}

	public void setLongPref(String key, long value) {
		sharedPreferences.edit().putLong(key, value).commit();
	}

	/**
	 * Returns null when nothing is stored or the stored text cannot be read back.
	 */
	public BookListData getObjectPref(String key, String defValue) {
		String value = sharedPreferences.getString(key, defValue);
		// An empty string counts as absent, so storing "" under a key makes later object reads
		// return null.
		if (value == null || value.equals("")) {
			return null;
		}
		try {
			ObjectInputStream objectInputStream = new ObjectInputStream(
					new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)));
			return (BookListData) objectInputStream.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public void setObjectPref(String key, BookListData value) {
		try {
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
			objectOutputStream.writeObject(value);
			// Closing flushes the stream's buffered bytes into the array. Without it, toByteArray
			// could return a truncated stream that getObjectPref cannot read.
			objectOutputStream.close();
			setStringPref(key, Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
		} catch (Exception e) {
			// On failure nothing is written, so the value stored before stays in place.
			e.printStackTrace();
		}
	}
}
