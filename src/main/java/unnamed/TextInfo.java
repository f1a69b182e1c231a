/*
 * Holds one text sticker's position, size, text, font, colours, shadow, background and rotation as
 * plain mutable fields, each read and written through a matching getter and setter pair. No setter
 * checks, clamps or converts its value, so any range for alpha, shadow or rotation is whatever the
 * caller stores. A new instance starts with zero numbers and null strings until its setters are
 * called.
 */
package unnamed;

/**
 * The state of one text sticker, as carried between the canvas and the text editor.
 */
public class TextInfo {

    /**
     * Position is kept as float and size as int; nothing here ties them together or keeps the
     * sticker inside any bounds.
     */
    private float x;
    private float y;
    private int width;
    private int height;
    /**
     * Null until setText is called, and getText returns it as stored with no default.
     */
    private String text;
    private String fontName;
    /**
     * The colour and its alpha are stored apart, in textColor and textAlpha, and nothing in this
     * class combines them.
     */
    private int textColor;
    private int textAlpha;
    private int shadowColor;
    private int shadowProgress;
    private int bgColor;
    /**
     * A drawable name, or "0" for none.
     */
    private String bgDrawable;
    private int bgAlpha;
    /**
     * Stored exactly as given, with no wrapping into a fixed range of degrees.
     */
    private float rotation;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextAlpha() {
        return textAlpha;
    }

    public void setTextAlpha(int textAlpha) {
        this.textAlpha = textAlpha;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public int getShadowProgress() {
        return shadowProgress;
    }

    public void setShadowProgress(int shadowProgress) {
        this.shadowProgress = shadowProgress;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public String getBgDrawable() {
        return bgDrawable;
    }

    public void setBgDrawable(String bgDrawable) {
        this.bgDrawable = bgDrawable;
    }

    public int getBgAlpha() {
        return bgAlpha;
    }

    public void setBgAlpha(int bgAlpha) {
        this.bgAlpha = bgAlpha;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }
}
