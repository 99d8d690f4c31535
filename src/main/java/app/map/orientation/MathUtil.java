/*
 * Returns a float's IEEE 754 bit layout as an int.
 */
package app.map.orientation;

public final class MathUtil {

  public static boolean enabled = true;

  public static int toIntBits(float value) {
    return Float.floatToIntBits(value);
  }

}
