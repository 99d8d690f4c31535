// Stand-in for ArcGIS Runtime for Android 10.x com.esri.core.geometry.SpatialReference (not served by any registry).
package com.esri.core.geometry;

/** Only WGS 84 (4326) and Web Mercator (102100, 3857) are projected by GeometryEngine. */
public class SpatialReference {
    public static final int WKID_WGS84 = 4326;
    public static final int WKID_WGS84_WEB_MERCATOR = 102100;

    private final int wkid;

    private SpatialReference(int wkid) {
        this.wkid = wkid;
    }

    public static SpatialReference create(int wkid) {
        return new SpatialReference(wkid);
    }

    public int getID() {
        return wkid;
    }

    boolean isWebMercator() {
        return wkid == WKID_WGS84_WEB_MERCATOR || wkid == 3857;
    }

    @Override
    public String toString() {
        return "SpatialReference [wkid=" + wkid + "]";
    }
}
