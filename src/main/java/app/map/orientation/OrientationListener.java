/*
 * Callback that receives a copy of heading, pitch and roll together with the last sensor accuracy.
 */
package app.map.orientation;

public interface OrientationListener {

    void onOrientation(float[] values, int accuracy);

}
