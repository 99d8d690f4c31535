// Stand-in for ArcGIS Runtime for Android 10.x com.esri.core.geometry.MapGeometry (not served by any registry).
package com.esri.core.geometry;

/** A geometry read from JSON. */
public class MapGeometry {
    private final Geometry geometry;

    /**
     * Only the geometry is kept; the ArcGIS MapGeometry also holds a spatial reference.
     */
    public MapGeometry(Geometry geometry) {
        this.geometry = geometry;
    }

    public Geometry getGeometry() {
        return geometry;
    }
}
