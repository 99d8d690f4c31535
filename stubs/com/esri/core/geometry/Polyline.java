// Stand-in for ArcGIS Runtime for Android 10.x com.esri.core.geometry.Polyline (not served by any registry).
package com.esri.core.geometry;

public class Polyline extends MultiPath {

    @Override
    public Type getType() {
        return Type.POLYLINE;
    }
}
