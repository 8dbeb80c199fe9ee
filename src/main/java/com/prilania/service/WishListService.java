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
		
		String sellerId=intent.getStringExtra("sellerId");
		
		// Every start launches its own request; nothing here stops the service afterwards.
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
			
			
		}
	
	

}
