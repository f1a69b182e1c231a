/*
 * The adapter feeds the view, and any data change resets it: all children are removed, the scroll
 * goes back to 0, and a layout is requested. The next onLayout inflates every item at once and
 * places them left to right from x = 0. Scrolling only moves the view's scrollX, clamped between 0
 * and the last child's right edge minus the width. A tap adds scrollX to its x to find the child
 * under it.
 */
package com.pribevel.autocutpaste;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Lays its adapter's views out side by side in one row, scrolled sideways by dragging; a tap on a
 * view reports an item click.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    private final GestureDetector gestureDetector;

    /**
     * A change or an invalidation both rebuild the row from scratch, because the children are made
     * only when none exist.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reset();
        }

        @Override
        public void onInvalidated() {
            reset();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true for the down event makes onTouchEvent consume it, so the view
                // keeps getting the move and up events that drive onScroll and onSingleTapUp.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the finger's last move reversed, added to scrollX and clamped:
                // scrollX 100 with distanceX 30 and maxScrollX 120 gives 120.
                scrollTo(Math.max(0, Math.min(getScrollX() + (int) distanceX, maxScrollX())), 0);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Children sit at content coordinates that never change with scrolling, so the tap
                // is shifted by scrollX. Child index i is adapter position i because onLayout adds
                // them in adapter order.
                int x = (int) e.getX() + getScrollX();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight()) {
                        return performItemClick(child, i, adapter.getItemId(i));
                    }
                }
                return false;
            }
        });
    }

    private int maxScrollX() {
        // For example, if the last child's right edge is 900 and the width is 400, the view
        // scrolls at most 500; content narrower than the view gives 0.
        return getChildCount() == 0 ? 0 : Math.max(0, getChildAt(getChildCount() - 1).getRight() - getWidth());
    }

    /**
     * Drops the views; the next layout makes them again from the adapter.
     */
    private void reset() {
        // Removing views "in layout" avoids a layout request per view, and the single
        // requestLayout then runs onLayout with no children, which rebuilds them. The scroll is
        // reset because the old offset may lie past the new content.
        removeAllViewsInLayout();
        scrollTo(0, 0);
        requestLayout();
        invalidate();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            // Unregistering the old adapter stops its changes from resetting this view.
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        reset();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        // Children are created only when there are none, so later layouts reuse them; each item's
        // view is made with no recycled view.
        if (getChildCount() == 0) {
            for (int i = 0; i < adapter.getCount(); i++) {
                View child = adapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                // Passing true keeps this add, made during layout, from requesting yet another
                // layout.
                addViewInLayout(child, -1, params, true);
            }
        }
        int height = bottom - top;
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            // A child with a fixed width is measured exactly at that width, otherwise at its own
            // size. Its height is its fixed height or else the view's height.
            child.measure(params.width >= 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                            : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(params.height >= 0 ? params.height : height, MeasureSpec.EXACTLY));
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            // Each child starts at the previous one's right edge: widths 80 and 120 give lefts 0
            // and 80, with the last right edge at 200.
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
