/*
 * Carries a sticker's place, size, rotation and drawable id as plain mutable fields;
 * StickerView.setComponentInfo reads all of them except type.
 */
package unnamed;

/**
 * Place, size, rotation and image of a sticker on the canvas; type names the kind of sticker.
 */
public class StickerInfo {

    private float x;
    private float y;
    /**
     * Pixel sizes that become the sticker view's outer layout size, handle margins included.
     */
    private int width;
    private int height;
    /**
     * Degrees, passed straight to View.setRotation.
     */
    private float rotation;
    /**
     * A drawable resource id, used both for the image and in the uri StickerView reports on a tap.
     */
    private int resId;
    private String type;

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

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
