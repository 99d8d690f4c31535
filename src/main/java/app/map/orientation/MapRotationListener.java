/*
 * Orientation listener that turns the map to the first orientation value and posts an accuracy
 * text update to the UI thread, in that order, and only once the activity reports the map as
 * loaded.
 */
package app.map.orientation;

import com.oblezo.mapping.activities.MappingActivity;

import java.text.DecimalFormat;

public final class MapRotationListener implements OrientationListener {
    final MappingActivity activity;

    final DecimalFormat angleFormat;

    public MapRotationListener(MappingActivity activity) {
        this.activity = activity;
        // One decimal place plus a degree sign, so 12.34 gives "12.3°".
        this.angleFormat = new DecimalFormat("##0.0\u00B0");
    }

    @Override
    public void onOrientation(float[] values, int accuracy) {
        // Orientation updates that arrive before the map has loaded are dropped.
        if (activity.isMapLoaded()) {
            synchronized (this) {
                // values[0] goes straight to the map as its rotation angle, with no smoothing or
                // change of range.
                activity.mapView.setRotationAngle(values[0]);
            }

            // The text update runs on the UI thread. The values array is passed as is, not copied.
            activity.runOnUiThread(new AccuracyTextUpdater(this, values, accuracy));

        }
    }

}
