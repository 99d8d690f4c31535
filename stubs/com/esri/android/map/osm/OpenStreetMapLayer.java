// Stand-in for ArcGIS Runtime for Android 10.x com.esri.android.map.osm.OpenStreetMapLayer: the
// OpenStreetMap tiles, in Web Mercator (102100) over the whole world; no tiles are fetched.
package com.esri.android.map.osm;

import com.esri.android.map.Layer;
import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.SpatialReference;

public class OpenStreetMapLayer extends Layer {

    private static final double HALF_WORLD = 20037508.342789244;

    public OpenStreetMapLayer() {
        spatialReference = SpatialReference.create(102100);
        fullExtent = new Envelope(-HALF_WORLD, -HALF_WORLD, HALF_WORLD, HALF_WORLD);
    }
}
