// Stand-in for the GPU image library's GPUImage: applies the filters on the CPU, as no GPU
// renderer runs here.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

/**
 * Stand-in for the GPU image library's GPUImage. No GPU renderer runs here: each filter of the
 * chain is applied on the CPU, in order, by drawing the bitmap through the filter's colour matrix
 * (each pass clamps to 0..255, as each render pass of a filter group does).
 */
public class GPUImage {

    private GPUImageFilter filter = new GPUImageFilter();

    public GPUImage(Context context) {
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    /**
     * Stands in for the renderer's refresh after a new filter; the CPU passes need none.
     */
    public void requestRender() {
    }

    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        List<GPUImageFilter> passes = new ArrayList<>();
        if (filter instanceof GPUImageFilterGroup) {
            passes.addAll(((GPUImageFilterGroup) filter).getFilters());
        } else {
            passes.add(filter);
        }
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        for (GPUImageFilter pass : passes) {
            Bitmap next = Bitmap.createBitmap(result.getWidth(), result.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(pass.getColorMatrix()));
            new Canvas(next).drawBitmap(result, 0, 0, paint);
            result.recycle();
            result = next;
        }
        return result;
    }
}
