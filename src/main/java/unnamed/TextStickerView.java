/*
 * Relative layout that shows a piece of text over an optional background colour or drawable, with
 * a border and two handles. The close handle, at top left, fades the text and background out, then
 * removes the sticker from its parent. The scale handle, at bottom right, resizes the sticker on
 * both sides of its centre by adjusting width, height and margins. Every styling setter both
 * updates a child view and records the value in a field. getTextInfo copies those fields into a
 * TextInfo, and setTextInfo reads one back to restore the look, position, size and rotation.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class TextStickerView extends RelativeLayout {
    Animation showAnimation;
    Animation textChangeAnimation;
    Animation hideAnimation;
    int touchStartX, touchStartY;
    int savedWidth, savedHeight;
    int startLeftMargin, startTopMargin;
    /**
     * bgAlpha ranges 0 to 255 and textAlpha ranges 0 to 100. bgDrawableName holds "0" when no
     * background drawable is set.
     */
    private int bgAlpha = 255;
    private int bgColor = 0;
    private String bgDrawableName = "0";
    private String fontPath = "";
    private ImageView backgroundView;
    private ImageView borderView;
    private ImageView closeView;
    private Context context;
    private View.OnTouchListener scaleTouchListener = new ScaleTouchListener();
    private int textShadowColor = 0;
    private int textShadowProgress = 0;
    private ImageView scaleView;
    private AutoFitTextView textView;
    private float rotation;
    private int textAlpha = 100;
    private int textColor = Color.BLACK;
    private String text = "";
    private int handleSize;
    private int width;
    private int height;

    public TextStickerView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Uses the system display density. For example, 30 dp at density 2.0 gives 60 px.
     */
    public int dpToPx(Context context, int dp){
        context.getResources();
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public void init(Context context) {
        this.context = context;
        textView = new AutoFitTextView(this.context);
        scaleView = new ImageView(this.context);
        borderView = new ImageView(this.context);
        backgroundView = new ImageView(this.context);
        closeView = new ImageView(this.context);

        // These are pixel sizes. Both the handles and the sticker's starting 200 by 200 box depend
        // on the screen density.
        handleSize = dpToPx(this.context, 30);
        width = dpToPx(this.context, 200);
        height = dpToPx(this.context, 200);
        scaleView.setImageResource(R.drawable.handle);
        backgroundView.setImageResource(0);
        closeView.setImageResource(R.drawable.remove);
        RelativeLayout.LayoutParams stickerParams = new RelativeLayout.LayoutParams(width,height);

        RelativeLayout.LayoutParams ivScaleParams = new RelativeLayout.LayoutParams(handleSize,handleSize);
        ivScaleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ivScaleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ivScaleParams.setMargins(5, 5, 5, 5);

        RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        textViewParams.setMargins(5, 5, 5, 5);
        textViewParams.addRule(RelativeLayout.END_OF);

        RelativeLayout.LayoutParams ivCloseParams = new RelativeLayout.LayoutParams(handleSize,handleSize);
        ivCloseParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        ivCloseParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        ivCloseParams.setMargins(5, 5, 5, 5);

        RelativeLayout.LayoutParams borderViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);

        RelativeLayout.LayoutParams backgroundViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        setLayoutParams(stickerParams);
        setBackgroundResource(R.drawable.stickerview_border_blue);
        // Children are added from bottom to top: background, border, text, close handle, then
        // scale handle. The two handles therefore draw over the text and receive touches first.
        addView(backgroundView);
        backgroundView.setLayoutParams(backgroundViewParams);
        backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);

        addView(borderView);
        borderView.setLayoutParams(borderViewParams);
        borderView.setTag("border_iv");

        addView(textView);
        textView.setText(text);
        textView.setTextColor(textColor);
        // Sets the search ceiling at 200 scaled pixels, and setMinTextSize below sets a floor of 10
        // pixels; the text shrinks to fit between them.
        textView.setTextSize(200);
        textView.setLayoutParams(textViewParams);
        textView.setGravity(Gravity.CENTER);
        textView.setMinTextSize(10);


        addView(closeView);
        closeView.setLayoutParams(ivCloseParams);
        closeView.setOnClickListener(new CloseClickListener());

        addView(scaleView);
        scaleView.setLayoutParams(ivScaleParams);
        scaleView.setTag("scale_iv");
        scaleView.setOnTouchListener(this.scaleTouchListener);
        rotation = this.getRotation();

        showAnimation =  AnimationUtils.loadAnimation(getContext(), R.anim.fadein);
        textChangeAnimation =  AnimationUtils.loadAnimation(getContext(), R.anim.text_change);
        hideAnimation =  AnimationUtils.loadAnimation(getContext(), R.anim.fadeout);
    }

    public String getText() {
        return this.textView.getText().toString();
    }

    /**
     * width and height come from the fields, which the scale handle updates when a drag ends, not
     * from the live view. The text comes from the field that setText and setTextInfo keep.
     */
    public TextInfo getTextInfo(){
        TextInfo textInfo = new TextInfo();
        textInfo.setX(this.getX());
        textInfo.setY(this.getY());
        textInfo.setWidth(width);
        textInfo.setHeight(height);
        textInfo.setText(this.text);
        textInfo.setFontName(this.fontPath);
        textInfo.setTextColor(this.textColor);
        textInfo.setTextAlpha(this.textAlpha);
        textInfo.setShadowColor(this.textShadowColor);
        textInfo.setShadowProgress(this.textShadowProgress);
        textInfo.setBgColor(this.bgColor);
        textInfo.setBgDrawable(this.bgDrawableName);
        textInfo.setBgAlpha(this.bgAlpha);
        textInfo.setRotation(this.getRotation());
        return textInfo;

    }

    public void setBgAlpha(int alpha) {
        // Maps the 0 to 255 range onto view alpha. For example, 128 gives about 0.5.
        backgroundView.setAlpha(alpha / 255f);
        this.bgAlpha = alpha;
    }

    public void setBgColor(int color) {
        // A colour and a drawable are kept mutually exclusive. Setting a colour resets the
        // drawable name to "0", and setBgDrawable resets the colour to 0.
        this.bgDrawableName = "0";
        this.bgColor = color;
        backgroundView.setImageResource(0);
        backgroundView.setBackgroundColor(color);
    }

    public void setBgDrawable(String name) {
        this.bgDrawableName = name;
        this.bgColor = 0;
        // The drawable is looked up by name at run time. The bitmap is decoded again at a size
        // derived from the current width and height, so this runs again whenever the sticker is
        // resized.
        int resourceId = getResources().getIdentifier(name, "drawable", context.getPackageName());
        backgroundView.setImageBitmap(BitmapUtils.loadScaledBitmap(this.context, resourceId,dpToPx(this.context, width),dpToPx(this.context, height)));
        backgroundView.setBackgroundColor(this.bgColor);
    }

    public void setBorderVisibility(boolean visible) {
        if (!visible) {
            this.borderView.setVisibility(View.GONE);
            this.scaleView.setVisibility(View.GONE);
            this.closeView.setVisibility(View.GONE);
            setBackgroundResource(0);
        } else if (this.borderView.getVisibility() != View.VISIBLE) {
            this.borderView.setVisibility(View.VISIBLE);
            this.scaleView.setVisibility(View.VISIBLE);
            this.closeView.setVisibility(View.VISIBLE);
            setBackgroundResource(R.drawable.stickerview_border_blue);
            this.textView.startAnimation(showAnimation);

        }
    }

    public void setText(String text) {
        this.textView.setText(text);
        this.text = text;
        textView.startAnimation(textChangeAnimation);
    }

    public void setTextAlpha(int alpha) {
        // Maps 0 to 100 onto view alpha. For example, 50 gives 0.5.
        this.textView.setAlpha(alpha / 100f);
        this.textAlpha = alpha;
    }

    public void setTextColor(int color) {
        this.textView.setTextColor(color);
        this.textColor = color;
    }

    public void setTextFont(String fontPath) {
        Typeface typeface;
        // If the asset cannot be loaded, the exception is swallowed and both the typeface and
        // fontPath keep their previous values. A saved fontPath therefore only names a font that
        // loaded.
        try {
            typeface = Typeface.createFromAsset(this.context.getAssets(), fontPath);
            this.textView.setTypeface(typeface);
            this.fontPath = fontPath;
        } catch (Exception ex) {
        }

    }

    public void setTextInfo(TextInfo textInfo){
        // All fields are assigned before any setter runs. This way setBgDrawable, further down,
        // renders at the restored width and height rather than the old ones.
        this.width = textInfo.getWidth();
        this.height = textInfo.getHeight();
        this.text = textInfo.getText();
        this.fontPath = textInfo.getFontName();
        this.textColor = textInfo.getTextColor();
        this.textAlpha = textInfo.getTextAlpha();
        this.textShadowColor = textInfo.getShadowColor();
        this.textShadowProgress = textInfo.getShadowProgress();
        this.bgColor = textInfo.getBgColor();
        this.bgDrawableName = textInfo.getBgDrawable();
        this.bgAlpha = textInfo.getBgAlpha();
        this.rotation = textInfo.getRotation();
        this.setX(textInfo.getX());
        this.setY(textInfo.getY());
        setText(this.text);
        setTextFont(this.fontPath);
        setTextColor(this.textColor);
        setTextAlpha(this.textAlpha);
        setTextShadowColor(this.textShadowColor);
        setTextShadowProg(this.textShadowProgress);
        // A colour of 0 means no colour, so the background falls back to transparent instead of
        // calling setBgColor.
        if(this.bgColor != 0){
            setBgColor(this.bgColor);
        }else{
            backgroundView.setBackgroundColor(Color.TRANSPARENT);
        }
        // The drawable branch runs after the colour branch. Because setBgDrawable clears bgColor,
        // a restored drawable wins over a restored colour.
        if(this.bgDrawableName.equals("0")) {
            backgroundView.setImageBitmap(null);
        }else{
            setBgDrawable(this.bgDrawableName);
        }
        setBgAlpha(this.bgAlpha);
        setRotation(this.rotation);
        // This changes the existing params that init created, so it relies on init having run. It
        // does not replace the params.
        this.getLayoutParams().width = this.width;
        this.getLayoutParams().height = this.height;
    }

    public void setTextShadowColor(int color) {
        this.textShadowColor = color;
        // The shadow radius equals the progress value with zero offset, so it shows as a glow
        // around the text. Both setters pass the two stored values, which is why each must be
        // saved first.
        this.textView.setShadowLayer(textShadowProgress, 0, 0, textShadowColor);
    }

    public void setTextShadowProg(int prog) {
        this.textShadowProgress = prog;
        this.textView.setShadowLayer(textShadowProgress, 0, 0, textShadowColor);
    }

    class CloseClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // The parent is captured at click time because the removal happens later, when the
            // fade-out animation ends.
            final ViewGroup parent = (ViewGroup) getParent();
            // hideAnimation is shared across clicks, so this replaces any listener set by an
            // earlier click.
            hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    parent.removeView(TextStickerView.this);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            textView.startAnimation(hideAnimation);
            backgroundView.startAnimation(hideAnimation);


            // The border and handles disappear at once. The sticker itself stays in the parent
            // until the fade finishes.
            setBorderVisibility(false);

        }
    }

    class ScaleTouchListener implements OnTouchListener {
        @Override
        @SuppressLint("NewApi")
        public boolean onTouch(View v, MotionEvent event) {
            int rawX = (int) event.getRawX();
            int rawY = (int) event.getRawY();
            // The cast expects the sticker's params to be RelativeLayout.LayoutParams, as init
            // sets them. Edits to the same object are written back with setLayoutParams.
            LayoutParams params = (LayoutParams) TextStickerView.this.getLayoutParams();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    TextStickerView.this.invalidate();
                    // Each drag is measured from the touch-down point against the size and margins
                    // saved here, so the change is absolute rather than built up step by step.
                    touchStartX = rawX;
                    touchStartY = rawY;
                    savedWidth = TextStickerView.this.getWidth();
                    savedHeight = TextStickerView.this.getHeight();
                    TextStickerView.this.getLocationOnScreen(new int[2]);
                    startLeftMargin = params.leftMargin;
                    startTopMargin = params.topMargin;
                    break;
                case MotionEvent.ACTION_UP:
                    // The size fields, and so getTextInfo, only take the new size when the finger
                    // lifts. The drawable case below is the exception.
                    width = TextStickerView.this.getLayoutParams().width;
                    height = TextStickerView.this.getLayoutParams().height;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The raw drag vector becomes an angle in 0..360 degrees. Subtracting the
                    // sticker's rotation projects the drag onto the sticker's own axes, so the
                    // handle tracks the finger when the sticker is rotated.
                    float newAngle = (float) Math.toDegrees(Math.atan2(rawY - touchStartY, rawX - touchStartX));
                    if (newAngle < 0.0f) {
                        newAngle += 360.0f;
                    }
                    double currentDistance = Math.sqrt(((rawX - touchStartX) * (rawX - touchStartX)) + ((rawY - touchStartY) * (rawY - touchStartY)));
                    int addedWidth = (int) (Math.cos(Math.toRadians(newAngle - TextStickerView.this.getRotation())) * currentDistance);
                    int addedHeight = (int) (Math.sin(Math.toRadians(newAngle - TextStickerView.this.getRotation())) * currentDistance);
                    // The growth is doubled and the margin moves back by the same amount, so the
                    // sticker grows equally on both sides of its centre. With no rotation, a drag
                    // of 30 px right and 40 px down gives distance 50 and angle 53.13 degrees, so
                    // addedWidth is 30 and addedHeight is 40. The width grows by 60 and leftMargin
                    // drops by 30.
                    int newWidth = savedWidth + addedWidth * 2;
                    int newHeight = savedHeight + addedHeight * 2;
                    // A width or height that would not exceed the handle size is ignored on that
                    // axis. This stops the sticker from shrinking below its handles or flipping
                    // inside out.
                    if (newWidth > handleSize) {
                        params.width = newWidth;
                        params.leftMargin = startLeftMargin - addedWidth;
                    }
                    if (newHeight > handleSize) {
                        params.height = newHeight;
                        params.topMargin = startTopMargin - addedHeight;
                    }
                    TextStickerView.this.setLayoutParams(params);
                    // With a drawable background, the size fields are updated and the bitmap is
                    // decoded again on every move so it matches the new size.
                    if(!bgDrawableName.equals("0")){
                        width = TextStickerView.this.getLayoutParams().width;
                        height = TextStickerView.this.getLayoutParams().height;
                        TextStickerView.this.setBgDrawable(bgDrawableName);
                    }


                    break;
            }
            // Returning true takes the whole gesture, so this listener also receives the MOVE and
            // UP events after DOWN.
            return true;
        }
    }
}
