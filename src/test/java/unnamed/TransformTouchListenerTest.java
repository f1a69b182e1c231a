/*
 * Checks, under Robolectric at mdpi, that a TransformTouchListener with transparent pass-through
 * on and moving off declines a down on a transparent pixel, both before and after it has claimed a
 * full down-up tap on an opaque one.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "mdpi")
public class TransformTouchListenerTest {

    /**
     * Feeds one single-pointer event at (x, y) to the listener and returns whether it claimed it;
     * the event is recycled once it has been read.
     */
    private static boolean touch(TransformTouchListener listener, View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        boolean handled = listener.onTouch(view, event);
        event.recycle();
        return handled;
    }

    @Test
    public void transparentTouchPassesThroughAfterAnOpaqueTapWhenMovingIsOff() {
        // left half opaque, right half transparent
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 40; y++) {
                bitmap.setPixel(x, y, Color.RED);
            }
        }
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.setImageBitmap(bitmap);
        // Without measure and layout the view stays 0 by 0, so the listener would have no area to
        // map the touch onto the image.
        view.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 40, 40);
        TransformTouchListener listener = new TransformTouchListener().setPassThroughTransparent(true);
        listener.moveEnabled = false;

        // x = 30 falls in columns 20..39, which were never painted and stay transparent, so this
        // first down must not be claimed.
        assertFalse(touch(listener, view, MotionEvent.ACTION_DOWN, 30, 10));
        // x = 10 falls in the red columns 0..19, so this down is claimed.
        assertTrue(touch(listener, view, MotionEvent.ACTION_DOWN, 10, 10));
        touch(listener, view, MotionEvent.ACTION_UP, 10, 10);
        // After the opaque tap has ended with its up, the same transparent down must still be
        // declined.
        assertFalse(touch(listener, view, MotionEvent.ACTION_DOWN, 30, 10));
    }
}
