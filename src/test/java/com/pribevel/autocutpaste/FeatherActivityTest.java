/*
 * Tests for FeatherActivity's feather preview and its save flows. setUp draws a 500x300 photo (red
 * left half, blue right half), writes it to the cache directory, and plants a 250x150 half-size
 * cut-out in EraserActivity's and AdHelper's static fields, as EraserActivity's Next does. Saves
 * run through dialogs. save clicks the save button, then an option in each dialog, and
 * awaitProgress polls until the progress dialog closes while idling the main looper. Saved files
 * are read back from the DCIM folder, and their pixels are checked against the photo, not the grey
 * cut-out, which shows where the colours come from.
 */
package com.pribevel.autocutpaste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.pribevel.demo.Im_Share_Activity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AdHelper;

/** Feather preview and the save paths of FeatherActivity, started as EraserActivity's Next does. */
@RunWith(RobolectricTestRunner.class)
public class FeatherActivityTest {

    /**
     * Colours differ from pure red and blue, so a match proves they were read from the photo.
     */
    private static final int RED = Color.rgb(200, 30, 30), BLUE = Color.rgb(30, 30, 200);
    private File source;
    private Bitmap cutout;
    private FeatherActivity activity;

    @Before
    public void setUp() throws Exception {
        // A 500x300 photo, red on the left and blue on the right
        Bitmap photo = Bitmap.createBitmap(500, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        Paint paint = new Paint();
        paint.setColor(RED);
        canvas.drawRect(0, 0, 250, 300, paint);
        paint.setColor(BLUE);
        canvas.drawRect(250, 0, 500, 300, paint);
        source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "source.png");
        try (FileOutputStream out = new FileOutputStream(source)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The eraser's half-size result: all erased but the middle rectangle (grey, so a save
        // shows whether its colours come from the photo)
        cutout = Bitmap.createBitmap(250, 150, Bitmap.Config.ARGB_8888);
        paint.setColor(Color.GRAY);
        // The grey rectangle covers 50..200 by 30..120. Scaled by 2 to the photo, it covers
        // 100..400 by 60..240, which spans both halves of the photo.
        new Canvas(cutout).drawRect(50, 30, 200, 120, paint);

        EraserActivity.imageUri = Uri.fromFile(source);
        EraserActivity.originalWidth = 500;
        EraserActivity.originalHeight = 300;
        // sourceBitmap and cutoutBitmap are set to the same instance, and the feather test checks
        // that preview by identity.
        EraserActivity.sourceBitmap = cutout;
        AdHelper.cutoutBitmap = cutout;
        activity = Robolectric.buildActivity(FeatherActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeatherActivity.class)).setup().get();
        // Runs what setup posted, so the preview shows the cut-out before a test starts.
        idle();
    }

    @Test
    public void featherSliderShowsSoftEdgesAndZeroShowsPlainCutout() throws Exception {
        SeekBar slider = activity.findViewById(R.id.brush_width);
        ImageView preview = activity.findViewById(R.id.erase_image);
        assertSame(cutout, shown(preview));

        slider.setProgress(6);
        // setProgress alone does not feather. The test has to send the stop-tracking callback, and
        // only then does the worker run.
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        awaitProgress();
        Bitmap feathered = shown(preview);
        assertEquals(250, feathered.getWidth());
        assertEquals(0, Color.alpha(feathered.getPixel(2, 2)));
        // Pixel 100,75 of the cut-out maps to 200,150 of the photo, in the red half. The feathered
        // preview takes its colour from there, not from the grey.
        assertEquals(RED, feathered.getPixel(100, 75));
        boolean soft = false;
        // Scans across the rectangle's left edge at x=50. At least one pixel must have alpha
        // strictly between 0 and 255.
        for (int x = 40; x < 75; x++) {
            int a = Color.alpha(feathered.getPixel(x, 75));
            soft |= a > 0 && a < 255;
        }
        assertTrue("edge partly transparent", soft);

        slider.setProgress(0);
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        // Progress 0 puts back the very cut-out instance, with no worker to wait for.
        assertSame(cutout, shown(preview));
    }

    @Test
    public void fullSizePngIsSavedTransparentAndShared() throws Exception {
        save(R.id.title_text, R.id.alert_text);
        Bitmap saved = decode(onlyPhoto(".png"));
        assertEquals(500, saved.getWidth());
        assertEquals(300, saved.getHeight());
        // Full size maps each saved pixel to the cut-out at half scale. (50,50) becomes (25,25),
        // outside the rectangle, so it is transparent. (150,150) becomes (75,75), inside, and is
        // red from the photo. (350,150) becomes (175,75), inside, and is blue.
        assertEquals(0, Color.alpha(saved.getPixel(50, 50)));
        assertEquals(RED, saved.getPixel(150, 150));
        assertEquals(BLUE, saved.getPixel(350, 150));

        String path = onlyPhoto(".png").getPath();
        // The toast joins img_saved, a space and the saved file's path.
        assertEquals(activity.getString(R.string.img_saved) + " " + path, ShadowToast.getTextOfLatestToast());
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Im_Share_Activity.class.getName(), share.getComponent().getClassName());
        assertEquals(path, share.getStringExtra("uri"));
        // showTbg is true for PNG saves and false for JPEG ones, as the JPEG test checks.
        assertTrue(share.getBooleanExtra("showTbg", false));
    }

    @Test
    public void smallerOptionsSaveAtSixtyAndFortyPercent() throws Exception {
        save(R.id.title_text, R.id.title_text);
        Bitmap medium = decode(onlyPhoto(".png"));
        // The medium option scales 500x300 by 60 percent, giving 300x180.
        assertEquals(300, medium.getWidth());
        assertEquals(180, medium.getHeight());
        // Deleting the first file and taking its share intent lets onlyPhoto and the next check
        // find only the second save.
        onlyPhoto(".png").delete();
        shadowOf(activity).getNextStartedActivity();

        save(R.id.title_text, R.id.title_text1);
        Bitmap small = decode(onlyPhoto(".png"));
        assertEquals(200, small.getWidth());
        assertEquals(120, small.getHeight());
        // At 40 percent (200x120), pixel (20,20) maps to the cut-out's (25,25), which is erased.
        // Pixel (140,60) maps to the photo's (350,150), in the blue half.
        assertEquals(0, Color.alpha(small.getPixel(20, 20)));
        assertEquals(BLUE, small.getPixel(140, 60));
    }

    @Test
    public void jpgIsSavedOnWhiteWithTheOverlayBottomRight() throws Exception {
        save(R.id.title_text1, R.id.alert_text);
        Bitmap saved = decode(onlyPhoto(".jpg"));
        assertEquals(500, saved.getWidth());
        assertEquals(300, saved.getHeight());
        // Erased areas are flattened onto white. assertNear allows for JPEG compression error.
        assertNear(Color.WHITE, saved.getPixel(50, 50));
        assertNear(RED, saved.getPixel(150, 150));
        // The overlay covers the pixel at 496,296 near the corner, but not the one at 496,250
        // higher up.
        assertNear(Color.rgb(0x15, 0x65, 0xC0), saved.getPixel(496, 296));
        assertNear(Color.WHITE, saved.getPixel(496, 250));

        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(onlyPhoto(".jpg").getPath(), share.getStringExtra("uri"));
        assertFalse(share.getBooleanExtra("showTbg", true));
    }

    @Test
    public void saveAndAddBackgroundWritesPngAndOpensBackgroundEditor() throws Exception {
        activity.findViewById(R.id.save_btn).performClick();
        // alert_text in the first dialog saves without a size dialog, at 500 wide, then opens
        // AddBackgroundActivity.
        click(R.id.alert_text);
        awaitProgress();
        Bitmap saved = decode(onlyPhoto(".png"));
        assertEquals(500, saved.getWidth());
        assertEquals(BLUE, saved.getPixel(350, 150));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddBackgroundActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void unreadableSourceShowsSaveFailedAndWritesNothing() throws Exception {
        activity.findViewById(R.id.save_btn).performClick();
        click(R.id.title_text);
        // The source photo is deleted after the size dialog opens but before the size is picked,
        // so reading it fails inside the save.
        assertTrue(source.delete());
        click(R.id.alert_text);
        awaitProgress();

        AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(failed);
        assertEquals(activity.getString(R.string.save_failed), shadowOf(failed).getTitle().toString());
        assertEquals(activity.getString(R.string.choose_other_option), shadowOf(failed).getMessage().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        File[] files = folder().listFiles();
        // The folder may not exist at all, since nothing was written.
        assertTrue(files == null || files.length == 0);
    }

    @Test
    public void unwritableFolderEndsTheSaveInsteadOfHanging() throws Exception {
        // The folder's name links into a plain file, so it can't be made: the cut-out save says
        // it failed
        Files.createSymbolicLink(folder().toPath(), source.toPath().resolve("x"));
        save(R.id.title_text, R.id.alert_text);
        assertEquals(activity.getString(R.string.save_failed), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // The folder is a file, so every write, and every smaller retry, fails: save and add
        // background gives up and opens nothing
        assertTrue(folder().delete() && folder().createNewFile());
        activity.findViewById(R.id.save_btn).performClick();
        click(R.id.alert_text);
        awaitProgress();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // Save, then the first dialog's option, then the size dialog's option; waits for the worker
    private void save(int option, int sizeOption) throws Exception {
        activity.findViewById(R.id.save_btn).performClick();
        click(option);
        click(sizeOption);
        awaitProgress();
    }

    // No idling here: the latest dialog stays the one the click opened (the progress dialog)
    private void click(int id) {
        // Clicks in the newest dialog. Not idling first keeps the newest dialog the one that
        // matters, which awaitProgress then reads.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    private void awaitProgress() throws InterruptedException {
        Dialog progress = ShadowDialog.getLatestDialog();
        // Polls for up to 3000 ten-millisecond steps, about 30 seconds. Each step idles the main
        // looper, so results posted by the worker can close the dialog.
        for (int i = 0; i < 3000 && progress.isShowing(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertFalse(progress.isShowing());
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static File folder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Auto Photo Cut Paste");
    }

    private static File onlyPhoto(String ext) {
        // Counts only Photo_ files with the given ending, and fails unless exactly one exists.
        File[] files = folder().listFiles((dir, name) -> name.startsWith("Photo_") && name.endsWith(ext));
        assertEquals(1, files.length);
        return files[0];
    }

    private static Bitmap decode(File file) throws Exception {
        try (FileInputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static void assertNear(int expected, int actual) {
        // The distance is the sum of absolute RGB channel differences, with alpha ignored. It must
        // stay below 24 for the colours to count as near.
        int d = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(String.format("expected %08x, got %08x", expected, actual), d < 24);
    }
}
