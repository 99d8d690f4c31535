// Stand-in for ArcGIS Runtime for Android 10.x com.esri.core.geometry.MapGeometry (not served by any registry).
package com.esri.core.geometry;

/** A geometry with the spatial reference it was read in (null when the JSON gave none). */
public class MapGeometry {
    private final Geometry geometry;
    private final SpatialReference spatialReference;

    public MapGeometry(Geometry geometry, SpatialReference spatialReference) {
        this.geometry = geometry;
        this.spatialReference = spatialReference;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public SpatialReference getSpatialReference() {
        return spatialReference;
    }
}
