/*
 * Lets the user drag, pinch-scale and optionally twist-rotate a view by changing its translation,
 * pivot, scale and rotation. onTouch passes every event to a MultiTouchDetector first; its
 * ScaleGestureHandler turns two-finger changes into a TransformParams that applyTransform applies.
 * A single-pointer move translates the view directly unless a multi-touch gesture is in progress.
 * With pass-through on, events are hit-tested against a snapshot of the view until one lands on a
 * non-transparent pixel, and events on transparent pixels are declined by returning false. Setters
 * return this for chaining.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class TransformTouchListener implements View.OnTouchListener {

    /**
     * Anchor set on DOWN or when pointers hand off; MOVE deltas are measured from it.
     */
    private float lastX;
    private float lastY;
    /**
     * Set on a DOWN that hit a transparent pixel, so that MOVE and UP of the same gesture report
     * transparent without testing pixels again.
     */
    boolean transparentHit = false;
    /**
     * Copy of the view's drawing cache taken on DOWN; later tests in the gesture read it.
     */
    Bitmap drawingCache;
    /**
     * True while the pass-through test still applies to the current gesture; cleared once a touch
     * passes the test and set again on UP.
     */
    private boolean firstTouchPending = true;
    GestureDetector gestureDetector = null;
    private boolean passThroughTransparent = false;

    /**
     * Rotation happens only when both flags are set: rotateGestureEnabled makes the twist angle
     * get computed, and rotationEnabled (false by default) makes applyTransform use it.
     */
    public boolean rotateGestureEnabled = true;
    public boolean rotationEnabled = false;
    public boolean scaleEnabled = true;
    public boolean moveEnabled = true;
    private TouchCallback touchCallback = null;
    /**
     * The pointer that drives single-finger dragging; INVALID_POINTER_ID when there is none.
     */
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    private MultiTouchDetector scaleDetector = new MultiTouchDetector(new ScaleGestureHandler());
    /**
     * maxScale and minScale bound the view's resulting scale, not each step's factor.
     */
    public float maxScale = 8.0f;

    public float minScale = 0.5f;

    /**
     * Corrects by at most one turn: 190 becomes -170, -200 becomes 160, and 600 only becomes 240.
     */
    private static float normalizeAngle(float angle) {
        if (angle > 180.0f) {
            angle -= 360.0f;
        } else if (angle < -180.0f) {
            angle += 360.0f;
        }
        return angle;
    }

    /**
     * mapVectors applies the view's scale and rotation but not its translation, so a view-local
     * drag becomes a parent offset; at scale 2, a dx of 10 moves the view 20.
     */
    private static void translateView(View view, float dx, float dy) {
        float[] vector = new float[]{dx, dy};
        view.getMatrix().mapVectors(vector);
        view.setTranslationX(view.getTranslationX() + vector[0]);
        view.setTranslationY(view.getTranslationY() + vector[1]);
    }

    /**
     * The pivot moves first without shifting the view, and then translation, scale and rotation
     * are applied around it; for example a scale of 7 times a factor of 1.5 gives 10.5, which is
     * clamped to 8.
     */
    private void applyTransform(View view, TransformParams params) {
        setPivotKeepPosition(view, params.pivotX, params.pivotY);
        translateView(view, params.translateX, params.translateY);
        float scale = Math.max(params.minScale, Math.min(params.maxScale, view.getScaleX() * params.scaleFactor));
        view.setScaleX(scale);
        view.setScaleY(scale);
        if (this.rotationEnabled) {
            view.setRotation(normalizeAngle(view.getRotation() + params.rotationDelta));
        }
    }

    /**
     * Changing the pivot of a scaled or rotated view shifts where it is drawn, so the shift of the
     * local origin (0,0) is measured before and after and subtracted from the translation to keep
     * the view in place.
     */
    private static void setPivotKeepPosition(View view, float pivotX, float pivotY) {
        if (view.getPivotX() != pivotX || view.getPivotY() != pivotY) {
            float[] before = new float[]{0.0f, 0.0f};
            view.getMatrix().mapPoints(before);
            view.setPivotX(pivotX);
            view.setPivotY(pivotY);
            float[] after = new float[]{0.0f, 0.0f};
            view.getMatrix().mapPoints(after);
            view.setTranslationX(view.getTranslationX() - (after[0] - before[0]));
            view.setTranslationY(view.getTranslationY() - (after[1] - before[1]));
        }
    }

    /**
     * Records the focus point and span vector once, at onScaleBegin; each onScale compares the
     * current values against these, and they are not updated during the gesture.
     */
    class ScaleGestureHandler extends MultiTouchDetector.MultiTouchListener {

        private float focusX;
        private float focusY;
        private Vector2 prevSpanVector = new Vector2(0.0f, 0.0f);

        private ScaleGestureHandler() {}

        @Override
        public boolean onScaleBegin(View view, MultiTouchDetector multiTouchDetector) {
            this.focusX = multiTouchDetector.getFocusX();
            this.focusY = multiTouchDetector.getFocusY();
            this.prevSpanVector.set(multiTouchDetector.getCurrentSpanVector());
            return true;
        }

        @Override
        public boolean onScale(View view, MultiTouchDetector detector) {
            TransformParams params = new TransformParams();
            // A disabled gesture type becomes the identity: factor 1, angle 0, zero shift.
            params.scaleFactor = TransformTouchListener.this.scaleEnabled ? detector.getScaleFactor() : 1.0f;
            params.rotationDelta = TransformTouchListener.this.rotateGestureEnabled ? Vector2.getAngle(this.prevSpanVector, detector.getCurrentSpanVector()) : 0.0f;
            params.translateX = TransformTouchListener.this.moveEnabled ? detector.getFocusX() - this.focusX : 0.0f;
            params.translateY = TransformTouchListener.this.moveEnabled ? detector.getFocusY() - this.focusY : 0.0f;
            // The pivot is the focus at gesture start, so scaling and rotation happen around the
            // point between the fingers.
            params.pivotX = this.focusX;
            params.pivotY = this.focusY;
            params.minScale = TransformTouchListener.this.minScale;
            params.maxScale = TransformTouchListener.this.maxScale;
            TransformTouchListener.this.applyTransform(view, params);
            return false;
        }

    }

    /**
     * One step's values, gathered so applyTransform takes them in a single call.
     */
    class TransformParams {

        public float rotationDelta;
        public float scaleFactor;
        public float translateX;
        public float translateY;
        public float maxScale;
        public float minScale;
        public float pivotX;
        public float pivotY;

        private TransformParams() {}
    }

    /**
     * onTouchCallback fires on DOWN and onTouchUpCallback on UP, and only while moveEnabled.
     */
    public interface TouchCallback {
        void onTouchCallback(View view);

        void onTouchUpCallback(View view);
    }

    public TransformTouchListener setMinScale(float minScale) {
        this.minScale = minScale;
        return this;
    }

    public TransformTouchListener setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
        return this;
    }

    public TransformTouchListener setTouchCallback(TouchCallback touchCallback) {
        this.touchCallback = touchCallback;
        return this;
    }

    public TransformTouchListener setPassThroughTransparent(boolean passThroughTransparent) {
        this.passThroughTransparent = passThroughTransparent;
        return this;
    }

    // Returns true when the touch falls on a transparent pixel of the view's drawing cache.
    public boolean isTouchOnTransparent(View v, MotionEvent event) {

        // Any exception below, such as having no snapshot before any DOWN, gives false, so the
        // touch is treated as opaque.
        boolean returnFromFunct = false;

        try {
            // Once a DOWN has hit a transparent pixel, MOVE and UP report a hit without testing
            // pixels again, and UP clears the latch.
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                Log.i("MOVE_TESTs", "ACTION_MOVE");
                if (transparentHit) {
                    return true;
                }
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                Log.i("MOVE_TESTs", "ACTION_UP");
                if (transparentHit) {
                    transparentHit = false;
                    if (drawingCache != null) {
                        drawingCache.recycle();
                    }
                    return true;
                }
            }

            final int[] bitmapPoint = new int[2];
            // Turns raw screen coordinates into an offset from the view's on-screen location, then
            // rotates by minus the view's rotation to undo it.
            v.getLocationOnScreen(bitmapPoint);


            final int touchX = (int) (event.getRawX() - bitmapPoint[0]);
            final int touchY = (int) (event.getRawY() - bitmapPoint[1]);

            float angleInDegree = v.getRotation();
            final Matrix originalMatrix = new Matrix();
            float toDegree = -angleInDegree;
            originalMatrix.postRotate(toDegree);

            final float[] point = new float[] {touchX, touchY};
            originalMatrix.mapPoints(point);

            int touchXnew = (int) point[0];
            int touchYnew = (int) point[1];
            // Only DOWN takes a fresh snapshot. The scale expression reduces to dividing by
            // scaleX, so at scale 2 an offset of 300 becomes 150; scaleX is used for both axes
            // because applyTransform keeps X and Y scale equal.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Log.i("MOVE_TESTs", "View Width/height " + v.getWidth() + " / " + v.getHeight());
                transparentHit = false;
                v.setDrawingCacheEnabled(true);
                this.drawingCache = Bitmap.createBitmap(v.getDrawingCache());
                //Get scaled coordinates.
                touchXnew = (int) (touchXnew * (this.drawingCache.getWidth() / (this.drawingCache.getWidth() * (v.getScaleX()))));
                touchYnew = (int) (touchYnew * (this.drawingCache.getHeight() / (this.drawingCache.getHeight() * (v.getScaleX()))));
                v.setDrawingCacheEnabled(false);
            }

            // Points outside the snapshot count as opaque, so the listener keeps the touch.
            if (touchXnew < 0 || touchYnew < 0 || touchXnew > this.drawingCache.getWidth() || touchYnew > this.drawingCache.getHeight()) {

                return false;
            }
            // Only a pixel whose ARGB value is exactly 0 counts as transparent.
            returnFromFunct = !(this.drawingCache.getPixel(touchXnew, touchYnew) != 0);
            // The latch is set only on DOWN, so later events do not change it.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                transparentHit = returnFromFunct;
            }
            return returnFromFunct;
        }
        catch (Exception e) {
            returnFromFunct = false;
        }
        return returnFromFunct;
    }

    public TransformTouchListener setRotationEnabled(boolean enableRotation) {
        this.rotationEnabled = enableRotation;
        return this;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The scale detector sees every event, even ones declined below, so its pointer tracking
        // stays current.
        this.scaleDetector.onTouchEvent(view, motionEvent);
        // A declined event leaves firstTouchPending set, so the next event is tested again.
        if (passThroughTransparent && this.firstTouchPending) {
            if (isTouchOnTransparent(view, motionEvent)) {
                return false;
            }
            firstTouchPending = false;
        }
        // With moving off, the UP case in the switch is never reached, so the reset for the next
        // gesture happens here.
        if (!this.moveEnabled && motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
            firstTouchPending = true;
        }
        if (this.gestureDetector != null) {
            this.gestureDetector.onTouchEvent(motionEvent);
        }
        if (this.moveEnabled) {
            int action = motionEvent.getAction();
            // ACTION_MASK removes the pointer index bits so the cases match for any pointer.
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    if (this.touchCallback != null) {
                        this.touchCallback.onTouchCallback(view);
                    }
                    if (view instanceof TextStickerView) {
                        ((TextStickerView) view).setBorderVisibility(true);
                    }
                    this.lastX = motionEvent.getX();
                    this.lastY = motionEvent.getY();
                    this.activePointerId = motionEvent.getPointerId(0);
                    break;
                case MotionEvent.ACTION_UP:
                    this.activePointerId = MotionEvent.INVALID_POINTER_ID;
                    firstTouchPending = true;
                    if (this.touchCallback != null) {
                        this.touchCallback.onTouchUpCallback(view);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    int pointerIndex = motionEvent.findPointerIndex(this.activePointerId);
                    if (pointerIndex != -1) {
                        float x = motionEvent.getX(pointerIndex);
                        float y = motionEvent.getY(pointerIndex);
                        // While a pinch is in progress, only ScaleGestureHandler moves the view,
                        // so the two paths do not both translate it.
                        if (!this.scaleDetector.isInProgress()) {
                            translateView(view, x - this.lastX, y - this.lastY);
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    this.activePointerId = MotionEvent.INVALID_POINTER_ID;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // If the lifted pointer was the active one, the other of the first two
                    // pointers takes over: index 0 hands off to 1, anything else to 0; the anchor
                    // is reset so the view does not jump.
                    int liftedPointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    if (motionEvent.getPointerId(liftedPointerIndex) == this.activePointerId) {
                		int newPointerIndex;
                        if(liftedPointerIndex==0) {
                        	newPointerIndex=1;
                        }
                        else {
                        	newPointerIndex=0;
                        }
                        this.lastX = motionEvent.getX(newPointerIndex);
                        this.lastY = motionEvent.getY(newPointerIndex);
                        this.activePointerId = motionEvent.getPointerId(newPointerIndex);
                    }
                    break;
            }
        }
        // Every event that reaches here is consumed; only the pass-through check declines events.
        return true;
    }
}
