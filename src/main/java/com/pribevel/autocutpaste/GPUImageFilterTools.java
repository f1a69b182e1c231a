/*
 * Creates a brightness, contrast or saturation filter set to its neutral value, and FilterAdjuster
 * later sets that same filter's strength from a slider level. The three neutral values (contrast
 * 1, brightness 0, saturation 1) are what adjust gives at level 50. adjust maps the level linearly
 * into the filter's range and does not clamp it.
 */
package com.pribevel.autocutpaste;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;

/**
 * Makes the image filters by type and sets their strength from a 0..100 level, 50 being the
 * level that leaves the image unchanged.
 */
public class GPUImageFilterTools {

    public enum FilterType {
        CONTRAST, BRIGHTNESS, SATURATION
    }

    public static GPUImageFilter createFilterForType(Context context, FilterType type) {
        switch (type) {
            case CONTRAST:
                return new GPUImageContrastFilter(1.0f);
            case BRIGHTNESS:
                return new GPUImageBrightnessFilter(0.0f);
            case SATURATION:
                return new GPUImageSaturationFilter(1.0f);
            default:
                throw new IllegalStateException("No filter of type " + type);
        }
    }

    public static class FilterAdjuster {

        private final GPUImageFilter filter;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }

        /**
         * Contrast and saturation run from 0 to 2, brightness from -1 to 1, over levels 0..100.
         */
        public void adjust(int percentage) {
            // The runtime type picks the range, so a filter of any other type is left unchanged.
            if (filter instanceof GPUImageContrastFilter) {
                ((GPUImageContrastFilter) filter).setContrast(range(percentage, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageBrightnessFilter) {
                ((GPUImageBrightnessFilter) filter).setBrightness(range(percentage, -1.0f, 1.0f));
            } else if (filter instanceof GPUImageSaturationFilter) {
                ((GPUImageSaturationFilter) filter).setSaturation(range(percentage, 0.0f, 2.0f));
            }
        }

        private static float range(int percentage, float start, float end) {
            // Linear interpolation: for example, range(75, 0, 2) gives 0 + 2 × 75 / 100 = 1.5, and
            // range(25, -1, 1) gives -1 + 2 × 25 / 100 = -0.5.
            return start + (end - start) * percentage / 100.0f;
        }
    }
}
