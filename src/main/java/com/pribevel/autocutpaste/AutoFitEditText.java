/*
 * Shrinks an EditText's text so it fits the view's measured content area, between a minimum size
 * (12sp by default) and the size last set through setTextSize. When the text, view size, line
 * limit, line spacing or size limits change, resizeText measures the padded content area and
 * getFittedSize returns a pixel size, either from a cache keyed by text length or from the binary
 * search in searchSize. Each probe asks a SizeTester, here TextSizeTester, to lay the text out on
 * a separate TextPaint and report whether it fits. The result is applied through the superclass
 * setTextSize, so the stored upper bound stays unchanged.
 */
package com.pribevel.autocutpaste;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.widget.EditText;

public class AutoFitEditText extends EditText {
    /**
     * Content area for the fit test; left and top stay 0 and resizeText fills in right and bottom.
     */
    private final RectF availableRect = new RectF();
    /**
     * Fitted pixel size per text length; a stored 0 reads as a miss, since SparseIntArray.get
     * returns 0 for absent keys.
     */
    private final SparseIntArray sizeCache = new SparseIntArray();
    /**
     * Padded content width, also used by TextSizeTester as the wrap width for multi-line layouts.
     */
    private int availableWidth;
    private float lineSpacingExtra = 0.0f, lineSpacingMultiplier = 1.0f;
    private Float minTextSize;
    /**
     * Line limit used by the fit test: 1 measures a single unwrapped line and -1 means no limit.
     * It has no initialiser, so a value set by an overridden setter during the superclass
     * constructor survives.
     */
    private int maxLines;
    /**
     * Copy of the view paint used only for measuring; it is created in setTypeface, which measure
     * relies on having run.
     */
    private TextPaint paint;
    private boolean sizeCacheEnabled = true;
    private SizeTester sizeTester;
    /**
     * Set last in the constructor; until then resizeText does nothing and autoFit skips clearing
     * the cache.
     */
    private boolean initialized = false;
    /**
     * Upper bound of the search in pixels, changed only by the constructor and the setTextSize
     * overrides.
     */
    private float textSize;

    public AutoFitEditText(Context context) {
        this(context, null, 0);
    }

    public AutoFitEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // minimum text size
        try {
            // 12sp converted to pixels with the current display metrics; this is the lower bound
            // of every search.
            minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
            textSize = getTextSize();
            // The field initialisers ran after super(), so the spacing is read back from the view.
            lineSpacingExtra = getLineSpacingExtra();
            lineSpacingMultiplier = getLineSpacingMultiplier();
            if (maxLines == 0) {
                // No limit, using -1 aligns with setMaxLines() and TextView defaults.
                maxLines = -1;
            }
            sizeTester = new TextSizeTester();
            initialized = true;
        } catch (Exception e) {
            // If any step fails, initialized stays false and the view never resizes its text.
            e.printStackTrace();
        }
    }

    /**
     * Returns the fitted size, reusing a cached result for the same text length; different texts
     * of equal length share one entry, so the cache is cleared wherever the space or limits
     * change.
     */
    private int getFittedSize(int min, int max, SizeTester sizeTester, RectF availableSpace) {
        if (!sizeCacheEnabled)
            return searchSize(min, max, sizeTester, availableSpace);
        // Try cache, keyed by text length
        String text = getText().toString();
        int key = text == null ? 0 : text.length();
        int size = sizeCache.get(key);
        // A stored 0 cannot be told apart from a miss, so it triggers a fresh search.
        if (size == 0) {
            size = searchSize(min, max, sizeTester, availableSpace);
            sizeCache.put(key, size);
        }
        return size;
    }

    private void autoFit() {
        // Cached sizes were fitted under the old settings. Before construction ends the cache is
        // not there yet.
        if (initialized)
            sizeCache.clear();
        resizeText();
    }

    // Binary search over text sizes in [start, end]
    private int searchSize(int start, int end, SizeTester sizeTester, RectF availableSpace) {
        // Without a fitting probe lastBest stays start, so the minimum is the fallback. Example
        // with start 36 and end 60: 48 fits (lo 49), 54 is too big (hi 53, lastBest 53), then 51,
        // 52 and 53 fit, lastBest ends at 53 and the loop stops with lo 54.
        int lastBest = start, lo = start, hi = end, mid;
        while (lo <= hi) {
            // The unsigned shift keeps the midpoint non-negative even if lo + hi overflows int.
            mid = (lo + hi) >>> 1;
            try {
                int fitResult = sizeTester.measure(mid, availableSpace);
                if (fitResult < 0) {
                    lastBest = lo;
                    lo = mid + 1;
                } else if (fitResult > 0) {
                    hi = mid - 1;
                    // Once mid is too big, hi is the next candidate; when the loop ends lastBest
                    // is always the last size below a too-big probe, or range end if it fits.
                    lastBest = hi;
                } else {
                    // TextSizeTester returns only 1 or -1, so this exact-match exit is reached
                    // only with other testers.
                    return mid;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failing measurement ends the search with the best size found so far.
                return lastBest;
            }
        }
        return lastBest;
    }

    private void resizeText() {
        try {
            if (initialized) {
                // Lower bound rounded to whole pixels; the upper bound is textSize truncated by
                // the cast below.
                int startSize = Math.round(minTextSize);
                int heightLimit = getMeasuredHeight() - getCompoundPaddingBottom() - getCompoundPaddingTop();
                availableWidth = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
                // Before the first measure pass the width is 0, so nothing is resized until
                // onSizeChanged supplies real dimensions.
                if (availableWidth > 0) {
                    availableRect.right = availableWidth;
                    availableRect.bottom = heightLimit;
                    // Goes to the superclass in pixels so this class's setTextSize overrides don't
                    // overwrite textSize or clear the cache.
                    super.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFittedSize(startSize, (int) textSize, sizeTester, availableRect));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getMaxLines() {
        return maxLines;
    }

    public Float getMinTextSize() {
        return minTextSize;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Cached sizes belong to the old dimensions, so they are dropped even when autoFit is
        // skipped below.
        sizeCache.clear();
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh)
            autoFit();
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        // The cache is not cleared here: a new text length triggers a fresh search, while an equal
        // length reuses the stored size.
        resizeText();
    }

    public void setEnableSizeCache(boolean enableSizeCache) {
        // With the cache off, every resize runs a full search.
        sizeCacheEnabled = enableSizeCache;
        sizeCache.clear();
        resizeText();
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        lineSpacingMultiplier = mult;
        lineSpacingExtra = add;
        autoFit();
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        maxLines = lines;
        autoFit();
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        maxLines = maxlines;
        autoFit();
    }

    /**
     * Set the lower text size limit and invalidate the view
     *
     * @param minTextSize -
     */
    public void setMinTextSize(Float minTextSize) {
        this.minTextSize = minTextSize;
        autoFit();
    }

    @Override
    public void setSingleLine() {
        super.setSingleLine();
        maxLines = 1;
        autoFit();
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);
        if (singleLine)
            maxLines = 1;
        else
            maxLines = -1;
        autoFit();
    }

    @Override
    public void setTextSize(float size) {
        // Scaled pixels, as in TextView.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        // The new upper bound makes every cached size stale.
        sizeCache.clear();
        resizeText();
    }

    @Override
    public void setTextSize(int unit, float size) {
        Context c = getContext();
        Resources r;

        // Falls back to system resources when there is no context, so the unit still converts.
        if (c == null)
            r = Resources.getSystem();
        else
            r = c.getResources();
        textSize = TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
        sizeCache.clear();
        resizeText();
    }

    @Override
    public void setTypeface(Typeface tf) {
        // The measuring copy is made lazily from the current view paint and then kept in step with
        // later typeface changes.
        if (paint == null)
            paint = new TextPaint(getPaint());
        paint.setTypeface(tf);
        super.setTypeface(tf);
    }

    interface SizeTester {
        /**
         * Checks whether the text fits at the proposed size
         *
         * @param suggestedSize The size to check
         * @param availableSpace The space were content must fit
         * @return 1 if test is too big, 0 if test is just right, else return -1 if test is too small
         */
        int measure(int suggestedSize, RectF availableSpace);
    }

    /**
     * Fit test built on the view's current text, maxLines and line spacing, measured on the shared
     * paint copy.
     */
    class TextSizeTester implements SizeTester {
        final RectF textBounds = new RectF();

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @SuppressWarnings("deprecation")
        @Override
        public int measure(int test, RectF availableSpace) {
            // The probe size in pixels goes on the measuring copy only, leaving the displayed text
            // untouched.
            paint.setTextSize(test);
            String text = getText().toString();
            // Single-line mode measures one unwrapped line: the height is the font's line spacing,
            // the width the full text width.
            if (getMaxLines() == 1) {

                textBounds.bottom = paint.getFontSpacing();
                textBounds.right = paint.measureText(text);

            } else {
                // Wraps at availableWidth with the view's spacing, so line count and height follow
                // what the view would show at this size.
                StaticLayout layout = new StaticLayout(text, paint, availableWidth, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, true);
                // Exceeding the line limit counts as too big even when the height fits.
                if (getMaxLines() != -1 && layout.getLineCount() > getMaxLines()) {
                    return 1;
                }
                textBounds.bottom = layout.getHeight();
                // Width of the widest wrapped line, truncated to int.
                int maxWidth = -1;
                for (int i = 0; i < layout.getLineCount(); i++)
                {
                    if (maxWidth < layout.getLineWidth(i))
                    {
                        maxWidth = (int) layout.getLineWidth(i);
                    }
                }
                textBounds.right = maxWidth;
            }
            // availableSpace starts at 0,0, so the bounds are moved there before containment
            // compares width and height.
            textBounds.offsetTo(0, 0);
            if (availableSpace.contains(textBounds)) {

                // Fits: -1 tells searchSize to try larger sizes.
                return -1;
            }
            // else, too big
            return 1;
        }
    }
}
