// Stands in for the crop screen of the image-cropping library that ImageCropper names (not served
// by Maven Central): shows the image under a rectangle that a drag inside moves and a drag at an
// edge or corner resizes, always within the image; Crop writes the pixels under it to a PNG file
// and returns its uri (RESULT_OK), Cancel returns RESULT_CANCELED, an image that can't be read or
// saved returns 204 with the error.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CropScreenActivity extends Activity {

    private Bitmap image;
    private CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_screen);
        cropView = (CropView) findViewById(R.id.crop_view);
        try {
            InputStream in = getContentResolver().openInputStream(getIntent().getData());
            image = BitmapFactory.decodeStream(in);
            in.close();
            if (image == null) {
                throw new IOException("Not an image: " + getIntent().getData());
            }
        } catch (Exception e) {
            setResult(ImageCropper.RESULT_ERROR, ImageCropper.resultIntent(null, e));
            finish();
            return;
        }
        cropView.setImage(image);
        findViewById(R.id.crop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.crop_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                crop();
            }
        });
    }

    private void crop() {
        Rect rect = cropView.getCropRect();
        Bitmap cropped = Bitmap.createBitmap(image, rect.left, rect.top, rect.width(), rect.height());
        File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            setResult(RESULT_OK, ImageCropper.resultIntent(Uri.fromFile(file), null));
        } catch (IOException e) {
            setResult(ImageCropper.RESULT_ERROR, ImageCropper.resultIntent(null, e));
        }
        finish();
    }

    /**
     * Shows the image fitted and centred within the padding, with the crop rectangle (kept in image pixels) over it.
     */
    public static class CropView extends View {

        private Bitmap image;
        private final RectF crop = new RectF();
        private float scale = 1;
        private float offsetX;
        private float offsetY;
        // what the current drag does: move the rectangle, or move the flagged edges
        private boolean moving;
        private boolean dragLeft;
        private boolean dragTop;
        private boolean dragRight;
        private boolean dragBottom;
        private float lastX;
        private float lastY;
        private final Paint shade = new Paint();
        private final Paint frame = new Paint();

        public CropView(Context context, AttributeSet attrs) {
            super(context, attrs);
            shade.setColor(0x99000000);
            frame.setColor(Color.WHITE);
            frame.setStyle(Paint.Style.STROKE);
            frame.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        }

        void setImage(Bitmap image) {
            this.image = image;
            crop.set(0, 0, image.getWidth(), image.getHeight());
            fit();
            invalidate();
        }

        /**
         * The rectangle in image pixels.
         */
        public Rect getCropRect() {
            Rect rect = new Rect();
            crop.round(rect);
            return rect;
        }

        private void fit() {
            if (image == null || getWidth() == 0 || getHeight() == 0) {
                return;
            }
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            int height = getHeight() - getPaddingTop() - getPaddingBottom();
            scale = Math.min((float) width / image.getWidth(), (float) height / image.getHeight());
            offsetX = getPaddingLeft() + (width - image.getWidth() * scale) / 2;
            offsetY = getPaddingTop() + (height - image.getHeight() * scale) / 2;
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            fit();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (image == null) {
                return;
            }
            canvas.save();
            canvas.translate(offsetX, offsetY);
            canvas.scale(scale, scale);
            canvas.drawBitmap(image, 0, 0, null);
            float w = image.getWidth();
            float h = image.getHeight();
            canvas.drawRect(0, 0, w, crop.top, shade);
            canvas.drawRect(0, crop.bottom, w, h, shade);
            canvas.drawRect(0, crop.top, crop.left, crop.bottom, shade);
            canvas.drawRect(crop.right, crop.top, w, crop.bottom, shade);
            canvas.restore();
            canvas.drawRect(offsetX + crop.left * scale, offsetY + crop.top * scale,
                    offsetX + crop.right * scale, offsetY + crop.bottom * scale, frame);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (image == null) {
                return false;
            }
            float x = (event.getX() - offsetX) / scale;
            float y = (event.getY() - offsetY) / scale;
            // an edge is grabbed within 24dp of it; the rectangle never gets smaller than that
            float reach = 24 * getResources().getDisplayMetrics().density / scale;
            float min = Math.min(reach, Math.min(image.getWidth(), image.getHeight()));
            switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                boolean alongX = y > crop.top - reach && y < crop.bottom + reach;
                boolean alongY = x > crop.left - reach && x < crop.right + reach;
                dragLeft = alongX && Math.abs(x - crop.left) < reach;
                dragRight = alongX && !dragLeft && Math.abs(x - crop.right) < reach;
                dragTop = alongY && Math.abs(y - crop.top) < reach;
                dragBottom = alongY && !dragTop && Math.abs(y - crop.bottom) < reach;
                moving = !(dragLeft || dragRight || dragTop || dragBottom) && crop.contains(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (moving) {
                    crop.offset(clamp(x - lastX, -crop.left, image.getWidth() - crop.right),
                            clamp(y - lastY, -crop.top, image.getHeight() - crop.bottom));
                }
                if (dragLeft) {
                    crop.left = clamp(x, 0, crop.right - min);
                }
                if (dragRight) {
                    crop.right = clamp(x, crop.left + min, image.getWidth());
                }
                if (dragTop) {
                    crop.top = clamp(y, 0, crop.bottom - min);
                }
                if (dragBottom) {
                    crop.bottom = clamp(y, crop.top + min, image.getHeight());
                }
                invalidate();
                break;
            default:
                moving = dragLeft = dragRight = dragTop = dragBottom = false;
                break;
            }
            lastX = x;
            lastY = y;
            return true;
        }

        private static float clamp(float value, float low, float high) {
            return Math.max(low, Math.min(value, high));
        }
    }
}
