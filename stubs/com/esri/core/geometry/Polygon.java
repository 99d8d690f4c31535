// Stand-in for ArcGIS Runtime for Android 10.x com.esri.core.geometry.Polygon (not served by any registry).
package com.esri.core.geometry;

/** Rings are stored open: the closing vertex equals the start and is not repeated. */
public class Polygon extends MultiPath {

    @Override
    public Type getType() {
        return Type.POLYGON;
    }
}
