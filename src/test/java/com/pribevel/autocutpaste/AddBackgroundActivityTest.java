/*
 * Robolectric tests that drive AddBackgroundActivity through its own views: setUp writes two
 * cut-out PNGs into the DCIM save folder with different modified times, builds the activity and
 * waits for its start-up work. Each test clicks buttons, feeds results back to
 * startActivityForResult requests, or dispatches synthetic touch events through the decor view,
 * then checks the background bitmap, canvas size, layers in the container, toasts or started
 * intents. The helpers share the activity, container and downTime fields, so a gesture must open
 * with touch(ACTION_DOWN) before any touch2 call. Background work is awaited by polling the latest
 * progress dialog while idling the main looper.
 */
package com.pribevel.autocutpaste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.pribevel.demo.Im_Share_Activity;
import com.pribevel.demo.Im_StartActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.FilterImageView;
import unnamed.StickerView;

/** The background editor, started as FeatherActivity starts it after saving a cut-out. */
@RunWith(RobolectricTestRunner.class)
public class AddBackgroundActivityTest {

    /**
     * Mid-tone colours, not Color.GREEN or Color.BLUE, so the pure blue picked in the colour
     * dialog can't be mistaken for a cut-out or photo pixel.
     */
    private static final int GREEN = Color.rgb(30, 200, 30), BLUE = Color.rgb(30, 30, 200);
    /**
     * The colour borderPixels counts along a view's middle row to tell whether a sticker is drawn
     * with its selection border.
     */
    private static final int BORDER = Color.rgb(0x29, 0x79, 0xFF);
    private AddBackgroundActivity activity;
    private ViewGroup container;
    /**
     * Set only by touch(ACTION_DOWN) and reused as the gesture start time by every later touch and
     * touch2 event of that gesture.
     */
    private long downTime;

    @Before
    public void setUp() throws Exception {
        // an older cut-out (blue) and the newest one (green): 100x100, opaque only in the middle
        cutout("Photo_1.png", BLUE, 1_000_000L);
        // The later modified time makes green the newest cut-out, so green is the colour the
        // start-up test expects on the single layer.
        cutout("Photo_2.png", GREEN, 2_000_000L);
        // setup() takes the activity through create, start and resume, so its start-up work is
        // already posted when awaitProgress waits.
        activity = Robolectric.buildActivity(AddBackgroundActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddBackgroundActivity.class)).setup().get();
        container = activity.findViewById(R.id.canvas_container);
        // Waiting here means every test starts with the background filled and the newest cut-out
        // already in the container.
        awaitProgress();
    }

    @Test
    public void startFillsRandomBackgroundOpensBackgroundTabAndAddsNewestCutout() {
        Bitmap bg = background();
        // a 64x64 drawable fitted to the 320x365 canvas keeps its square shape
        assertEquals(320, bg.getWidth());
        assertEquals(320, bg.getHeight());
        // Reads the top-left pixel of drawables b1 to b25, so the random background can be matched
        // against any preset.
        List<Integer> presets = new ArrayList<>();
        for (int i = 1; i <= 25; i++) {
            int id = activity.getResources().getIdentifier("b" + i, "drawable", activity.getPackageName());
            presets.add(BitmapFactory.decodeResource(activity.getResources(), id).getPixel(0, 0));
        }
        // Comparing the background's (10,10) with each preset's (0,0) relies on every preset being
        // one flat colour.
        assertTrue(presets.contains(bg.getPixel(10, 10)));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.options_panel).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scroll_view).getVisibility());
        assertTrue(isHighlighted(R.id.button_filters));

        assertEquals(1, container.getChildCount());
        // (50,50) lies inside the painted 20..80 square; the rest of the cut-out is transparent.
        assertEquals(GREEN, ((FilterImageView) container.getChildAt(0)).getOrgBit().getPixel(50, 50));
    }

    @Test
    public void presetsDefaultColourAndGallerySetTheBackground() throws Exception {
        // Walks every sibling of preset1, clicking only bg_default and buttons whose background is
        // a bitmap; other children are skipped.
        ViewGroup presets = (ViewGroup) activity.findViewById(R.id.preset1).getParent();
        for (int i = 0; i < presets.getChildCount(); i++) {
            View button = presets.getChildAt(i);
            if (button.getId() == R.id.bg_default || button.getBackground() instanceof BitmapDrawable) {
                button.performClick();
                // bg_default must show drawable b1, and every other clicked button its own bitmap;
                // the resource entry name labels a failing button.
                int expected = button.getId() == R.id.bg_default ? decode("b1").getPixel(0, 0)
                        : ((BitmapDrawable) button.getBackground()).getBitmap().getPixel(0, 0);
                assertEquals(activity.getResources().getResourceEntryName(button.getId()), expected, background().getPixel(5, 5));
            }
        }

        activity.findViewById(R.id.color_chooser).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        List<SeekBar> bars = new ArrayList<>();
        // Seek bars are taken in view-tree order as red, green and blue, so 0, 0, 255 selects pure
        // Color.BLUE.
        findSeekBars(picker.getWindow().getDecorView(), bars);
        bars.get(0).setProgress(0);
        bars.get(1).setProgress(0);
        bars.get(2).setProgress(255);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        View canvas = activity.findViewById(R.id.canvas_layout);
        assertEquals(Color.BLUE, ((ColorDrawable) canvas.getBackground()).getColor());
        // background() returning null rather than throwing means the image view still holds a
        // BitmapDrawable, but one without a bitmap.
        assertNull(background());
        // With a plain colour and no picture, the canvas takes the full height of the inner
        // layout.
        assertEquals(activity.findViewById(R.id.inner_layout).getHeight(), canvas.getHeight());

        // a 400x200 picture, green left and blue right, is fitted to the canvas width
        Bitmap photo = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(photo);
        c.drawColor(GREEN);
        Paint paint = new Paint();
        paint.setColor(BLUE);
        c.drawRect(200, 0, 400, 200, paint);
        File file = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pickFromGallery(Uri.fromFile(file));
        Bitmap bg = background();
        // The scale is 320/400 = 0.8, giving 320x160; the green and blue halves meet at x 160, so
        // (50,80) is green and (270,80) is blue.
        assertEquals(320, bg.getWidth());
        assertEquals(160, bg.getHeight());
        assertEquals(GREEN, bg.getPixel(50, 80));
        assertEquals(BLUE, bg.getPixel(270, 80));
        assertEquals(160, canvas.getHeight());
    }

    @Test
    public void failedGalleryOrCameraDecodeShowsToastAndKeepsBackground() throws Exception {
        // Kept so the checks below can prove that a failed load leaves this very bitmap in place
        // and not recycled.
        Bitmap before = background();
        // A text file with a .txt name, so decoding it as an image fails.
        File notAnImage = new File(activity.getCacheDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(notAnImage)) {
            out.write("no picture here".getBytes());
        }
        pickFromGallery(Uri.fromFile(notAnImage));
        assertEquals(activity.getString(R.string.image_load_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(before == background() && !before.isRecycled());

        // the camera returns without writing a photo
        ShadowToast.reset();
        activity.findViewById(R.id.camera_button).performClick();
        // RESULT_OK arrives, but nothing was written to the EXTRA_OUTPUT file, so the photo can't
        // be decoded.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        idle();
        assertEquals(activity.getString(R.string.image_load_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(before == background() && !before.isRecycled());
    }

    @Test
    public void opensWithNoSavedCutoutOnARandomBackground() {
        // Removes both cut-outs that setUp wrote, so the fresh activity has no newest cut-out to
        // add.
        for (File file : folder().listFiles()) {
            file.delete();
        }
        AddBackgroundActivity fresh = Robolectric.buildActivity(AddBackgroundActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddBackgroundActivity.class)).setup().get();
        idle();
        assertEquals(0, ((ViewGroup) fresh.findViewById(R.id.canvas_container)).getChildCount());
        // The random preset background is still applied when there is no cut-out.
        assertTrue(((ImageView) fresh.findViewById(R.id.image)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void photoLayerMovesScalesRotatesAndShowsItsTools() throws Exception {
        openPhotoAndPickFirst();
        assertEquals(2, container.getChildCount());
        View layer = container.getChildAt(1);
        float x = layer.getX(), y = layer.getY();
        // Window coordinates, because every touch is dispatched through the decor view.
        int[] c = centre(layer);

        touch(MotionEvent.ACTION_DOWN, c[0], c[1]);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tools_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.delete_button).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.resize_button).getVisibility());
        touch(MotionEvent.ACTION_MOVE, c[0] + 30, c[1] + 20);
        touch(MotionEvent.ACTION_UP, c[0] + 30, c[1] + 20);
        // A 0.5 px tolerance absorbs float rounding in the drag.
        assertEquals(x + 30, layer.getX(), 0.5f);
        assertEquals(y + 20, layer.getY(), 0.5f);

        // two fingers 40px apart side by side, then 80px apart one above the other: twice the
        // size, a quarter turn clockwise
        c = centre(layer);
        touch(MotionEvent.ACTION_DOWN, c[0] - 20, c[1]);
        touch2(MotionEvent.ACTION_POINTER_DOWN, c[0] - 20, c[1], c[0] + 20, c[1]);
        // The finger vector goes from (40,0) to (0,80): length 80/40 = 2, and Vector2.getAngle
        // gives atan2(80,0) − atan2(0,40) = 90°.
        touch2(MotionEvent.ACTION_MOVE, c[0], c[1] - 40, c[0], c[1] + 40);
        // A second identical move must still leave scale 2 and 90°, so the transform can't grow
        // with each move event.
        touch2(MotionEvent.ACTION_MOVE, c[0], c[1] - 40, c[0], c[1] + 40);
        touch2(MotionEvent.ACTION_POINTER_UP, c[0], c[1] - 40, c[0], c[1] + 40);
        touch(MotionEvent.ACTION_UP, c[0], c[1] - 40);
        assertEquals(2f, layer.getScaleX(), 0.01f);
        assertEquals(90f, layer.getRotation(), 0.5f);
    }

    @Test
    public void filterBarsChangePixelsMirrorFlipsAndDeleteRemoves() throws Exception {
        View layer = container.getChildAt(0);
        int[] c = centre(layer);
        touch(MotionEvent.ACTION_DOWN, c[0], c[1]);
        // A tap on the cut-out selects it so that the filter bars act on it.
        touch(MotionEvent.ACTION_UP, c[0], c[1]);

        // contrast 2 clips green to (0, 255, 0), brightness -0.5 halves it, saturation 0 greys it
        SeekBar contrast = activity.findViewById(R.id.seekbar_contrast);
        SeekBar brightness = activity.findViewById(R.id.seekbar_brightness);
        SeekBar saturation = activity.findViewById(R.id.seekbar_saturation);
        contrast.setProgress(100);
        brightness.setProgress(0);
        saturation.setProgress(0);
        // setProgress doesn't call onStopTrackingTouch, so the test calls the listener itself to
        // start the filter work.
        shadowOf(saturation).getOnSeekBarChangeListener().onStopTrackingTouch(saturation);
        awaitProgress();
        int pixel = ((BitmapDrawable) ((ImageView) layer).getDrawable()).getBitmap().getPixel(50, 50);
        // assertNear allows a small summed channel difference to cover rounding in the filter
        // chain.
        assertNear(Color.rgb(91, 91, 91), pixel);

        activity.findViewById(R.id.resize_button).performClick();
        // The same button mirrors the layer to −180 and a second click turns it back to 0.
        assertEquals(-180f, layer.getRotationY(), 0f);
        activity.findViewById(R.id.resize_button).performClick();
        assertEquals(0f, layer.getRotationY(), 0f);

        activity.findViewById(R.id.delete_button).performClick();
        // idleFor moves the main looper clock on by a second, so delayed work posted by the delete
        // runs before the count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void stickerIsAddedCentredMovesAndLosesBorderOnCanvasTouch() {
        activity.findViewById(R.id.stickers_icon).performClick();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sticker_list).getVisibility());
        // Opening the sticker tab hides the filter scroll view, and only the sticker tab is
        // highlighted.
        assertEquals(View.GONE, activity.findViewById(R.id.scroll_view).getVisibility());
        assertTrue(isHighlighted(R.id.button_get_stickers));
        assertFalse(isHighlighted(R.id.button_filters));
        // The third sticker in the list.
        clickItem(R.id.sticker_list, 2);

        StickerView sticker = (StickerView) container.getChildAt(container.getChildCount() - 1);
        assertEquals(140, sticker.getWidth());
        // A 140 px sticker is centred, so its left edge sits at container width / 2 − 70, and its
        // top likewise.
        assertEquals(container.getWidth() / 2 - 70, sticker.getX(), 0f);
        assertEquals(container.getHeight() / 2 - 70, sticker.getY(), 0f);
        assertEquals(0, borderPixels(sticker));

        int[] c = centre(sticker);
        // The press lands off-centre but still inside the sticker, then moves by (25,15).
        touch(MotionEvent.ACTION_DOWN, c[0] + 40, c[1] + 40);
        touch(MotionEvent.ACTION_MOVE, c[0] + 65, c[1] + 55);
        touch(MotionEvent.ACTION_UP, c[0] + 65, c[1] + 55);
        // −70 + 25 gives width / 2 − 45 and −70 + 15 gives height / 2 − 55, so the sticker follows
        // the finger's movement rather than jumping to its position.
        assertEquals(container.getWidth() / 2 - 45, sticker.getX(), 0f);
        assertEquals(container.getHeight() / 2 - 55, sticker.getY(), 0f);
        assertTrue(borderPixels(sticker) > 0);

        int[] corner = new int[2];
        container.getLocationInWindow(corner);
        // The corner of the container is far from the centred sticker, so this tap lands on the
        // bare canvas.
        touch(MotionEvent.ACTION_DOWN, corner[0] + 5, corner[1] + 5);
        touch(MotionEvent.ACTION_UP, corner[0] + 5, corner[1] + 5);
        assertEquals(0, borderPixels(sticker));
    }

    @Test
    public void finishSavesCanvasWithOverlayAndOpensShare() throws Exception {
        activity.findViewById(R.id.bg_default).performClick();
        idle();
        // The colour that background pixels must keep in the saved image.
        int b1 = decode("b1").getPixel(0, 0);
        View canvas = activity.findViewById(R.id.canvas_layout);

        activity.findViewById(R.id.finish_button).performClick();
        awaitProgress();
        File saved = onlySaved();
        Bitmap image = decodeFile(saved);
        // The saved image must match the canvas in size, not the screen or the source bitmap.
        assertEquals(canvas.getWidth(), image.getWidth());
        assertEquals(canvas.getHeight(), image.getHeight());
        assertEquals(b1, image.getPixel(5, 5));
        assertEquals(GREEN, image.getPixel(image.getWidth() / 2, image.getHeight() / 2));
        boolean overlay = false;
        for (int x = image.getWidth() - 60; x < image.getWidth(); x++) {
            for (int y = image.getHeight() - 20; y < image.getHeight(); y++) {
                // Any pixel in the bottom-right 60x20 that isn't b1 counts as the overlay.
                overlay |= image.getPixel(x, y) != b1;
            }
        }
        assertTrue("watermark drawn in the bottom-right corner", overlay);

        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Im_Share_Activity.class.getName(), share.getComponent().getClassName());
        // The share screen receives the saved file's path and a flag naming this screen as its
        // source.
        assertEquals(saved.getPath(), share.getStringExtra("uri"));
        assertTrue(share.getBooleanExtra("fromAddBackground", false));
    }

    @Test
    public void cameraPhotoBecomesBackgroundInItsOwnProportionsOnScreenAndSaved() throws Exception {
        activity.findViewById(R.id.camera_button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        File shot = new File(((Uri) request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The activity must create the photo's folder before it starts the camera.
        assertTrue(shot.getParentFile().isDirectory());
        // the camera writes a 300x400 photo, red top half and white bottom half
        Bitmap photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        new Canvas(photo).drawRect(0, 0, 300, 200, paint);
        try (FileOutputStream out = new FileOutputStream(shot)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        idle();
        // fitted to the 320x365 canvas: 274x365, shown and saved unsquashed
        Bitmap bg = background();
        // The scale is min(320/300, 365/400) = 0.9125, so 300 becomes 273.75, rounded to 274, and
        // 400 becomes 365.
        assertEquals(365, bg.getHeight());
        assertEquals(274, bg.getWidth());
        View canvas = activity.findViewById(R.id.canvas_layout);
        assertEquals(bg.getWidth(), canvas.getWidth());
        assertEquals(bg.getHeight(), canvas.getHeight());

        activity.findViewById(R.id.finish_button).performClick();
        awaitProgress();
        Bitmap image = decodeFile(onlySaved());
        assertEquals(274, image.getWidth());
        assertEquals(365, image.getHeight());
        // The colour edge falls at 200 × 0.9125 = 182.5, so row 170 is red and row 195 is white;
        // assertNear allows for JPEG error.
        assertNear(Color.RED, image.getPixel(10, 170));
        assertNear(Color.WHITE, image.getPixel(10, 195));
    }

    @Test
    public void failedSaveSaysSoAndOpensNoShare() throws Exception {
        // the save folder is a file, so the composition can't be written
        for (File file : folder().listFiles()) {
            file.delete();
        }
        // Deleting the emptied folder and creating a plain file with its name makes the later save
        // fail.
        assertTrue(folder().delete() && folder().createNewFile());
        activity.findViewById(R.id.finish_button).performClick();
        awaitProgress();
        assertEquals(activity.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());
        // No share screen starts after a failed save.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // the folder's name links into a plain file, so the folder can't be made
        File plain = new File(activity.getCacheDir(), "plain");
        assertTrue(folder().delete() && plain.createNewFile());
        // The link points below a plain file, so the folder can't be created through it.
        Files.createSymbolicLink(folder().toPath(), plain.toPath().resolve("x"));
        ShadowToast.reset();
        activity.findViewById(R.id.finish_button).performClick();
        awaitProgress();
        // Both toasts must appear, with the folder message shown first and save_failed shown last.
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.cant_create_folder)));
        assertEquals(activity.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backShowsLeaveDialogWhoseNegativeButtonReturnsToStart() {
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.leave_title), shadowOf(dialog).getTitle().toString());
        // The negative button leaves the editor for the start screen and finishes this activity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(Im_StartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tabsSwitchByIconTextOrButtonAndSettingsTogglesPanel() {
        View panel = activity.findViewById(R.id.options_panel);
        activity.findViewById(R.id.load_photo_text).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.photo_list).getVisibility());
        // The photo list holds the two cut-outs, so the empty-list text stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.empty_photos_text).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.scroll_view).getVisibility());
        assertTrue(isHighlighted(R.id.button_load_photo));
        activity.findViewById(R.id.button_filters).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scroll_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.photo_list).getVisibility());

        activity.findViewById(R.id.settings_button).performClick();
        // Advancing the clock by a second lets delayed work from the panel toggle finish before
        // its visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, panel.getVisibility());
        // with the panel closed, the open tab's text opens it again
        activity.findViewById(R.id.filters_text).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    /**
     * Opens the photo tab, taps the first listed photo and waits for the layer to be added.
     */
    private void openPhotoAndPickFirst() throws InterruptedException {
        activity.findViewById(R.id.load_photo_icon).performClick();
        idle();
        clickItem(R.id.photo_list, 0);
        awaitProgress();
    }

    /**
     * The gallery button must start a chooser, and the picked uri comes back as the result data.
     */
    private void pickFromGallery(Uri uri) {
        activity.findViewById(R.id.gallery_button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, request.intent.getAction());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
    }

    /**
     * The idle before the lookup lets the list lay out; without it
     * findViewHolderForAdapterPosition can return null.
     */
    private void clickItem(int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        // A single-pointer event at window coordinates, whose down time ties it to the gesture
        // begun at the last ACTION_DOWN.
        MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
        event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    /**
     * Builds a two-pointer event with ids 0 and 1; POINTER_DOWN and POINTER_UP are aimed at
     * pointer index 1, the second finger.
     */
    private void touch2(int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        props[0].id = 0;
        props[1].id = 1;
        coords[0].x = x0;
        coords[0].y = y0;
        coords[1].x = x1;
        coords[1].y = y1;
        if (action != MotionEvent.ACTION_MOVE) {
            // Puts pointer index 1 into the action bits, so ACTION_POINTER_DOWN (5) becomes 5 | 1
            // << 8 = 0x105.
            action |= 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(downTime, now, action, 2, props, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    private static int[] centre(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The view's centre in window coordinates, with integer division rounding down on odd
        // sizes.
        return new int[]{at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2};
    }

    /**
     * Draws the view into a bitmap of its own size and counts middle-row pixels that match BORDER
     * exactly.
     */
    private static int borderPixels(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            count += bitmap.getPixel(x, bitmap.getHeight() / 2) == BORDER ? 1 : 0;
        }
        return count;
    }

    private boolean isHighlighted(int id) {
        // The tab's background must be a BitmapDrawable; it counts as highlighted when its corner
        // pixel matches tab_selected's corner.
        int tab = ((BitmapDrawable) activity.findViewById(id).getBackground()).getBitmap().getPixel(0, 0);
        return tab == decode("tab_selected").getPixel(0, 0);
    }

    private Bitmap background() {
        // Throws if the image holds a drawable that isn't a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.image)).getDrawable()).getBitmap();
    }

    private Bitmap decode(String drawable) {
        return BitmapFactory.decodeResource(activity.getResources(),
                activity.getResources().getIdentifier(drawable, "drawable", activity.getPackageName()));
    }

    /**
     * Collects seek bars depth-first in child order, which is the order the colour test relies on.
     */
    private static void findSeekBars(View view, List<SeekBar> found) {
        if (view instanceof SeekBar) {
            found.add((SeekBar) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findSeekBars(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /**
     * Writes a transparent 100x100 PNG with an opaque 20..80 square and stamps its modified time,
     * which sets which cut-out is newest.
     */
    private static void cutout(String name, int colour, long modified) throws Exception {
        folder().mkdirs();
        Bitmap cut = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColor(colour);
        new Canvas(cut).drawRect(20, 20, 80, 80, paint);
        File file = new File(folder(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            cut.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        file.setLastModified(modified);
    }

    // The one composition the save wrote
    private static File onlySaved() {
        // Only Photo_<digits>.jpg files match, so the .png cut-outs from setUp are never counted.
        File[] saved = folder().listFiles((dir, name) -> name.matches("Photo_\\d+\\.jpg"));
        assertEquals(1, saved.length);
        return saved[0];
    }

    private static Bitmap decodeFile(File file) throws Exception {
        try (FileInputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static File folder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Auto Photo Cut Paste");
    }

    // Waits for the worker behind the latest progress dialog, then runs what its dismissal posts
    private static void awaitProgress() throws InterruptedException {
        idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Up to 1000 rounds of 10 ms, about ten seconds; the sleep lets the worker thread progress
        // between main-looper idles.
        for (int i = 0; i < 1000 && progress != null && progress.isShowing(); i++) {
            Thread.sleep(10);
            idle();
        }
        // Fails if the dialog is still showing after the wait.
        assertTrue(progress == null || !progress.isShowing());
        // Runs whatever the dismissal posted to the main looper, such as adding a layer or
        // starting the share screen.
        idle();
    }

    private static void idle() {
        // Runs every task that is ready on the main looper, without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertNear(int expected, int actual) {
        // The sum of absolute red, green and blue differences, with alpha ignored; for example,
        // 255,0,0 against 252,2,1 gives 3 + 2 + 1 = 6, which passes because it is below 8.
        int d = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(String.format("expected %08x, got %08x", expected, actual), d < 8);
    }
}
