package com.pribevel.autocutpaste;

import android.content.Context;

import unnamed.ImageFilter;

/**
 * Makes the image filters by type and sets their strength from a 0..100 level, 50 being the
 * level that leaves the image unchanged.
 */
public class GPUImageFilterTools {

    public enum FilterType {
        CONTRAST, BRIGHTNESS, SATURATION
    }

    public static ImageFilter createFilterForType(Context context, FilterType type) {
        switch (type) {
            case CONTRAST:
                return new ImageFilter.Contrast(1.0f);
            case BRIGHTNESS:
                return new ImageFilter.Brightness(0.0f);
            case SATURATION:
                return new ImageFilter.Saturation(1.0f);
            default:
                throw new IllegalStateException("No filter of type " + type);
        }
    }

    public static class FilterAdjuster {

        private final ImageFilter filter;

        public FilterAdjuster(ImageFilter filter) {
            this.filter = filter;
        }

        /**
         * Contrast and saturation run from 0 to 2, brightness from -1 to 1, over levels 0..100.
         */
        public void adjust(int percentage) {
            if (filter instanceof ImageFilter.Contrast) {
                ((ImageFilter.Contrast) filter).setContrast(range(percentage, 0.0f, 2.0f));
            } else if (filter instanceof ImageFilter.Brightness) {
                ((ImageFilter.Brightness) filter).setBrightness(range(percentage, -1.0f, 1.0f));
            } else if (filter instanceof ImageFilter.Saturation) {
                ((ImageFilter.Saturation) filter).setSaturation(range(percentage, 0.0f, 2.0f));
            }
        }

        private static float range(int percentage, float start, float end) {
            return start + (end - start) * percentage / 100.0f;
        }
    }
}
