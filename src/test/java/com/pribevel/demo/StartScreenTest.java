/*
 * Tests the start screen and the screens it opens, with AdHelper.configUrl pointed at a loopback
 * config server started for each test. setUp runs AsyncTasks inline and empties the static app
 * lists of Im_StartActivity, so each test sees only what it loads itself. The static helpers
 * start, next, goOffline and savePng are shared with other tests: start drains the launch intents,
 * so next then returns only the activities a test's own actions start, and null once none are
 * left.
 */
package com.pribevel.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.pribevel.autocutpaste.HorizontalListView;
import com.pribevel.autocutpaste.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import configserver.ConfigServer;
import unnamed.AdHelper;
import unnamed.AppItem;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

	private ConfigServer server;
	/**
	 * Extra loopback server created only by serve, replaced on each call and stopped in tearDown.
	 */
	private HttpServer answer;

	@Before
	public void setUp() {
		// the app list loads on the calling thread, so a test need only run the main looper
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// These lists are static, so without clearing them apps loaded by one test would still be
		// there in the next.
		Im_StartActivity.featuredApps.clear();
		Im_StartActivity.moreApps.clear();
		// Started with port 0; its jsonUrl becomes the address the start screen fetches its app
		// list from.
		server = ConfigServer.start(0);
		AdHelper.configUrl = server.jsonUrl();
	}

	@After
	public void tearDown() {
		server.stop();
		if (answer != null) {
			answer.stop(0);
		}
	}

	@Test
	public void featuredGridFillsFromTheServerAndOpensAnAppsLink() throws Exception {
		Im_StartActivity activity = start();
		GridView grid = activity.findViewById(R.id.gridApps);
		// Six cells alone are not enough: waitFor keeps idling until every cell's icon is set too.
		waitFor(() -> grid.getChildCount() == 6 && iconsShown(grid));

		// Reads the same stub file the config server is expected to serve, to learn the served
		// order and links.
		JSONArray served = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/configserver/apps.json")),
				StandardCharsets.UTF_8)).getJSONArray("data");
		Set<String> firstSix = new HashSet<>();
		for (int i = 0; i < 6; i++) {
			firstSix.add(served.getJSONObject(i).getString("app_name"));
		}
		// Compared as sets since cell order is not asserted: the grid shows the first six served
		// apps, the same six are saved under appListKey, and the rest go under appGridBackKey with
		// no name shared.
		assertEquals(firstSix, cellNames(grid));
		assertEquals(firstSix, names(Im_StartActivity.loadAppList(activity, Im_StartActivity.appListKey)));
		ArrayList<AppItem> rest = Im_StartActivity.loadAppList(activity, Im_StartActivity.appGridBackKey);
		assertEquals(served.length() - 6, rest.size());
		assertFalse(names(rest).removeAll(firstSix));

		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent view = next();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		String name = ((TextView) grid.getChildAt(0).findViewById(R.id.app_name)).getText().toString();
		// The clicked cell's app is looked up by its shown name, and the view intent must carry
		// that app's app_link.
		assertEquals(app(served, name).getString("app_link"), view.getDataString());
	}

	@Test
	public void offlineShowsTheSavedGrid() {
		start();
		// With the in-memory list emptied and the network gone, the second start can only fill the
		// grid from what the first start saved.
		Im_StartActivity.featuredApps.clear();
		goOffline();
		Im_StartActivity activity = start();
		GridView grid = activity.findViewById(R.id.gridApps);
		assertEquals(6, grid.getAdapter().getCount());
		assertEquals(names(Im_StartActivity.loadAppList(activity, Im_StartActivity.appListKey)), cellNames(grid));

		grid.performItemClick(grid.getChildAt(0), 0, 0);
		assertNull(next());
		assertEquals("Start Internet Connection", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyOrMalformedAnswersLeaveTheGridEmpty() throws Exception {
		// An empty body, a truncated JSON document and an entry without app_link each leave no
		// adapter and no featured apps, and the screen keeps running.
		for (String body : new String[] {"", "{\"data\": [", "{\"data\": [{\"app_name\": \"No link\"}]}"}) {
			AdHelper.configUrl = serve(body);
			Im_StartActivity activity = start();
			GridView grid = activity.findViewById(R.id.gridApps);
			assertNull(grid.getAdapter());
			assertTrue(Im_StartActivity.featuredApps.isEmpty());
			assertFalse(activity.isFinishing());
		}
	}

	@Test
	public void menuOpensTheDeveloperSiteOnlineAndToastsOffline() {
		Im_StartActivity activity = start();
		clickMenuItem(activity, R.id.more_app);
		Intent site = next();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals(AdHelper.developerSiteUrl, site.getDataString());

		goOffline();
		clickMenuItem(activity, R.id.store);
		assertNull(next());
		assertEquals("No Internet Conection Available", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void creationTapOpensItInTheShareScreen() throws Exception {
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Auto Photo Cut Paste");
		folder.mkdirs();
		// Two creations in the folder, a 64-pixel PNG well over 1 KB and a 2-pixel one well under;
		// only one cell is expected, so the tiny file is left out of the list.
		File creation = savePng(new File(folder, "creation.png"), 64);
		savePng(new File(folder, "tiny.png"), 2);
		Im_StartActivity activity = start();
		HorizontalListView list = activity.findViewById(R.id.listview);
		assertEquals(1, list.getChildCount());
		View cell = list.getChildAt(0);
		assertNotNull(((ImageView) cell).getDrawable());

		// A down and an up 50 ms apart at the cell's centre, sent to the list, form the tap.
		float x = cell.getLeft() + cell.getWidth() / 2f;
		float y = cell.getTop() + cell.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		Intent share = next();
		assertEquals(Im_Share_Activity.class.getName(), share.getComponent().getClassName());
		// The share screen gets the creation's file path as a plain string extra named uri.
		assertEquals(creation.getPath(), share.getStringExtra("uri"));
	}

	@Test
	public void shareScreenSharesTheFileAndGoesHome() throws Exception {
		File image = savePng(new File(RuntimeEnvironment.getApplication().getCacheDir(), "cutout.png"), 64);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Im_Share_Activity.class)
				.putExtra("uri", image.getPath()).putExtra("showTbg", true);
		// With showTbg set, the shown image is expected to have a background as well as the
		// 64-pixel bitmap.
		Im_Share_Activity activity = Robolectric.buildActivity(Im_Share_Activity.class, intent).setup().get();
		ImageView shown = activity.findViewById(R.id.share_image);
		assertEquals(64, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
		assertNotNull(shown.getBackground());

		activity.findViewById(R.id.btn_share).performClick();
		Intent chooser = next();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(image), send.getParcelableExtra(Intent.EXTRA_STREAM));

		activity.findViewById(R.id.btn_home).performClick();
		assertEquals(Im_StartActivity.class.getName(), next().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backOpensTheExitScreenWithTheMoreAppsList() {
		Im_StartActivity start = start();
		start.onBackPressed();
		Intent exitIntent = next();
		assertEquals(Im_Exit_Activity.class.getName(), exitIntent.getComponent().getClassName());

		Im_Exit_Activity exit = Robolectric.buildActivity(Im_Exit_Activity.class, exitIntent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = exit.findViewById(R.id.grid_more_apps);
		// The exit grid shows the list saved under appGridBackKey, the apps left over from the
		// featured grid.
		ArrayList<AppItem> more = Im_StartActivity.loadAppList(exit, Im_StartActivity.appGridBackKey);
		assertEquals(names(more), cellNames(grid));
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		assertEquals(more.get(1).getLink(), next().getDataString());

		// No closes the exit screen without opening anything; Yes, on a fresh exit screen, closes
		// it as well.
		exit.findViewById(R.id.btn_no).performClick();
		assertTrue(exit.isFinishing());
		assertNull(next());
		Activity again = Robolectric.buildActivity(Im_Exit_Activity.class, exitIntent).setup().get();
		again.findViewById(R.id.btn_yes).performClick();
		assertTrue(again.isFinishing());
	}

	/** Starts the start screen, lets its app list load, and forgets what its start-up opened. */
	static Im_StartActivity start() {
		// setup runs create, start and resume; idling the main looper then runs what start-up
		// posted.
		Im_StartActivity activity = Robolectric.buildActivity(Im_StartActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		while (next() != null) {
		}
		return activity;
	}

	static Intent next() {
		// Pops the oldest activity start recorded by the application's shadow, or null when none
		// is left.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static void goOffline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info the app sees no connection for the rest of the test.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	private static void clickMenuItem(Activity activity, int id) {
		activity.findViewById(R.id.img_menu).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		// Calls the popup's item-click listener directly with the menu item of the given id, as
		// choosing it would.
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(id));
	}

	/** A loopback server giving the body for every request; returns its url. */
	private String serve(String body) throws Exception {
		if (answer != null) {
			answer.stop(0);
		}
		// Port 0 lets the system pick a free port; the returned url reads the port actually bound.
		answer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		answer.createContext("/", exchange -> {
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			// Length 0 makes the exchange send the body chunked, so any body length works, the
			// empty one included.
			exchange.sendResponseHeaders(200, 0);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		answer.start();
		return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + answer.getAddress().getPort() + "/";
	}

	/** Runs the main looper until the condition holds (icons download on other threads). */
	private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
		// Up to 500 rounds of 10 ms, about five seconds; the final assert fails the test if the
		// condition never held.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	private static boolean iconsShown(GridView grid) {
		// An empty grid passes this check, which is why the caller also demands six cells.
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (((ImageView) grid.getChildAt(i).findViewById(R.id.app_icon)).getDrawable() == null) {
				return false;
			}
		}
		return true;
	}

	private static Set<String> cellNames(GridView grid) {
		Set<String> names = new HashSet<>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			names.add(((TextView) grid.getChildAt(i).findViewById(R.id.app_name)).getText().toString());
		}
		return names;
	}

	private static Set<String> names(ArrayList<AppItem> apps) {
		Set<String> names = new HashSet<>();
		for (AppItem app : apps) {
			names.add(app.getName());
		}
		return names;
	}

	/**
	 * Returns the first entry with that app_name, or null when none matches.
	 */
	private static JSONObject app(JSONArray apps, String name) throws Exception {
		for (int i = 0; i < apps.length(); i++) {
			if (apps.getJSONObject(i).getString("app_name").equals(name)) {
				return apps.getJSONObject(i);
			}
		}
		return null;
	}

	/** A noisy PNG: side 64 makes a file well over 1 KB, side 2 one well under. */
	static File savePng(File file, int side) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
		// Seeding with the side gives the same pixels on every run; opaque random colours defeat
		// PNG compression, which keeps the 64-pixel file large.
		Random random = new Random(side);
		for (int x = 0; x < side; x++) {
			for (int y = 0; y < side; y++) {
				bitmap.setPixel(x, y, 0xFF000000 | random.nextInt(0xFFFFFF));
			}
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
