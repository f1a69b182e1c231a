/*
 * Tests the path from a picked or captured photo through the crop screen to the eraser. Each test
 * saves a 400x300 PNG with a red top left quarter, so the cropped file's size and colours can be
 * checked, and drag turns image pixels into touches on the crop view. Started activities are read
 * one at a time through StartScreenTest.next, which works because StartScreenTest.start has
 * already drained what the start screen opened at launch.
 */
package com.pribevel.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;

import com.pribevel.autocutpaste.EraserActivity;
import com.pribevel.autocutpaste.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import unnamed.AdHelper;
import unnamed.CropScreenActivity;
import unnamed.ImageCropper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CropTest.FrameworkGetBitmap.class)
public class CropTest {

	/** Robolectric's MediaStore shadow gives a blank stand-in bitmap; this runs the framework's decoding instead. */
	@Implements(MediaStore.Images.Media.class)
	public static class FrameworkGetBitmap {
		@Implementation
		protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) {
			return reflector(MediaReflector.class).getBitmap(resolver, uri);
		}
	}

	@ForType(MediaStore.Images.Media.class)
	interface MediaReflector {
		@Static
		@Direct
		Bitmap getBitmap(ContentResolver resolver, Uri uri);
	}

	/**
	 * Rebuilt in setUp for each test, offline and with its launch intents drained.
	 */
	private Im_StartActivity start;

	@Before
	public void setUp() {
		// offline, the start screen loads no featured apps
		StartScreenTest.goOffline();
		start = StartScreenTest.start();
	}

	@Test
	public void pickedPhotoIsCroppedAndOpensTheEraser() throws Exception {
		File photo = saveImage(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png"));
		start.findViewById(R.id.btn_select_gallery).performClick();
		Intent chooser = StartScreenTest.next();
		// The gallery button wraps its pick intent in a chooser, so ACTION_PICK sits under
		// EXTRA_INTENT and not on the chooser itself.
		assertEquals(Intent.ACTION_PICK, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		// Answers the chooser with the photo's uri; the crop intent that follows must carry that
		// same uri.
		shadowOf(start).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

		Intent cropIntent = StartScreenTest.next();
		assertEquals(Uri.fromFile(photo), cropIntent.getData());
		CropScreenActivity crop = Robolectric.buildActivity(CropScreenActivity.class, cropIntent).setup().get();
		// Idles the main looper so work posted during setup has run before the crop view is
		// measured and touched.
		shadowOf(Looper.getMainLooper()).idle();
		CropScreenActivity.CropView view = crop.findViewById(R.id.crop_view);
		// From the image's bottom right corner to its centre: only the shrinking is asserted, not
		// the exact rectangle.
		drag(view, 400, 300, 200, 150);
		Rect rect = view.getCropRect();
		assertTrue(rect.width() < 400 && rect.height() < 300);
		crop.findViewById(R.id.crop_done).performClick();
		ShadowActivity cropShadow = shadowOf(crop);
		assertEquals(Activity.RESULT_OK, cropShadow.getResultCode());
		Uri cropped = ImageCropper.getActivityResult(cropShadow.getResultIntent()).getUri();
		Bitmap saved;
		try (FileInputStream in = new FileInputStream(cropped.getPath())) {
			saved = BitmapFactory.decodeStream(in);
		}
		// The saved crop has the rectangle's size in image pixels, and pixel (5, 5) is red only if
		// the crop begins inside the red 200x150 quarter.
		assertEquals(rect.width(), saved.getWidth());
		assertEquals(rect.height(), saved.getHeight());
		assertEquals(Color.RED, saved.getPixel(5, 5));

		// Handing the crop result back must open the eraser on the cropped file and leave a bitmap
		// of the crop's size in AdHelper.defaultBitmap.
		shadowOf(start).receiveResult(cropIntent, cropShadow.getResultCode(), cropShadow.getResultIntent());
		Intent eraser = StartScreenTest.next();
		assertEquals(EraserActivity.class.getName(), eraser.getComponent().getClassName());
		assertEquals(cropped, eraser.getData());
		assertEquals(rect.width(), AdHelper.defaultBitmap.getWidth());
		assertEquals(rect.height(), AdHelper.defaultBitmap.getHeight());
	}

	@Test
	public void cameraPhotoGoesToTheCropScreen() throws Exception {
		start.findViewById(R.id.btn_capture_new).performClick();
		Intent capture = StartScreenTest.next();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The capture intent asks the camera to write to EXTRA_OUTPUT, so the test writes the
		// photo there itself and answers with no data intent.
		saveImage(new File(output.getPath()));
		shadowOf(start).receiveResult(capture, Activity.RESULT_OK, null);
		Intent cropIntent = StartScreenTest.next();
		assertEquals(CropScreenActivity.class.getName(), cropIntent.getComponent().getClassName());
		assertEquals(output, cropIntent.getData());
	}

	@Test
	public void cancelledOrFailedCropOpensNothing() throws Exception {
		File photo = saveImage(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png"));
		ImageCropper.forImage(Uri.fromFile(photo)).start(start);
		Intent cropIntent = StartScreenTest.next();
		CropScreenActivity crop = Robolectric.buildActivity(CropScreenActivity.class, cropIntent).setup().get();
		crop.findViewById(R.id.crop_cancel).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
		shadowOf(start).receiveResult(cropIntent, Activity.RESULT_CANCELED, shadowOf(crop).getResultIntent());
		assertNull(StartScreenTest.next());

		File notAnImage = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
		try (FileOutputStream out = new FileOutputStream(notAnImage)) {
			out.write("not an image".getBytes());
		}
		// A text file that cannot be decoded makes the crop screen finish during setup with result
		// code 204 and an error; like a cancel, it must open nothing.
		ImageCropper.forImage(Uri.fromFile(notAnImage)).start(start);
		cropIntent = StartScreenTest.next();
		crop = Robolectric.buildActivity(CropScreenActivity.class, cropIntent).setup().get();
		assertTrue(crop.isFinishing());
		assertEquals(204, shadowOf(crop).getResultCode());
		assertNotNull(ImageCropper.getActivityResult(shadowOf(crop).getResultIntent()).getError());
		shadowOf(start).receiveResult(cropIntent, 204, shadowOf(crop).getResultIntent());
		assertNull(StartScreenTest.next());
	}

	@Test
	public void cropRectangleStaysInsideTheImage() throws Exception {
		File photo = saveImage(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png"));
		Intent intent = new Intent(start, CropScreenActivity.class).setData(Uri.fromFile(photo));
		CropScreenActivity crop = Robolectric.buildActivity(CropScreenActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		CropScreenActivity.CropView view = crop.findViewById(R.id.crop_view);
		// Shrinks the rectangle to 200x150, the size the next assertion keeps; (100, 75) then lies
		// inside it, where a drag moves it rather than resizing it.
		drag(view, 400, 300, 200, 150);
		// moved far past the bottom right, it stops at the image's edges, keeping its size
		drag(view, 100, 75, 2000, 2000);
		assertEquals(new Rect(200, 150, 400, 300), view.getCropRect());
		// its top left corner dragged far past the image's top left stops at the image's corner
		drag(view, 200, 150, -2000, -2000);
		assertEquals(new Rect(0, 0, 400, 300), view.getCropRect());
	}

	/** Drags across the crop view between two points given in the pixels of the 400x300 image. */
	private static void drag(CropScreenActivity.CropView view, float fromX, float fromY, float toX, float toY) {
		// Mirrors the fit the crop view is expected to use: one scale, the smaller of the two
		// content-to-image ratios, with the image centred in the padded area. For 800x800 of
		// content the scale is min(2, 2.67) = 2, the image spans 800x600 with 100 above it, and
		// image point (200, 150) is touched at (padding left + 400, padding top + 400).
		float width = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
		float height = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
		float scale = Math.min(width / 400, height / 300);
		float left = view.getPaddingLeft() + (width - 400 * scale) / 2;
		float top = view.getPaddingTop() + (height - 300 * scale) / 2;
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, left + fromX * scale, top + fromY * scale, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, left + toX * scale, top + toY * scale, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, left + toX * scale, top + toY * scale, 0));
	}

	/** A 400x300 PNG, red in its top left quarter and blue elsewhere. */
	private static File saveImage(File file) throws Exception {
		// Clipping to the top left 200x150 limits the second fill to that quarter; PNG is
		// lossless, so exact colour checks on decoded pixels hold.
		Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.BLUE);
		canvas.clipRect(0, 0, 200, 150);
		canvas.drawColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
