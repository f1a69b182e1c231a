/*
 * Text view that picks the largest text size, between a floor and a ceiling, at which its text
 * fits the padded box of the view. Calls to setTextSize record the ceiling rather than applying
 * it. Changes to size, text, line limits, typeface, caps or the floor call resizeText. That method
 * measures the box and binary-searches sizes with sizeTester, which lays the text out with a copy
 * of the paint and reports whether it fits. The applied size is set through super.setTextSize in
 * pixels.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;

public class AutoFitTextView extends AppCompatTextView {

    private final SizeTester sizeTester;
    private int availableWidth;
    private TextPaint textPaint;

    private float maxTextSize;

    private float minTextSize;

    private final RectF textRect = new RectF();

    private boolean enableSizing;

    private float lineSpacingMultiplier = 1.0f;

    private float lineSpacingExtra = 0.0f;

    /**
     * Kept here because the search needs the line limit. The value -1 means no limit and 1 means
     * single-line measurement.
     */
    private int maxLines;

    public AutoFitTextView(Context context) {
        this(context, null, android.R.attr.textViewStyle);
    }

    public AutoFitTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutoFitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The superclass constructor runs before sizeTester exists and can call the overridden
        // setters. Keeping this false until the end makes resizeText a no-op during construction.
        enableSizing = false;

        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics());
        maxTextSize = getTextSize();

        // A value still at 0 was not set by the superclass constructor, so it becomes -1
        // (unlimited).
        if (this.maxLines == 0) {
            this.maxLines = -1;
        }
        textPaint = new TextPaint(getPaint());


        sizeTester = new SizeTester() {
            final RectF tempRect = new RectF();

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public int testSize(int suggestedSize, RectF availableSpace) {
                // Only the copy in textPaint is resized. The view's own paint keeps its size until
                // findTextSize picks the final one.
                textPaint.setTextSize(suggestedSize);
                String text= "";
                TransformationMethod transformationMethod = getTransformationMethod();
                if(transformationMethod != null){
                    text = transformationMethod.getTransformation(getText(), AutoFitTextView.this).toString();
                }
                else{
                    text = getText().toString();
                }

                final boolean singleline = getMaxLines() == 1;
                if (singleline) {
                    tempRect.bottom = textPaint.getFontSpacing();
                    tempRect.right = textPaint.measureText(text);
                } else {
                    StaticLayout layout = new StaticLayout(text, textPaint, availableWidth,
                            Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier,
                            lineSpacingExtra, true);

                    // Any size that needs more lines than the limit counts as too big, for example
                    // 4 lines when the limit is 3.
                    if (getMaxLines() != -1 && layout.getLineCount() > getMaxLines()) {
                        return 1;
                    }
                    tempRect.bottom = layout.getHeight();

                    int maxWidth = -1;
                    final int lineCount = layout.getLineCount();
                    for (int i = 0; i < lineCount; i++) {
                        int end = layout.getLineEnd(i);
                        // A line that ends mid-word, not after a space or hyphen, also counts as
                        // too big. This pushes the search toward sizes where wrapping breaks only
                        // between words. The last line is exempt because no character follows it.
                        if(i < lineCount - 1 && end > 0 && !isWordBreak(text.charAt(end-1), text.charAt(end))){
                            return 1;
                        }
                        if (maxWidth < layout.getLineRight(i) - layout.getLineLeft(i)){
                            maxWidth = (int) layout.getLineRight(i) - (int)layout.getLineLeft(i);
                        }
                    }
                    tempRect.right = maxWidth;
                }

                tempRect.offsetTo(0, 0);
                // The measured text is moved to the origin and compared with the box whose right
                // and bottom edges resizeText set to the available width and height.
                if (availableSpace.contains(tempRect)) {
                    // May be too small, don't worry we will find the best match
                    return -1;
                }
                // else, too big
                return 1;
            }
        };
        enableSizing = true;
    }

    public boolean isWordBreak(char currentChar, char nextChar){
        // nextChar is not consulted; only a space or hyphen ending the line counts as a break.
        return currentChar == ' ' || currentChar == '-';
    }

    private void applyTextSize(int textSize) {
        // Searches from the floor passed in up to the ceiling in pixels and applies the result in
        // pixels, so no unit conversion happens again.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, findTextSize(textSize, (int)maxTextSize, sizeTester, textRect));
    }

    @Override
    public int getMaxLines() {
        return maxLines;
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldwidth, int oldheight) {
        super.onSizeChanged(width, height, oldwidth, oldheight);
        if (width != oldwidth || height != oldheight) {
            resizeText();
        }
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start,
                                 final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        resizeText();
    }

    @Override
    public void setAllCaps(boolean allCaps) {
        super.setAllCaps(allCaps);
        resizeText();
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        this.lineSpacingMultiplier = mult;
        this.lineSpacingExtra = add;
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        this.maxLines = lines;
        resizeText();
    }

    /**
     * A version of setMaxLines that takes the max lines value into account
     */
    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        this.maxLines = maxLines;
        resizeText();
    }

    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
        resizeText();
    }

    @Override
    public void setSingleLine() {
        super.setSingleLine();
        this.maxLines = 1;
        resizeText();
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);
        if (singleLine) {
            this.maxLines = 1;
        } else {
            this.maxLines = -1;
        }
        resizeText();
    }

    @Override
    public void setTextSize(float size) {
        // Stores the ceiling in pixels, treating size as scaled pixels. The actual size applied
        // comes from the next fit search.
        this.maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics());
        resizeText();
    }

    @Override
    public void setTextSize(int unit, float size) {
        Context c = getContext();
        Resources r;
        if (c == null) {
            r = Resources.getSystem();
        } else {
            r = c.getResources();
        }
        this.maxTextSize = TypedValue.applyDimension(unit, size,
                r.getDisplayMetrics());
        resizeText();
    }

    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(tf);
        resizeText();
    }

    // binary search for the largest size that still fits
    private int findTextSize(int minTextSize, int maxTextSize, SizeTester sizeTester,
                             RectF availableSpace) {
        // With floor 10 and ceiling 20, the search range is 10..19. The probe at 14 fits, so lo
        // becomes 15. The probe at 17 is too big, so hi and bestSize become 16. The probes at 15
        // and 16 fit, leaving bestSize at 16, and the search ends with 16. The ceiling itself is
        // never tried.
        int bestSize = minTextSize;
        int lo = minTextSize;
        int hi = maxTextSize - 1;
        int sizeTest;
        while (lo <= hi) {
            sizeTest = (lo + hi) >>> 1;
            int fitResult = sizeTester.testSize(sizeTest, availableSpace);
            if (fitResult < 0) {
                bestSize = lo;
                lo = sizeTest + 1;
            } else if (fitResult > 0) {
                hi = sizeTest - 1;
                bestSize = hi;
            } else {
                return sizeTest;
            }
        }
        return bestSize;
    }

    private void resizeText() {
        if (enableSizing) {
            int heightLimit = getMeasuredHeight() - getCompoundPaddingBottom() - getCompoundPaddingTop();
            this.availableWidth = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
            // Before the first layout the measured width is 0, so nothing happens. onSizeChanged
            // runs the search again once a real size exists.
            if (availableWidth > 0) {
                // A fresh copy picks up any typeface or caps change made to the view's paint since
                // the last search.
                textPaint = new TextPaint(getPaint());
                textRect.right = availableWidth;
                textRect.bottom = heightLimit;
                applyTextSize((int) minTextSize);
            }
        }
    }

    interface SizeTester {

        public int testSize(int suggestedSize, RectF availableSpace);

    }
}
