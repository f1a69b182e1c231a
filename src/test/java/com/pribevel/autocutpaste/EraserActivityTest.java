/*
 * Robolectric tests that drive EraserActivity through its real views. Each test writes an image to
 * the cache directory and opens it the way the crop step does, through startEraser, then touches
 * the eraser view or clicks its controls. touch turns a fraction of the result bitmap into view
 * coordinates, assuming the bitmap sits centred in canvasWidth by canvasHeight. pixel reads the
 * bitmap back at the same fraction, so a touch and a check at one fraction land on the same pixel.
 * The tests also check the static state handed on to FeatherActivity: imageUri, originalWidth,
 * sourceBitmap and AdHelper.cutoutBitmap.
 */
package com.pribevel.autocutpaste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.AdHelper;
import unnamed.MagicEraserView;

@RunWith(RobolectricTestRunner.class)
public class EraserActivityTest {

    /**
     * Opaque frame colour. It is compared exactly against decoded pixels, which works because
     * writeCroppedImage saves a lossless PNG.
     */
    private static final int GREY = 0xFFE0E0E0;

    /** 100x100: white field, a light grey frame from 20 to 79, a red square from 35 to 64. */
    private static Uri writeCroppedImage() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 100; y++) {
                // ring is the Chebyshev distance from the centre, doubled, so each pixel is
                // classed by which square it lies in. For x=19, |38-99|=61 is over 59, so white.
                // For x=20, |40-99|=59, so grey. For x=35, |70-99|=29, so red. The fractions used
                // later follow the same rule: 0.05 gives 89 (white), 0.27 gives 45 (grey) and 0.36
                // gives 27 (red).
                int ring = Math.max(Math.abs(2 * x - 99), Math.abs(2 * y - 99));
                bitmap.setPixel(x, y, ring > 59 ? Color.WHITE : ring > 29 ? GREY : Color.RED);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cropped.png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return Uri.fromFile(file);
    }

    /** Opens the eraser on a cropped photo, as the start screen does after the crop. */
    private static EraserActivity startEraser(Uri cropped) {
        // The decoded bitmap goes into AdHelper.defaultBitmap and the file Uri into the intent
        // data. The first test later checks that EraserActivity.imageUri equals this Uri.
        AdHelper.defaultBitmap = BitmapFactory.decodeFile(cropped.getPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EraserActivity.class);
        intent.setData(cropped);
        EraserActivity activity = Robolectric.buildActivity(EraserActivity.class, intent).setup().get();
        // Runs whatever setup posted to the main looper, so the view sizes and the result bitmap
        // are in place before the tests read them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Touches the eraser view over the given fraction of the bitmap. */
    private static void touch(EraserActivity activity, int action, float fx, float fy) {
        Bitmap result = activity.eraserView.getResultBitmap();
        // Adds the margin left around a centred bitmap to the fraction. For example, with
        // canvasWidth 300 and a 100-wide result, fx=0.05 gives (300-100)/2 + 5 = 105.
        float x = (activity.canvasWidth - result.getWidth()) / 2f + fx * result.getWidth();
        float y = (activity.canvasHeight - result.getHeight()) / 2f + fy * result.getHeight();
        // The arguments are down time, event time, action, x, y and meta state. Both times are 0,
        // because the eraser is given single events with no gesture timing.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        activity.eraserView.dispatchTouchEvent(event);
        event.recycle();
    }

    private static int pixel(Bitmap bitmap, float fx, float fy) {
        // The fraction is truncated to a pixel index, so 0.27 on a 100-pixel bitmap reads column
        // 27.
        return bitmap.getPixel((int) (fx * bitmap.getWidth()), (int) (fy * bitmap.getHeight()));
    }

    @Test
    public void magicTapThresholdUndoRedoEraseClearAndNext() throws Exception {
        Uri cropped = writeCroppedImage();
        EraserActivity activity = startEraser(cropped);
        MagicEraserView eraser = activity.eraserView;
        // The mode starts at 0, which is the same value the eraser tab sets later on.
        assertEquals(0, eraser.getMode());
        assertEquals(cropped, EraserActivity.imageUri);
        assertEquals(100, EraserActivity.originalWidth);

        TabLayout tabs = activity.findViewById(R.id.tab_eraserControls);
        tabs.getTabAt(0).select();
        assertEquals(MagicEraserView.MODE_MAGIC, eraser.getMode());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_magicTools).getVisibility());
        // A magic tap on the white corner removes the white field it touches. At the starting
        // threshold it stops at the grey frame, so grey and red survive.
        touch(activity, MotionEvent.ACTION_DOWN, 0.05f, 0.05f);
        touch(activity, MotionEvent.ACTION_UP, 0.05f, 0.05f);
        Bitmap result = eraser.getResultBitmap();
        assertEquals(Color.TRANSPARENT, pixel(result, 0.05f, 0.5f));
        assertEquals(GREY, pixel(result, 0.27f, 0.5f));
        assertEquals(Color.RED, pixel(result, 0.5f, 0.5f));

        // the threshold slider widens the last tap's region live
        SeekBar threshold = activity.findViewById(R.id.sb_magicEraserThreshold);
        // Raising the threshold re-runs the last tap's fill with a wider colour tolerance, so the
        // grey frame joins it. The red square still stays.
        threshold.setProgress(20);
        result = eraser.getResultBitmap();
        assertEquals(Color.TRANSPARENT, pixel(result, 0.27f, 0.5f));
        assertEquals(Color.RED, pixel(result, 0.5f, 0.5f));

        View undo = activity.findViewById(R.id.iv_undo);
        View redo = activity.findViewById(R.id.iv_redo);
        assertTrue(undo.isEnabled());
        assertFalse(redo.isEnabled());
        // Undo takes back the whole tap, including its threshold change. After that, undo has
        // nothing left and only redo is enabled.
        undo.performClick();
        assertEquals(GREY, pixel(eraser.getResultBitmap(), 0.27f, 0.5f));
        assertEquals(Color.WHITE, pixel(eraser.getResultBitmap(), 0.05f, 0.5f));
        assertFalse(undo.isEnabled());
        assertTrue(redo.isEnabled());
        redo.performClick();
        assertEquals(Color.TRANSPARENT, pixel(eraser.getResultBitmap(), 0.27f, 0.5f));

        // the eraser tab: a drag clears a stroke across the red square
        tabs.getTabAt(1).select();
        assertEquals(0, eraser.getMode());
        ((SeekBar) activity.findViewById(R.id.sb_eraserOffset)).setProgress(0);
        ((SeekBar) activity.findViewById(R.id.sb_eraserCircleSpace)).setProgress(8);
        ((SeekBar) activity.findViewById(R.id.sb_eraserGradience)).setProgress(0);
        touch(activity, MotionEvent.ACTION_DOWN, 0.4f, 0.5f);
        touch(activity, MotionEvent.ACTION_MOVE, 0.6f, 0.5f);
        touch(activity, MotionEvent.ACTION_UP, 0.6f, 0.5f);
        assertEquals(Color.TRANSPARENT, pixel(eraser.getResultBitmap(), 0.5f, 0.5f));
        // The stroke is narrow enough that row 36 of the red square (ring 27) stays red.
        assertEquals(Color.RED, pixel(eraser.getResultBitmap(), 0.5f, 0.36f));

        // Clear restores the untouched image, so both the white field and the stroke come back.
        activity.findViewById(R.id.iv_clear).performClick();
        assertEquals(Color.WHITE, pixel(eraser.getResultBitmap(), 0.05f, 0.5f));
        assertEquals(Color.RED, pixel(eraser.getResultBitmap(), 0.5f, 0.5f));
        // The pixels checked after Next are all erased, which shows that this undo takes back the
        // clear.
        undo.performClick();

        activity.findViewById(R.id.btn_buttonNext).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeatherActivity.class.getName(), next.getComponent().getClassName());
        Bitmap cutOut = AdHelper.cutoutBitmap;
        // result was read before any strokes; the cut-out keeps that same width.
        assertEquals(result.getWidth(), cutOut.getWidth());
        assertEquals(Color.TRANSPARENT, pixel(cutOut, 0.05f, 0.5f));
        assertEquals(Color.TRANSPARENT, pixel(cutOut, 0.5f, 0.5f));
        assertEquals(Color.RED, pixel(cutOut, 0.5f, 0.36f));
        // sourceBitmap also carries the erase: its corner pixel, in the white field, is
        // transparent.
        assertEquals(Color.TRANSPARENT, EraserActivity.sourceBitmap.getPixel(0, 0));
    }

    /** Draws a view as it shows on screen. */
    private static Bitmap shot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the view into its own bitmap gives what the screen shows, including the
        // container's background wherever the result is transparent.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int transparentCount(Bitmap bitmap) {
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // Only fully transparent pixels are counted. Partly faded pixels are not.
                count += Color.alpha(bitmap.getPixel(x, y)) == 0 ? 1 : 0;
            }
        }
        return count;
    }

    /**
     * w360dp-h640dp-xhdpi is a 720x1280 pixel screen, in portrait. A 900x1200 photo is taller than
     * the container's shape allows, so height decides the scale.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void tallOpaqueCameraPhotoFitsItsContainerAndShowsWhatIsBehindErasedPixels() throws Exception {
        // a 900x1200 JPEG camera photo: white, with a blue block in the middle
        Bitmap photo = Bitmap.createBitmap(900, 1200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        Canvas blue = new Canvas(photo);
        // Clipping before drawColor fills only the rectangle from 300,400 to 600,800 with blue.
        blue.clipRect(300, 400, 600, 800);
        blue.drawColor(Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "camera.jpg");
        FileOutputStream out = new FileOutputStream(file);
        // JPEG has no alpha channel, so the decoded photo is fully opaque and only erasing can
        // make it transparent.
        photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        EraserActivity activity = startEraser(Uri.fromFile(file));
        MagicEraserView eraser = activity.eraserView;
        View container = activity.findViewById(R.id.rl_canvasContainer);
        // The tall photo fills the container's height, starting from its top, and the result
        // bitmap is scaled to that same height.
        assertEquals(container.getHeight(), eraser.getHeight());
        assertEquals(0, eraser.getTop());
        assertEquals(container.getHeight(), eraser.getResultBitmap().getHeight());

        TabLayout tabs = activity.findViewById(R.id.tab_eraserControls);
        tabs.getTabAt(0).select();
        touch(activity, MotionEvent.ACTION_DOWN, 0.05f, 0.05f);
        ((SeekBar) activity.findViewById(R.id.sb_magicEraserThreshold)).setProgress(20);
        int erased = transparentCount(eraser.getResultBitmap());
        Bitmap screen = shot(container);
        // A view x-coordinate 5 pixels inside the bitmap's left edge. At y=5 this is within the
        // erased white corner, so the screenshot shows the eraser_canvas colour behind it.
        int x = (int) ((activity.canvasWidth - eraser.getResultBitmap().getWidth()) / 2f + 5);
        assertEquals(activity.getResources().getColor(R.color.eraser_canvas), screen.getPixel(x, 5));

        // leaving the Magic tab and coming back keeps the erase
        tabs.getTabAt(1).select();
        tabs.getTabAt(0).select();
        // Switching tabs must not undo or redo anything, so the number of transparent pixels stays
        // the same.
        assertEquals(erased, transparentCount(eraser.getResultBitmap()));

        activity.findViewById(R.id.btn_buttonNext).performClick();
        FeatherActivity feather = Robolectric.buildActivity(FeatherActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ImageView preview = feather.findViewById(R.id.erase_image);
        float[] corner = {2, 2};
        // Maps the cut-out's pixel (2,2) into the preview's view coordinates. That pixel is
        // erased, so the editor should show whatever bg_view draws there.
        preview.getImageMatrix().mapPoints(corner);
        Bitmap background = shot(feather.findViewById(R.id.bg_view));
        assertEquals(background.getPixel((int) corner[0], (int) corner[1]),
                shot(feather.findViewById(R.id.editor_container)).getPixel((int) corner[0], (int) corner[1]));
    }

    @Test
    public void backButtonLeavesTheEraser() throws Exception {
        // Only the back button is exercised here; no touch happens before it.
        EraserActivity activity = startEraser(writeCroppedImage());
        activity.findViewById(R.id.btn_imgBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
