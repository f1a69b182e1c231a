package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import com.pribevel.autocutpaste.EraserActivity;

import java.util.ArrayList;

/**
 * The eraser canvas: shows the bitmap centred in the view and cuts it out. Mode 0 erases along a
 * finger drag, MODE_BRUSH restores the original pixels along it, MODE_MAGIC clears the connected
 * region of similar colour around a tap and MODE_MAGIC_REFINE restores it, MODE_ZOOM moves and
 * scales the image. Every change is a step that undo and redo walk through.
 */
public class MagicEraserView extends View {

    public static final int MODE_MAGIC = 1;
    public static final int MODE_MAGIC_REFINE = 2;
    public static final int MODE_BRUSH = 3;
    public static final int MODE_ZOOM = 4;

    private final int bitmapWidth;
    private final int bitmapHeight;
    private final float bitmapLeft;
    private final float bitmapTop;
    private final float density;

    /** The image as given; the brush, refine and clear bring its pixels back. */
    private final Bitmap originalBitmap;
    private final int[] originalPixels;
    /** The cut-out being worked on. */
    private final Bitmap resultBitmap;
    private final Canvas resultCanvas;
    /** The cut-out as it was before the step in progress, and as it is after it. */
    private final int[] pixelsBefore;
    private final int[] pixelsNow;

    private final ArrayList<Step> undoSteps = new ArrayList<Step>();
    private final ArrayList<Step> redoSteps = new ArrayList<Step>();

    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final Matrix touchMatrix = new Matrix();

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint restorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int mode;
    /** Brush radius, in dp of the view. */
    private int circleSpace;
    /** How far above the finger the brush draws, in dp. */
    private int eraseOffset;
    /** Blur radius of the brush edge, in dp; 0 gives a hard edge. */
    private int eraseSmooth;
    /** Largest colour difference a magic tap takes in, in percent of a channel's range. */
    private int magicThreshold;

    /** The last magic tap (bitmap coordinates), while no other step came after it. */
    private boolean magicTapActive;
    private boolean magicTapRestore;
    private int magicX;
    private int magicY;
    private Step magicStep;

    private boolean stroking;
    private float lastX;
    private float lastY;
    private float cursorX;
    private float cursorY;
    private float focusX;
    private float focusY;
    private float span;

    public MagicEraserView(Context context, Bitmap bitmap, int bitmapWidth, int bitmapHeight, int canvasWidth, int canvasHeight) {
        super(context);
        this.bitmapWidth = bitmapWidth;
        this.bitmapHeight = bitmapHeight;
        bitmapLeft = (canvasWidth - bitmapWidth) / 2f;
        bitmapTop = (canvasHeight - bitmapHeight) / 2f;
        density = context.getResources().getDisplayMetrics().density;

        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, bitmapWidth, bitmapHeight, true);
        originalBitmap = scaled.copy(Bitmap.Config.ARGB_8888, false);
        resultBitmap = scaled.copy(Bitmap.Config.ARGB_8888, true);
        // a JPEG or camera photo decodes opaque; erased pixels must still show what is behind
        resultBitmap.setHasAlpha(true);
        resultCanvas = new Canvas(resultBitmap);
        originalPixels = new int[bitmapWidth * bitmapHeight];
        originalBitmap.getPixels(originalPixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
        pixelsBefore = new int[originalPixels.length];
        pixelsNow = new int[originalPixels.length];

        for (Paint paint : new Paint[]{erasePaint, restorePaint}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }
        erasePaint.setColor(Color.BLACK);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        restorePaint.setShader(new BitmapShader(originalBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        cursorPaint.setStyle(Paint.Style.STROKE);
        cursorPaint.setStrokeWidth(2 * density);
        cursorPaint.setColor(Color.RED);
        updateMatrix();
    }

    /**
     * Also ends the active magic tap, so a slider reset afterwards only prepares the next tap.
     */
    public void setMode(int mode) {
        this.mode = mode;
        magicTapActive = false;
    }

    public int getMode() {
        return mode;
    }

    public void setCircleSpace(int circleSpace) {
        this.circleSpace = circleSpace;
    }

    public void setEraseOffset(int eraseOffset) {
        this.eraseOffset = eraseOffset;
    }

    public void setEraseSmooth(int eraseSmooth) {
        this.eraseSmooth = eraseSmooth;
    }

    public void setMagicThreshold(int magicThreshold) {
        this.magicThreshold = magicThreshold;
    }

    /**
     * Runs the last magic erase tap again with the current threshold, in place of its first run.
     */
    public void updateMagicErase() {
        rerunMagic(false);
    }

    /**
     * Runs the last magic refine tap again with the current threshold, in place of its first run.
     */
    public void updateMagicRefine() {
        rerunMagic(true);
    }

    public void refresh() {
        invalidate();
    }

    public void undo() {
        if (!undoSteps.isEmpty()) {
            swapStep(undoSteps, redoSteps);
        }
    }

    public void redo() {
        if (!redoSteps.isEmpty()) {
            swapStep(redoSteps, undoSteps);
        }
    }

    /**
     * Brings the whole original image back, as one step.
     */
    public void clear() {
        resultBitmap.getPixels(pixelsBefore, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
        resultBitmap.setPixels(originalPixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
        magicTapActive = false;
        commitStep();
    }

    public boolean canUndo() {
        return !undoSteps.isEmpty();
    }

    public boolean canRedo() {
        return !redoSteps.isEmpty();
    }

    /**
     * A copy of the cut-out at bitmap size; erased pixels are transparent.
     */
    public Bitmap getResultBitmap() {
        return resultBitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.concat(drawMatrix);
        canvas.drawBitmap(resultBitmap, 0, 0, bitmapPaint);
        canvas.restore();
        if (stroking) {
            canvas.drawCircle(cursorX, cursorY, circleSpace * density, cursorPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == MODE_ZOOM) {
            zoomTouch(event);
        } else if (mode == MODE_MAGIC || mode == MODE_MAGIC_REFINE) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                float[] point = toBitmap(event.getX(), event.getY());
                int x = (int) Math.floor(point[0]);
                int y = (int) Math.floor(point[1]);
                if (x >= 0 && y >= 0 && x < bitmapWidth && y < bitmapHeight) {
                    magicX = x;
                    magicY = y;
                    applyMagic(mode == MODE_MAGIC_REFINE);
                }
            }
        } else {
            brushTouch(event);
        }
        return true;
    }

    /**
     * Mode 0 and MODE_BRUSH: clears, or restores, a round stroke along the drag, at a point
     * eraseOffset above the finger.
     */
    private void brushTouch(MotionEvent event) {
        cursorX = event.getX();
        cursorY = event.getY() - eraseOffset * density;
        float[] point = toBitmap(cursorX, cursorY);
        Paint paint = mode == MODE_BRUSH ? restorePaint : erasePaint;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                resultBitmap.getPixels(pixelsBefore, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
                // Brush sizes are set in view pixels, so they shrink in the bitmap as it is zoomed.
                float scale = getScale();
                float blur = eraseSmooth * density / scale;
                paint.setStrokeWidth(2 * circleSpace * density / scale);
                paint.setMaskFilter(blur > 0 ? new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL) : null);
                resultCanvas.drawPoint(point[0], point[1], paint);
                stroking = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (stroking) {
                    resultCanvas.drawLine(lastX, lastY, point[0], point[1], paint);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (stroking) {
                    stroking = false;
                    magicTapActive = false;
                    commitStep();
                }
                break;
        }
        lastX = point[0];
        lastY = point[1];
        invalidate();
    }

    /**
     * MODE_ZOOM: the focus of the fingers moves the image, their spread scales it.
     */
    private void zoomTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                trackPointers(event, -1);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                trackPointers(event, event.getActionIndex());
                break;
            case MotionEvent.ACTION_MOVE:
                float lastFocusX = focusX;
                float lastFocusY = focusY;
                float lastSpan = span;
                trackPointers(event, -1);
                zoomMatrix.postTranslate(focusX - lastFocusX, focusY - lastFocusY);
                if (lastSpan > 0 && span > 0) {
                    zoomMatrix.postScale(span / lastSpan, span / lastSpan, focusX, focusY);
                }
                updateMatrix();
                invalidate();
                break;
        }
    }

    /**
     * Reads the focus of the fingers and their mean distance from it, leaving out the pointer
     * at index skip (one going up).
     */
    private void trackPointers(MotionEvent event, int skip) {
        float sumX = 0;
        float sumY = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skip) {
                sumX += event.getX(i);
                sumY += event.getY(i);
                count++;
            }
        }
        focusX = sumX / count;
        focusY = sumY / count;
        float distance = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skip) {
                distance += (float) Math.hypot(event.getX(i) - focusX, event.getY(i) - focusY);
            }
        }
        span = distance / count;
    }

    /**
     * Clears (or restores) every pixel joined to the tapped one through pixels whose colour, in
     * the original image, is within the threshold of the tapped pixel's.
     */
    private void applyMagic(boolean restore) {
        resultBitmap.getPixels(pixelsBefore, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
        System.arraycopy(pixelsBefore, 0, pixelsNow, 0, pixelsNow.length);
        int seed = originalPixels[magicY * bitmapWidth + magicX];
        boolean[] seen = new boolean[pixelsNow.length];
        int[] pending = new int[pixelsNow.length];
        int count = 0;
        pending[count++] = magicY * bitmapWidth + magicX;
        seen[magicY * bitmapWidth + magicX] = true;
        while (count > 0) {
            int i = pending[--count];
            pixelsNow[i] = restore ? originalPixels[i] : Color.TRANSPARENT;
            int x = i % bitmapWidth;
            int y = i / bitmapWidth;
            int[] neighbours = {x > 0 ? i - 1 : -1, x < bitmapWidth - 1 ? i + 1 : -1,
                    y > 0 ? i - bitmapWidth : -1, y < bitmapHeight - 1 ? i + bitmapWidth : -1};
            for (int n : neighbours) {
                if (n >= 0 && !seen[n] && isNear(originalPixels[n], seed)) {
                    seen[n] = true;
                    pending[count++] = n;
                }
            }
        }
        resultBitmap.setPixels(pixelsNow, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
        magicTapActive = true;
        magicTapRestore = restore;
        magicStep = commitStep();
    }

    private boolean isNear(int color, int seed) {
        int limit = magicThreshold * 255;
        return Math.abs(Color.alpha(color) - Color.alpha(seed)) * 100 <= limit
                && Math.abs(Color.red(color) - Color.red(seed)) * 100 <= limit
                && Math.abs(Color.green(color) - Color.green(seed)) * 100 <= limit
                && Math.abs(Color.blue(color) - Color.blue(seed)) * 100 <= limit;
    }

    private void rerunMagic(boolean restore) {
        if (!magicTapActive || magicTapRestore != restore) {
            return;
        }
        if (magicStep != null) {
            // take the first run back, so the new run replaces it in the history
            Step step = undoSteps.remove(undoSteps.size() - 1);
            Rect r = step.rect;
            resultBitmap.setPixels(step.pixels, 0, r.width(), r.left, r.top, r.width(), r.height());
        }
        applyMagic(restore);
    }

    /**
     * Records the change from pixelsBefore to the bitmap now as an undo step, keeping only the
     * rectangle that changed. Returns null when nothing changed.
     */
    private Step commitStep() {
        resultBitmap.getPixels(pixelsNow, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
        int left = bitmapWidth, top = bitmapHeight, right = -1, bottom = -1;
        for (int y = 0; y < bitmapHeight; y++) {
            for (int x = 0; x < bitmapWidth; x++) {
                if (pixelsNow[y * bitmapWidth + x] != pixelsBefore[y * bitmapWidth + x]) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = y;
                }
            }
        }
        invalidate();
        if (right < 0) {
            return null;
        }
        Rect rect = new Rect(left, top, right + 1, bottom + 1);
        int[] pixels = new int[rect.width() * rect.height()];
        for (int y = top; y <= bottom; y++) {
            System.arraycopy(pixelsBefore, y * bitmapWidth + left, pixels, (y - top) * rect.width(), rect.width());
        }
        Step step = new Step(rect, pixels);
        undoSteps.add(step);
        redoSteps.clear();
        notifyHistory();
        return step;
    }

    /**
     * Undoes or redoes the last step of from: puts its pixels back and keeps the ones it
     * replaced, for the way back.
     */
    private void swapStep(ArrayList<Step> from, ArrayList<Step> to) {
        Step step = from.remove(from.size() - 1);
        Rect r = step.rect;
        int[] current = new int[step.pixels.length];
        resultBitmap.getPixels(current, 0, r.width(), r.left, r.top, r.width(), r.height());
        resultBitmap.setPixels(step.pixels, 0, r.width(), r.left, r.top, r.width(), r.height());
        step.pixels = current;
        to.add(step);
        magicTapActive = false;
        notifyHistory();
        invalidate();
    }

    /**
     * Lets the eraser screen enable its undo and redo buttons as the history changes.
     */
    private void notifyHistory() {
        if (getContext() instanceof EraserActivity) {
            ((EraserActivity) getContext()).updateUndoButton();
            ((EraserActivity) getContext()).updateRedoButton();
        }
    }

    private void updateMatrix() {
        drawMatrix.setTranslate(bitmapLeft, bitmapTop);
        drawMatrix.postConcat(zoomMatrix);
        drawMatrix.invert(touchMatrix);
    }

    private float getScale() {
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private float[] toBitmap(float x, float y) {
        float[] point = {x, y};
        touchMatrix.mapPoints(point);
        return point;
    }

    /**
     * One step of the history: a rectangle of the cut-out and the pixels it held on the other
     * side of the step.
     */
    private static class Step {
        final Rect rect;
        int[] pixels;

        Step(Rect rect, int[] pixels) {
            this.rect = rect;
            this.pixels = pixels;
        }
    }
}
