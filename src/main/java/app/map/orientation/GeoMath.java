package app.map.orientation;

import com.badlogic.gdx.math.Vector3;

public final class GeoMath {

    public static float normalizeDegrees(double degrees) {
        // Maps any angle into [0, 360): -30 gives 330 and 720 gives 0.
        return (float) (degrees - Math.floor(degrees / 360f) * 360f);
    }

    public static float distance(
            Vector3 v1,
            Vector3 v2) {
        return (float) Math.sqrt(
                (v1.x - v2.x) * (v1.x - v2.x) +
                        (v1.y - v2.y) * (v1.y - v2.y) +
                        (v1.z - v2.z) * (v1.z - v2.z));
    }

    /**
     * Given 3 sides return the radius of the circumscribed circle
     *
     * @param first  side
     * @param second side
     * @param third  side
     * @return circumradius
     */
    public static float circumradius(float first, float second, float third) {

        // This is abc / (4 * area) with Heron's area folded in. Sides 3, 4, 5 give 60 /
        // sqrt(12*4*2*6) = 60 / 24 = 2.5. A degenerate triangle divides by zero.
        return first * second * third /
                (float) Math.sqrt(
                        (first + second + third) *
                                (first - second + third) *
                                (first + second - third) *
                                (second + third - first));
    }

    /**
     * Return the angle whose sin is <em>length/(2*radius)</em> for
     * given radius and arc length;
     *
     * @param length of the arc
     * @param radius of the circumference
     * @return sin angle
     */
    public static float arcSin(float length, float radius) {
        // The result is in radians. A ratio beyond ±1 gives NaN, and length equal to radius gives
        // asin(0.5) ≈ 0.5236.
        return (float) Math.asin(length / (2 * radius));
    }
}
