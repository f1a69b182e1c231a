// Stand-in for the GPU image library's saturation filter (see GPUImage): a colour matrix.
package jp.co.cyberagent.android.gpuimage.filter;

/**
 * Mixes each colour with its grey (luminance); 0 is grey, 1 leaves the image as it is.
 */
public class GPUImageSaturationFilter extends GPUImageFilter {

    public GPUImageSaturationFilter(float saturation) {
        setSaturation(saturation);
    }

    public void setSaturation(float saturation) {
        colorMatrix.setSaturation(saturation);
    }
}
