/*
 * Pager adapter with pageCount pages, one by default, where only position 0 gets a
 * FontListFragment. It also keeps the font listener in a static field so fragments can reach it
 * without holding the adapter.
 */
package unnamed;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;

public class MainPagerAdapter extends PagerBaseAdapter {

    public static int pageCount = 1;
    /**
     * Static, so setFontListener on any instance replaces the one listener they all share; a
     * selection made before any listener is registered is dropped.
     */
    static FontSelectListener fontListener;
    private Context context;

    public MainPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    // Passes the selected font file name on to the registered listener...
    public static void dispatchFontSelected(String fontFileName) {
        if (fontListener != null) {
            fontListener.onFontSelected(fontFileName);
        }
    }

    @Override
    public Fragment createFragment(int position) {
        // Any position other than 0 gets null.
        FontListFragment fragment = null;
        switch (position) {
            case 0:
                fragment = new FontListFragment();
                break;
        }
        return fragment;
    }

    public void setFontListener(FontSelectListener listener) {
        MainPagerAdapter.fontListener = listener;
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
