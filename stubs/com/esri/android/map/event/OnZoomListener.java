// Stand-in for ArcGIS Runtime for Android 10.x com.esri.android.map.event.OnZoomListener:
// called before and after each zoom of the map, with the pivot in screen pixels and the factor
// (old resolution / new resolution, > 1 zooms in).
package com.esri.android.map.event;

import java.io.Serializable;

public interface OnZoomListener extends Serializable {

    void preAction(float pivotX, float pivotY, double factor);

    void postAction(float pivotX, float pivotY, double factor);
}
