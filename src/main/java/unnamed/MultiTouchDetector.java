package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Follows the first two pointers of a gesture and reports their focus, span vector and scale to a
 * MultiTouchListener. The scale is measured against the event the listener last
 * accepted: onScale returning false keeps the gesture's first span, which suits a listener
 * whose view moves under the fingers (events come in the view's own coordinates).
 */
public class MultiTouchDetector {

    private final MultiTouchListener listener;
    private boolean inProgress = false;
    private float prevSpan;
    private float currSpan;
    private float focusX;
    private float focusY;
    private final Vector2 currSpanVector = new Vector2(0.0f, 0.0f);

    public MultiTouchDetector(MultiTouchListener listener) {
        this.listener = listener;
    }

    public static class MultiTouchListener {

        public boolean onScaleBegin(View view, MultiTouchDetector detector) {
            return true;
        }

        public boolean onScale(View view, MultiTouchDetector detector) {
            return false;
        }

        public void onScaleEnd(View view, MultiTouchDetector detector) {
        }
    }

    public boolean onTouchEvent(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            end(view);
            return true;
        }
        if (event.getPointerCount() < 2) {
            return true;
        }
        if (action == MotionEvent.ACTION_POINTER_UP) {
            // the gesture ends when one of its two fingers lifts
            if (event.getActionIndex() < 2) {
                end(view);
            }
            return true;
        }
        read(event);
        if (!inProgress) {
            prevSpan = currSpan;
            inProgress = listener.onScaleBegin(view, this);
        } else if (action == MotionEvent.ACTION_MOVE && listener.onScale(view, this)) {
            prevSpan = currSpan;
        }
        return true;
    }

    private void read(MotionEvent event) {
        float x0 = event.getX(0);
        float y0 = event.getY(0);
        float x1 = event.getX(1);
        float y1 = event.getY(1);
        focusX = (x0 + x1) / 2.0f;
        focusY = (y0 + y1) / 2.0f;
        currSpanVector.set(x1 - x0, y1 - y0);
        currSpan = currSpanVector.length();
    }

    private void end(View view) {
        if (inProgress) {
            inProgress = false;
            listener.onScaleEnd(view, this);
        }
    }

    public float getFocusX() {
        return focusX;
    }

    public float getFocusY() {
        return focusY;
    }

    public Vector2 getCurrentSpanVector() {
        return currSpanVector;
    }

    /**
     * The current span over the span of the reference event; 1 when either is zero.
     */
    public float getScaleFactor() {
        return (prevSpan > 0.0f && currSpan > 0.0f) ? currSpan / prevSpan : 1.0f;
    }

    public boolean isInProgress() {
        return inProgress;
    }
}
