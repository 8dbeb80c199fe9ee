package com.prilania.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import com.prilania.operation.WishOperatoin;

/**
 * Each start adds one book, given by the "sellerId" extra, to the wish list on a background task.
 */
public class WishListService extends Service {
	
	Context context;
	
	@Override
	public IBinder onBind(Intent intent) {
		
		return null;
	}
	 @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
		
		context=this;
		
		// A sticky restart after the process was killed brings no intent, and so no book to add.
		if(intent==null) {
			stopSelf();
			return START_NOT_STICKY;
		}
		
		String sellerId=intent.getStringExtra("sellerId");
		
		// Every start launches its own request; the service stops itself once a request ends.
		new AddWishListAsyn().execute(sellerId);
			
		
		return super.onStartCommand(intent, flags, startId);
	}
	 private class AddWishListAsyn extends AsyncTask<String, Integer, Integer>
		{
			@Override
		protected Integer doInBackground(String... param) {
				
			WishOperatoin wishOperatoin=new WishOperatoin(context);
			wishOperatoin.addWishListFromWebService(param[0]);
			
				
			return null;
		}
			
			@Override
			protected void onPostExecute(Integer result) {
				stopSelf();
			}
		}
	
	

}
