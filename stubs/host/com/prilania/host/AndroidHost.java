/*
 * Stand-in for the Android host: under Robolectric it does what the device does for the app (runs
 * its background tasks, starts its services and activities) against the stand-in shop server. Used
 * by the start command (LaunchApp) and the tests.
 */
package com.prilania.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.prilania.stub.ShopServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public abstract class AndroidHost {
	protected static final ShopServer SERVER = startServer();

	static ShopServer startServer() {
		ShopServer server = ShopServer.start(0);
		System.setProperty("prilania.server", server.url());
		return server;
	}

	protected Application app;

	@Before
	public void setUpHost() {
		app = RuntimeEnvironment.getApplication();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Runs what is queued on the main thread and every service started meanwhile. */
	protected void idle() {
		Intent service;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			service = shadowOf(app).getNextStartedService();
			if (service != null) {
				startService(service);
			}
		} while (service != null);
	}

	@SuppressWarnings("unchecked")
	private void startService(Intent intent) {
		try {
			Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
			Robolectric.buildService(type, intent).create().startCommand(0, 1);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	protected <T extends Activity> T launch(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	protected <T extends Activity> T launch(Class<T> type) {
		return launch(type, new Intent(app, type));
	}

	/** Launches the activity that the given one started last, checking its type. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null || !next.getComponent().getClassName().equals(type.getName())) {
			throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + next);
		}
		return launch(type, next);
	}

	protected void click(View view) {
		view.performClick();
		idle();
	}

	/** The action bar menu as the activity builds it. */
	protected Menu optionsMenu(Activity activity) {
		Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
		activity.onCreateOptionsMenu(menu);
		return menu;
	}

	/** A tap on a menu item: its click listener first, else the activity's item handling. */
	protected void clickMenu(Activity activity, int itemId) {
		Menu menu = optionsMenu(activity);
		if (!menu.performIdentifierAction(itemId, 0)) {
			activity.onOptionsItemSelected(menu.findItem(itemId));
		}
		idle();
	}

	protected <V extends View> V view(Activity activity, int id) {
		return activity.findViewById(id);
	}
}
