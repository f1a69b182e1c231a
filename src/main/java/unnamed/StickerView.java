/*
 * Builds a sticker as a RelativeLayout holding its image and two handle views, placed from a
 * StickerInfo. Dragging the body moves the whole view by the finger's raw screen deltas; dragging
 * the scale handle resizes the view about a fixed screen centre and turns it by the handle's
 * change of angle around that centre. Touch down, touch up, a tap without movement and removal go
 * to one optional StickerTouchCallback.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * A sticker drawn from its drawable at the place, size and rotation its StickerInfo gives. One
 * finger moves it; the handle at the bottom right scales and turns it about its centre, and the
 * one at the top left removes it. While selected it shows a border and both handles.
 */
public class StickerView extends RelativeLayout {

    private ImageView imageView;
    private ImageView closeView;
    private ImageView scaleView;
    private StickerTouchCallback touchCallback;
    private int resId;
    /**
     * Handle edge in pixels; it also sets the image inset and the lower bound for scaling.
     */
    private int handleSize;
    /**
     * Raw screen coordinates of the previous body event; raw values are used because setX moves
     * this view, so coordinates relative to it would shift under the finger.
     */
    private float lastRawX, lastRawY;
    /**
     * Set only by a MOVE with a non-zero delta, so at ACTION_UP it tells a tap from a drag.
     */
    private boolean moved;
    // The scale handle's gesture, measured from the sticker's centre on screen.
    private float centerX, centerY, startDistance, startAngle, startRotation;
    /**
     * Size when the handle went down; each MOVE scales from these, not from the last size, so
     * rounding does not build up.
     */
    private int startWidth, startHeight;

    public interface StickerTouchCallback {
        void onTouchDown(View view);

        void onTouchUp(View view);

        /**
         * A tap that did not move the sticker; uri names its drawable.
         */
        void onImageSelected(View view, Uri uri);

        /**
         * The selected sticker was removed.
         */
        void onSelectionCleared();
    }

    public StickerView(Context context) {
        super(context);
        handleSize = BitmapUtils.dpToPx(context, 30);

        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The image is inset by half a handle so the handles sit on its corners.
        imageParams.setMargins(handleSize / 2, handleSize / 2, handleSize / 2, handleSize / 2);
        addView(imageView, imageParams);

        closeView = new ImageView(context);
        closeView.setImageResource(R.drawable.remove);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(handleSize, handleSize);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        addView(closeView, closeParams);
        // A click listener, not a touch listener, so removal happens only when the press is
        // released on the handle.
        closeView.setOnClickListener(new CloseClickListener());

        scaleView = new ImageView(context);
        scaleView.setImageResource(R.drawable.handle);
        RelativeLayout.LayoutParams scaleParams = new RelativeLayout.LayoutParams(handleSize, handleSize);
        scaleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        scaleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(scaleView, scaleParams);
        scaleView.setOnTouchListener(new ScaleTouchListener());

        setBorderVisibility(true);
    }

    public void setComponentInfo(StickerInfo info) {
        resId = info.getResId();
        imageView.setImageResource(resId);
        // The info's width and height are the outer size; the image inside is one handle smaller
        // in each direction because of the half-handle margins.
        setLayoutParams(new RelativeLayout.LayoutParams(info.getWidth(), info.getHeight()));
        setX(info.getX());
        setY(info.getY());
        setRotation(info.getRotation());
    }

    public void setStickerTouchCallback(StickerTouchCallback touchCallback) {
        this.touchCallback = touchCallback;
    }

    public void setBorderVisibility(boolean visible) {
        // Resource 0 clears the background, removing the border.
        imageView.setBackgroundResource(visible ? R.drawable.stickerview_border_blue : 0);
        closeView.setVisibility(visible ? View.VISIBLE : View.GONE);
        scaleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The callback clears other selections first, then this sticker shows its own.
                if (touchCallback != null) {
                    touchCallback.onTouchDown(this);
                }
                // Brought to the front so it draws over its siblings and gets touches before them.
                bringToFront();
                setBorderVisibility(true);
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastRawX;
                float dy = event.getRawY() - lastRawY;
                if (dx != 0 || dy != 0) {
                    setX(getX() + dx);
                    setY(getY() + dy);
                    moved = true;
                }
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if (touchCallback != null) {
                    touchCallback.onTouchUp(this);
                    // Only a press with no movement counts as selection; the uri is built from the
                    // package name and resId in the android.resource scheme.
                    if (!moved) {
                        touchCallback.onImageSelected(this, Uri.parse("android.resource://" + getContext().getPackageName() + "/" + resId));
                    }
                }
                break;
        }
        // Returning true for every action keeps the MOVE and UP of this gesture coming to this
        // view.
        return true;
    }

    class CloseClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            ((ViewGroup) getParent()).removeView(StickerView.this);
            // Reported after the view has left its parent.
            if (touchCallback != null) {
                touchCallback.onSelectionCleared();
            }
        }
    }

    class ScaleTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The parent's screen origin is read on each event to convert between raw screen
            // coordinates and the parent coordinates that getX and setX use.
            int[] parentOnScreen = new int[2];
            ((View) getParent()).getLocationOnScreen(parentOnScreen);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // getX already includes translation, and rotation turns about the view's
                    // centre, so this is the on-screen centre the gesture holds fixed.
                    centerX = parentOnScreen[0] + getX() + getWidth() / 2f;
                    centerY = parentOnScreen[1] + getY() + getHeight() / 2f;
                    startDistance = (float) Math.hypot(event.getRawX() - centerX, event.getRawY() - centerY);
                    startAngle = angleOf(event);
                    startRotation = getRotation();
                    startWidth = getWidth();
                    startHeight = getHeight();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Both sides grow by the ratio of the handle's distances from the centre, but
                    // never below two handles.
                    float ratio = (float) Math.hypot(event.getRawX() - centerX, event.getRawY() - centerY) / Math.max(startDistance, 1f);
                    // Example: handleSize 60, start size 300 by 200, drag ratio 0.4; the floor is
                    // 120 / 200 = 0.6, so the size becomes 180 by 120 and the short side stays two
                    // handles. The Math.max(..., 1) terms keep a zero start distance or size from
                    // dividing by zero.
                    ratio = Math.max(ratio, 2f * handleSize / Math.max(Math.min(startWidth, startHeight), 1));
                    ViewGroup.LayoutParams params = getLayoutParams();
                    params.width = Math.round(startWidth * ratio);
                    params.height = Math.round(startHeight * ratio);
                    setLayoutParams(params);
                    // The centre stays where it was.
                    setX(centerX - parentOnScreen[0] - params.width / 2f);
                    setY(centerY - parentOnScreen[1] - params.height / 2f);
                    // atan2 with screen y pointing down grows clockwise, matching setRotation, so
                    // moving the handle from 45 to 90 degrees about the centre adds 45 degrees to
                    // the start rotation.
                    setRotation(startRotation + angleOf(event) - startAngle);
                    break;
            }
            return true;
        }

        private float angleOf(MotionEvent event) {
            return (float) Math.toDegrees(Math.atan2(event.getRawY() - centerY, event.getRawX() - centerX));
        }
    }
}
