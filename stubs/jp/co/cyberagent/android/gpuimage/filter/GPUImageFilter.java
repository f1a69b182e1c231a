// Stand-in for the GPU image library's base filter (see GPUImage): each filter is a colour matrix.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.ColorMatrix;

/**
 * Stand-in for the GPU image library's base filter. The GPU renderer can't run here, so a filter
 * is a colour matrix that the GPUImage stand-in applies on the CPU; this one leaves the image as it
 * is.
 */
public class GPUImageFilter {

    protected final ColorMatrix colorMatrix = new ColorMatrix();

    public ColorMatrix getColorMatrix() {
        return colorMatrix;
    }
}
