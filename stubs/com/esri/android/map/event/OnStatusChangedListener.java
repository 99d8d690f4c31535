// Stand-in for ArcGIS Runtime for Android 10.x com.esri.android.map.event.OnStatusChangedListener:
// told when the map (source: the MapView) has been initialized.
package com.esri.android.map.event;

import java.io.Serializable;

public interface OnStatusChangedListener extends Serializable {

    enum STATUS { INITIALIZED, INITIALIZATION_FAILED, LAYER_LOADED, LAYER_LOADING_FAILED }

    void onStatusChanged(Object source, STATUS status);
}
