// Stand-in for the GPU image library's filter types: each filter is a colour matrix.
package unnamed;

import android.graphics.ColorMatrix;

/**
 * Stand-in for the GPU image library's filter types (its base filter and the contrast, brightness
 * and saturation filters, here under the names the app uses). The GPU renderer can't run here, so
 * a filter is a colour matrix that the GPUImage stand-in applies on the CPU.
 */
public class ImageFilter {

    protected final ColorMatrix colorMatrix = new ColorMatrix();

    public ColorMatrix getColorMatrix() {
        return colorMatrix;
    }

    /**
     * (colour - 0.5) * contrast + 0.5 per channel; 1 leaves the image as it is.
     */
    public static class Contrast extends ImageFilter {

        public Contrast(float contrast) {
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

    /**
     * colour + brightness per channel, brightness from -1 to 1; 0 leaves the image as it is.
     */
    public static class Brightness extends ImageFilter {

        public Brightness(float brightness) {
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

    /**
     * Mixes each colour with its grey (luminance); 0 is grey, 1 leaves the image as it is.
     */
    public static class Saturation extends ImageFilter {

        public Saturation(float saturation) {
            setSaturation(saturation);
        }

        public void setSaturation(float saturation) {
            colorMatrix.setSaturation(saturation);
        }
    }
}
