// Stand-in for ArcGIS Runtime for Android 10.x com.esri.android.map.ags.ArcGISLocalTiledLayer: a
// tile package read from a local url ("file://..."); the stand-in draws no tiles.
package com.esri.android.map.ags;

import com.esri.android.map.Layer;

public class ArcGISLocalTiledLayer extends Layer {

    /**
     * The url is ignored, so spatial reference and full extent stay null, unlike ArcGIS's layer,
     * which reads both from the tile package.
     */
    public ArcGISLocalTiledLayer(String url) {
    }
}
