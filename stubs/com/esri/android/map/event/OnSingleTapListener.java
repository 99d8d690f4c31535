// Stand-in for ArcGIS Runtime for Android 10.x com.esri.android.map.event.OnSingleTapListener:
// told of a single tap on the map, in screen pixels.
package com.esri.android.map.event;

import java.io.Serializable;

public interface OnSingleTapListener extends Serializable {

    void onSingleTap(float x, float y);
}
