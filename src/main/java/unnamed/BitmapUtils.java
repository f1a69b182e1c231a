package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    /**
     * Decodes the image at uri so that its longer side is maxSide at most, keeping the aspect
     * ratio. It is sampled down by powers of two first, then scaled to the exact size.
     */
    public static Bitmap decodeScaledBitmap(Uri uri, Context context, int maxSide) throws IOException {
        BitmapFactory.Options bounds = getImageBounds(uri, context);
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (options.inSampleSize * 2 <= longer && longer / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = decode(uri, context, options);
        if (bitmap == null || longer <= maxSide) {
            return bitmap;
        }
        int width = Math.round((float) bounds.outWidth * maxSide / longer);
        int height = Math.round((float) bounds.outHeight * maxSide / longer);
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Reads only the size of the image at uri (outWidth, outHeight).
     */
    public static BitmapFactory.Options getImageBounds(Uri uri, Context context) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(uri, context, options);
        return options;
    }

    /**
     * Decodes a drawable fitted to w x h: sampled down by powers of two while it stays at least
     * that size, then scaled to it.
     */
    public static Bitmap decodeScaledResource(Context context, int resId, int w, int h) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= Math.max(w, 1) && options.outHeight / (options.inSampleSize * 2) >= Math.max(h, 1)) {
            options.inSampleSize *= 2;
        }
        return Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), resId, options), w, h, true);
    }

    public static Bitmap loadScaledBitmap(Context context, int resId, int w, int h) {
        return decodeScaledResource(context, resId, w, h);
    }

    /**
     * Returns the full image keeping only the pixels where the same-size cut-out is opaque: the
     * cut-out's alpha is the mask.
     */
    public static Bitmap combineWithMask(Bitmap full, Bitmap cutout) {
        Bitmap result = Bitmap.createBitmap(full.getWidth(), full.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        canvas.drawBitmap(cutout, 0, 0, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(full, 0, 0, paint);
        return result;
    }

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Scales the bitmap to fit within w x h, keeping its aspect ratio.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int w, int h) {
        float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }

    /**
     * Decodes the image at uri sampled down by powers of two while both sides stay at least
     * requiredSize. Returns null when the data is no image.
     */
    public static Bitmap decodeUri(Uri uri, Context context, int requiredSize) throws IOException {
        BitmapFactory.Options bounds = getImageBounds(uri, context);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / (options.inSampleSize * 2) >= Math.max(requiredSize, 1) && bounds.outHeight / (options.inSampleSize * 2) >= Math.max(requiredSize, 1)) {
            options.inSampleSize *= 2;
        }
        return decode(uri, context, options);
    }

    /**
     * The capture of the canvas, used as drawn.
     */
    public static Bitmap processCapture(Bitmap capture) {
        return capture;
    }

    /**
     * Draws the overlay onto a copy of the base in its bottom-right corner, shrunk to fit first
     * when it is larger than the base.
     */
    public static Bitmap mergeBitmaps(Bitmap base, Bitmap overlay) {
        Bitmap result = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(base, 0, 0, null);
        if (overlay.getWidth() > base.getWidth() || overlay.getHeight() > base.getHeight()) {
            overlay = resizeBitmap(overlay, base.getWidth(), base.getHeight());
        }
        canvas.drawBitmap(overlay, base.getWidth() - overlay.getWidth(), base.getHeight() - overlay.getHeight(), null);
        return result;
    }

    private static Bitmap decode(Uri uri, Context context, BitmapFactory.Options options) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException(uri.toString());
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
