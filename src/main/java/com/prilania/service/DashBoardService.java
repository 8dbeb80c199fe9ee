/*
 * When the service starts, it fetches dashboard data in the background and then broadcasts
 * com.surabook.dashboard.dispaly on the main thread. It then chains a second task that refreshes
 * the address lists and stops the service from its onPreExecute.
 */
package com.prilania.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import com.prilania.operation.AddressOperation;
import com.prilania.operation.DashboardOperation;

public class DashBoardService extends Service {
	

	
	Context context;
	
	@Override
	public IBinder onBind(Intent intent)
	{
		// Returning null means clients cannot bind; only start requests run the service.
		return null;
	}
	
	@Override
	public void onCreate() 
	{
		context=this;
		
		// onCreate runs only when the service is first created, so further start requests made
		// while it runs do not fetch again.
		new callDashboadDataWebservice().execute(0L);
	}
	private class callDashboadDataWebservice extends AsyncTask<Long, Integer, Integer>
	{
		@Override
		protected Integer doInBackground(Long... arg0) 
		{
			DashboardOperation dashboadOperation=new DashboardOperation(context);
			dashboadOperation.getDashboadDataFromServer();
			
			return null;
		}
		@Override
		protected void onPostExecute(Integer result)
		{

			Intent dashBoardDataBroadCast=new Intent("com.surabook.dashboard.dispaly");
			sendBroadcast(dashBoardDataBroadCast);
			
			new AddressUtilWebservice().execute(0L);
			
			
			super.onPostExecute(result);
		}
	}
	
	
	private class AddressUtilWebservice extends AsyncTask<Long, Integer, Integer>
	{
		
		@Override
		protected Integer doInBackground(Long... params) 
		{
			AddressOperation addressOperation=new AddressOperation(context);
			addressOperation.getAddressUtilListFromServer("","");
			
			return null;
		}
		@Override
		protected void onPostExecute(Integer result) 
		{
			
			super.onPostExecute(result);
		}
		@Override
		protected void onPreExecute() 
		{
			// The service is stopped before the address data is fetched
			stopSelf();
			super.onPreExecute();
		}
	}

    
}
