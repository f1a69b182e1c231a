// Stand-in for the GPU image library's brightness filter (see GPUImage): a colour matrix.
package jp.co.cyberagent.android.gpuimage.filter;

/**
 * colour + brightness per channel, brightness from -1 to 1; 0 leaves the image as it is.
 */
public class GPUImageBrightnessFilter extends GPUImageFilter {

    public GPUImageBrightnessFilter(float brightness) {
        setBrightness(brightness);
    }

    public void setBrightness(float brightness) {
        float shift = 255.0f * brightness;
        colorMatrix.set(new float[]{
                1, 0, 0, 0, shift,
                0, 1, 0, 0, shift,
                0, 0, 1, 0, shift,
                0, 0, 0, 1, 0});
    }
}
