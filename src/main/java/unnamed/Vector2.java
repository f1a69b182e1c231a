package unnamed;

import android.graphics.PointF;

/**
 * A 2D vector, such as the span between two fingers.
 */
public class Vector2 extends PointF {

    public Vector2(float x, float y) {
        super(x, y);
    }

    /**
     * The signed angle in degrees that turns the first vector onto the second, between -180 and
     * 180; positive is clockwise on screen, as View rotation is.
     */
    public static float getAngle(Vector2 from, Vector2 to) {
        double degrees = Math.toDegrees(Math.atan2(to.y, to.x) - Math.atan2(from.y, from.x));
        if (degrees > 180.0) {
            degrees -= 360.0;
        } else if (degrees < -180.0) {
            degrees += 360.0;
        }
        return (float) degrees;
    }
}
