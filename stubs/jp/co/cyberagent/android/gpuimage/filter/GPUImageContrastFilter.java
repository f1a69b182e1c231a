// Stand-in for the GPU image library's contrast filter (see GPUImage): a colour matrix.
package jp.co.cyberagent.android.gpuimage.filter;

/**
 * (colour - 0.5) * contrast + 0.5 per channel; 1 leaves the image as it is.
 */
public class GPUImageContrastFilter extends GPUImageFilter {

    public GPUImageContrastFilter(float contrast) {
        setContrast(contrast);
    }

    public void setContrast(float contrast) {
        float shift = 127.5f * (1.0f - contrast);
        colorMatrix.set(new float[]{
                contrast, 0, 0, 0, shift,
                0, contrast, 0, 0, shift,
                0, 0, contrast, 0, shift,
                0, 0, 0, 1, 0});
    }
}
