// Stand-in for ArcGIS Runtime for Android 10.x com.esri.core.geometry.Geometry (not served by any registry).
package com.esri.core.geometry;

public abstract class Geometry {

    /**
     * ArcGIS lists more geometry types than this stub, MULTIPOINT among them.
     */
    public enum Type {
        POINT, ENVELOPE, POLYLINE, POLYGON
    }

    public abstract Type getType();
}
