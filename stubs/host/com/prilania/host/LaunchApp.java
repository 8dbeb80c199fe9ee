/*
 * The start command's host: starts the app's MAIN/LAUNCHER activity as Android would, prints the
 * texts of its first screen and saves a screenshot of it to target/launcher.png.
 */
package com.prilania.host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp extends AndroidHost {

	@Test
	@SuppressWarnings("unchecked")
	public void launch() throws Exception {
		Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Unlike on a device, the activity is created, started and resumed within this call, and
		// the main-thread work and services it starts run before it returns.
		Activity screen = launch((Class<Activity>) Class.forName(start.getComponent().getClassName()), start);
		System.out.println("Shop server: " + SERVER.url());
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		View root = screen.getWindow().getDecorView();
		printTexts(root);
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		try (FileOutputStream png = new FileOutputStream("target/launcher.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, png);
		}
		System.out.println("Screenshot: target/launcher.png");
	}

	private void printTexts(View view) {
		if (view instanceof TextView && view.isShown()) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int child = 0; child < ((ViewGroup) view).getChildCount(); child++) {
				printTexts(((ViewGroup) view).getChildAt(child));
			}
		}
	}
}
