package com.pribevel.demo;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import configserver.ConfigServer;
import unnamed.AdHelper;

/**
 * The start command of the README (not a test: surefire's default patterns skip this name):
 * Robolectric, as the host, launches Im_StartActivity with the config-server stand-in on loopback,
 * and writes a screenshot of the started screen to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		ConfigServer server = ConfigServer.start(0);
		AdHelper.configUrl = server.jsonUrl();
		try {
			Im_StartActivity activity = Robolectric.setupActivity(Im_StartActivity.class);
			// the featured apps load on an AsyncTask: give it time, running the main looper
			for (int i = 0; i < 100 && Im_StartActivity.featuredApps.isEmpty(); i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			for (int i = 0; i < 20; i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			View root = activity.getWindow().getDecorView();
			Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(shot));
			File file = new File("target/start-screen.png").getAbsoluteFile();
			try (FileOutputStream out = new FileOutputStream(file)) {
				shot.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("start screen: " + file + " (" + Im_StartActivity.featuredApps.size() + " featured apps)");
		} finally {
			server.stop();
		}
	}
}
