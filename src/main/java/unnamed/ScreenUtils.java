package unnamed;

import android.content.res.Resources;

public class ScreenUtils {

    /**
     * Width of the display in pixels, read without a context.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
