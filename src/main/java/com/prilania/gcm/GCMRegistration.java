/*
 * Gets a push registration id for the device. If the saved id is under an hour old it is reused;
 * otherwise GoogleCloudMessaging.register is called and saveRegistration stores the new id with
 * the current time, which the next register call compares against. register also stores the device
 * id in PrilaniaConstants and preferences, and returns a map holding tokenId and tokenCheck.
 */
package com.prilania.gcm;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.prilania.util.PrefUtil;
import com.prilania.util.PrilaniaConstants;

import java.io.IOException;
import java.util.HashMap;

public class GCMRegistration  {

	public static GoogleCloudMessaging gcm;
	/**
	 * One hour in milliseconds: 60 * 60 * 1000 = 3,600,000, so a sync 30 minutes old (1,800,000
	 * ms) reuses the stored id.
	 */
	private static Long syncTimeForGCM = (long) (60 * 60 * 1000);
	/**
	 * One map shared by every call; register overwrites the same two keys and returns this same
	 * instance each time.
	 */
	static HashMap hashMap=new HashMap();
	@SuppressWarnings("unchecked")
	public static HashMap register(Context context) {
		PrilaniaConstants.isGcmServiceRunning = true;

		String regId = "";
		// oldRedId stays empty, so tokenCheck below is false only when regId ends up empty, as
		// when register threw or no id was stored.
		String oldRedId="";
		
		PrefUtil prefUtil=new PrefUtil(context);
		TelephonyManager mngr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);     
		PrilaniaConstants.DEVICE_ID = mngr.getDeviceId();
		prefUtil.setStringPref(PrilaniaConstants.PREF_DEVICE_IME_NUMGBER, PrilaniaConstants.DEVICE_ID);
		gcm = GoogleCloudMessaging.getInstance(context);
		// A value of 0 is the default when nothing was saved, which forces the register branch.
		long lastSyncTime = prefUtil.getLongPref(PrilaniaConstants.PREF_LASTSYNCTIMEGCM, 0);
		long timeDifferenceForSync = (System.currentTimeMillis() - lastSyncTime);
		// Reuse the stored registration id if the last sync was less than an hour ago
		if (lastSyncTime != 0 && timeDifferenceForSync < syncTimeForGCM) {
			regId = prefUtil.getStringPref(PrilaniaConstants.PREF_GCM_REGISTER_KEY, "");
			
			
		} else {
			try {
				
				regId = gcm
						.register(PrilaniaConstants.GCM_SENDER_ID);
				
				saveRegistration(context, regId);
			} catch (IOException ex) {
				// On IOException regId stays empty and saveRegistration is skipped, so the
				// timestamp is not updated and the next call tries to register again.
				ex.printStackTrace();
			}
		}
		if(oldRedId.equals(regId))
		{
		hashMap.put("tokenId",oldRedId);
		hashMap.put("tokenCheck", false);
		}
		else
		{
		hashMap.put("tokenId", regId);
		hashMap.put("tokenCheck", true);
		}
		return hashMap;
		
	}

	private static void saveRegistration(Context context, String regId) {
		PrefUtil prefUtil=new PrefUtil(context);
		
		 
		prefUtil.setStringPref(PrilaniaConstants.PREF_GCM_REGISTER_KEY, regId);
		prefUtil.setLongPref(PrilaniaConstants.PREF_LASTSYNCTIMEGCM, System.currentTimeMillis());
		// Clears the flag set at the start of register; this runs only after register returned an
		// id.
		PrilaniaConstants.isGcmServiceRunning = false;
	}

	
}
