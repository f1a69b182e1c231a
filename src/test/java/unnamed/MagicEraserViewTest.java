/*
 * Tests MagicEraserView's editing modes by sending synthetic touches and reading alpha or colour
 * back from getResultBitmap. Small bitmaps with known columns or halves make each erase or restore
 * checkable pixel by pixel: magic taps clear connected colours within a threshold, the eraser
 * clears a round stroke, brush and refine bring original pixels back, and zoom moves the image
 * without any undo step.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "mdpi")
public class MagicEraserViewTest {

    private static final int GREY_AT_BOUND = 0xFFCCCCCC;   // 51 below white: 20% of 255
    private static final int GREY_PAST_BOUND = 0xFFCBCBCB; // 52 below white

    /** Columns: 0..9 white, 10..19 grey at the bound, 20..24 grey past it, 25..29 white. */
    private static Bitmap stripes() {
        Bitmap bitmap = Bitmap.createBitmap(30, 10, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 30; x++) {
            int color = x < 10 || x >= 25 ? Color.WHITE : x < 20 ? GREY_AT_BOUND : GREY_PAST_BOUND;
            for (int y = 0; y < 10; y++) {
                bitmap.setPixel(x, y, color);
            }
        }
        return bitmap;
    }

    /** Left half red, right half white. */
    private static Bitmap halves() {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 40; y++) {
                bitmap.setPixel(x, y, Color.RED);
            }
        }
        return bitmap;
    }

    private static MagicEraserView view(Bitmap bitmap, int canvasWidth, int canvasHeight) {
        // Passes the bitmap's own size and the canvas size; equal sizes, as in most tests here,
        // make view and bitmap coordinates the same.
        return new MagicEraserView(RuntimeEnvironment.getApplication(), bitmap, bitmap.getWidth(), bitmap.getHeight(), canvasWidth, canvasHeight);
    }

    private static void touch(MagicEraserView view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void drag(MagicEraserView view, float x0, float y0, float x1, float y1) {
        touch(view, MotionEvent.ACTION_DOWN, x0, y0);
        touch(view, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2);
        touch(view, MotionEvent.ACTION_MOVE, x1, y1);
        touch(view, MotionEvent.ACTION_UP, x1, y1);
    }

    private static MotionEvent twoFingers(int action, float spread) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            // Pointer 0 sits to the left of x 20 and pointer 1 to the right, both at y 20: spread
            // 5 places them at 15 and 25, so their distance is twice the spread.
            coords[i].x = 20 + (i == 0 ? -spread : spread);
            coords[i].y = 20;
        }
        // Two pointers, no meta or button state and precision 1 on both axes; the action passed in
        // carries the pointer index where one is needed.
        return MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static int alpha(MagicEraserView view, int x, int y) {
        return Color.alpha(view.getResultBitmap().getPixel(x, y));
    }

    @Test
    public void magicTapClearsConnectedColoursWithinThresholdAndRerunReplacesIt() {
        // the bitmap is centred: its pixel (x, y) is at (x + 5, y + 5) in the view
        MagicEraserView view = view(stripes(), 40, 20);
        view.setMode(MagicEraserView.MODE_MAGIC);
        // View (7, 10) is bitmap (2, 5), a white pixel; with the default threshold the fill stops
        // at column 10, the first grey.
        touch(view, MotionEvent.ACTION_DOWN, 7, 10);
        assertEquals(0, alpha(view, 0, 5));
        assertEquals(0, alpha(view, 9, 5));
        assertEquals(255, alpha(view, 10, 5));

        // Rerunning the same tap at threshold 20 reaches through columns 10..19 and stops at
        // column 20, so a difference of 51 counts as within it and 52 does not.
        view.setMagicThreshold(20);
        view.updateMagicErase();
        Bitmap result = view.getResultBitmap();
        assertEquals(0, Color.alpha(result.getPixel(19, 9)));
        assertEquals(GREY_PAST_BOUND, result.getPixel(20, 0));
        // white, but cut off from the tap by the grey past the bound
        assertEquals(Color.WHITE, result.getPixel(27, 5));

        // refine does not rerun an erase tap
        view.updateMagicRefine();
        assertEquals(0, alpha(view, 15, 5));
        // the rerun took the place of the first run: one undo brings everything back
        view.undo();
        assertEquals(Color.WHITE, view.getResultBitmap().getPixel(0, 5));
        assertFalse(view.canUndo());
    }

    @Test
    public void eraserDragClearsARoundStrokeAboveTheFinger() {
        Bitmap white = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        MagicEraserView view = view(white, 40, 40);
        view.setCircleSpace(3);
        view.setEraseOffset(10);
        // The finger runs along y 30 while the erase offset of 10 puts the stroke on y 20, and
        // rows 5 away on either side of it stay opaque.
        drag(view, 5, 30, 35, 30);
        assertEquals(0, alpha(view, 20, 20));
        assertEquals(0, alpha(view, 5, 21));
        assertEquals(255, alpha(view, 20, 30));
        assertEquals(255, alpha(view, 20, 25));
        assertEquals(255, alpha(view, 20, 15));

        // a soft edge fades out instead of stopping at once
        view.setCircleSpace(6);
        view.setEraseSmooth(2);
        view.setEraseOffset(0);
        // Along y 8 with no offset, y 15 lies 7 below the line, inside the faded rim: neither
        // cleared nor untouched.
        drag(view, 5, 8, 35, 8);
        int edge = alpha(view, 20, 15);
        assertTrue("edge alpha " + edge, edge > 0 && edge < 255);
        assertEquals(0, alpha(view, 20, 8));
    }

    @Test
    public void undoAndRedoStepThroughEveryChangeAndStopAtTheEnds() {
        MagicEraserView view = view(halves(), 40, 40);
        assertFalse(view.canUndo());
        assertFalse(view.canRedo());
        view.undo();
        view.redo();
        assertEquals(Color.RED, view.getResultBitmap().getPixel(10, 10));

        view.setCircleSpace(4);
        drag(view, 2, 10, 38, 10);
        // clear brings the original back but is itself a step, so the first undo returns to the
        // erased stroke and the second to the start.
        view.clear();
        assertEquals(Color.RED, view.getResultBitmap().getPixel(10, 10));
        view.undo();
        assertEquals(0, alpha(view, 10, 10));
        assertTrue(view.canRedo());
        view.undo();
        assertEquals(Color.RED, view.getResultBitmap().getPixel(10, 10));
        assertFalse(view.canUndo());
        // Redo reapplies the stroke; the clear is still ahead of it, so redo stays available.
        view.redo();
        assertEquals(0, alpha(view, 30, 10));
        assertTrue(view.canRedo());

        // a new step drops what was left to redo
        drag(view, 2, 30, 38, 30);
        assertFalse(view.canRedo());
        // Two undos now reach the original: the history holds the two strokes and nothing of the
        // dropped clear.
        view.undo();
        view.undo();
        assertEquals(Color.WHITE, view.getResultBitmap().getPixel(30, 10));
        assertEquals(Color.WHITE, view.getResultBitmap().getPixel(30, 30));
    }

    @Test
    public void brushAndRefineRestoreOriginalPixels() {
        MagicEraserView view = view(halves(), 40, 40);
        view.setMode(MagicEraserView.MODE_MAGIC);
        view.setMagicThreshold(100);
        // Threshold 100 spreads a tap on white over the red too, clearing the whole bitmap.
        touch(view, MotionEvent.ACTION_DOWN, 30, 30);
        assertEquals(0, alpha(view, 10, 10));
        assertEquals(0, alpha(view, 30, 10));

        view.setMode(MagicEraserView.MODE_BRUSH);
        view.setCircleSpace(3);
        // Brush along y 30 restores each pixel to its original colour, red on the left and white
        // on the right, while row 20 stays cleared.
        drag(view, 2, 30, 38, 30);
        assertEquals(Color.RED, view.getResultBitmap().getPixel(10, 30));
        assertEquals(Color.WHITE, view.getResultBitmap().getPixel(30, 30));
        assertEquals(0, alpha(view, 30, 20));

        view.setMode(MagicEraserView.MODE_MAGIC_REFINE);
        view.setMagicThreshold(0);
        // Refine at threshold 0 restores only the red area connected to bitmap (10, 10); raising
        // the threshold and calling updateMagicRefine reruns that tap and brings the white back
        // too.
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        assertEquals(Color.RED, view.getResultBitmap().getPixel(0, 0));
        assertEquals(0, alpha(view, 30, 10));
        view.setMagicThreshold(100);
        view.updateMagicRefine();
        assertEquals(Color.WHITE, view.getResultBitmap().getPixel(30, 10));
    }

    @Test
    public void zoomMovesAndScalesTheImageWithoutErasing() {
        MagicEraserView view = view(halves(), 40, 40);
        view.setMode(MagicEraserView.MODE_ZOOM);
        // A zoom drag shifts the image 10 to the right without adding an undo step or changing
        // pixels.
        drag(view, 20, 20, 30, 20);
        assertFalse(view.canUndo());
        assertEquals(Color.WHITE, view.getResultBitmap().getPixel(30, 20));

        // moved 10 to the right: view x 25 is now over the red half
        view.setMode(MagicEraserView.MODE_MAGIC);
        // View x 25 now lies over bitmap x 15 in the red half, so the red clears and the white
        // stays.
        touch(view, MotionEvent.ACTION_DOWN, 25, 20);
        assertEquals(0, alpha(view, 0, 0));
        assertEquals(255, alpha(view, 30, 0));
        view.undo();

        // fingers spread from 5 to 10 around view x 20 (bitmap x 10): scale 2 about that point
        view.setMode(MagicEraserView.MODE_ZOOM);
        touch(view, MotionEvent.ACTION_DOWN, 15, 20);
        // Pointer 1 goes down at spread 5, the pair spreads to 10 and pointer 1 lifts, doubling
        // their distance from 10 to 20 about view x 20.
        MotionEvent[] pinch = {twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 5),
                twoFingers(MotionEvent.ACTION_MOVE, 10), twoFingers(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10)};
        for (MotionEvent event : pinch) {
            view.dispatchTouchEvent(event);
        }
        // the finger left down stays put: the image does not jump
        touch(view, MotionEvent.ACTION_MOVE, 10, 20);
        touch(view, MotionEvent.ACTION_UP, 10, 20);
        // view x 39 is bitmap x 10 + 19 / 2 = 19.5: still red, where it was white before
        view.setMode(MagicEraserView.MODE_MAGIC);
        // Bitmap x 19.5 is in the last red column; column 20, white, stays opaque, showing the tap
        // landed on red.
        touch(view, MotionEvent.ACTION_DOWN, 39, 20);
        assertEquals(0, alpha(view, 19, 0));
        assertEquals(255, alpha(view, 20, 0));
    }
}
