/*
 * On create, the activity starts DashBoardService, runs a background task that registers for push
 * and then fetches the menu, and builds a three-tile grid. The three arrays are parallel: index i
 * gives a tile's image name, its label and the screen it opens. They must keep the same length and
 * order. Tapping the tile at position i starts tileScreens[i].
 */
package com.prilania.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.prilania.R;
import com.prilania.adapter.ProduceAdapter;
import com.prilania.gcm.GCMRegistration;
import com.prilania.operation.PrilaNiaMenuListOperation;
import com.prilania.service.DashBoardService;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Start screen. It starts the dashboard data fetch, registers the device for push and fetches
 * the category menu in the background, and shows the tiles that open the shop, Login and Sign up.
 */
public class Launcher extends Activity {
	Context context;
	GridView launcherGrid;
	/**
	 * The loop runs over tileNames.length, so a shorter tileImages throws while the tiles are
	 * built, and a shorter tileScreens fails when a tile is tapped.
	 */
	String[] tileImages = { "prilania", "prilania_one", "prilania_two" };
	String[] tileNames = { "Books", "Login", "Sign up" };
	Class<?>[] tileScreens = { Dashboard.class, PrilaniaLogin.class, SignUp.class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launcher);
		context = this;

		startService(new Intent(context, DashBoardService.class));
		new RegisterAndMenuAsyn().execute(0L);

		ArrayList<HashMap<String, String>> tiles = new ArrayList<HashMap<String, String>>();
		for (int tile = 0; tile < tileNames.length; tile++) {
			HashMap<String, String> tileData = new HashMap<String, String>();
			// Each tile map holds the image name under "Image" and the label under "name". The
			// from and to arrays below bind only "name" to grid_text.
			tileData.put("Image", tileImages[tile]);
			tileData.put("name", tileNames[tile]);
			tiles.add(tileData);
		}
		launcherGrid = (GridView) findViewById(R.id.launcher_grid);
		launcherGrid.setAdapter(new ProduceAdapter(context, tiles, R.layout.grid_single,
				new String[] { "name" }, new int[] { R.id.grid_text }));
		launcherGrid.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The grid reports positions in tile order, so position indexes tileScreens
				// directly: position 1 opens PrilaniaLogin.
				startActivity(new Intent(context, tileScreens[position]));
			}
		});
	}

	/**
	 * Both steps run in order off the main thread: registration first, then the menu fetch. A
	 * Dashboard opened before this finishes reads whatever menu was stored earlier.
	 */
	private class RegisterAndMenuAsyn extends AsyncTask<Long, Integer, Integer> {

		@Override
		protected Integer doInBackground(Long... arg0) {
			GCMRegistration.register(context);
			new PrilaNiaMenuListOperation(context).getMenuListFromWebService();
			// The result is unused, so null is returned as the Integer.
			return null;
		}
	}
}
