// Stand-in for ArcGIS Runtime for Android 10.x com.esri.core.geometry.CoordinateConversion (not served by any registry).
package com.esri.core.geometry;

import java.util.Locale;

public class CoordinateConversion {

    public enum UTMConversionMode {
        /** The zone is followed by its latitude band letter (C to X). */
        DEFAULT
    }

    private static final String BANDS = "CDEFGHJKLMNPQRSTUVWX";
    private static final double A = 6378137.0, F = 1 / 298.257223563, K0 = 0.9996;

    /**
     * UTM of the point on the WGS 84 ellipsoid (transverse Mercator, Snyder's series), as
     * "ZZB EEEEEE NNNNNNN": zone of two digits and band letter, easting and northing in metres.
     * Without spaces the parts are joined.
     */
    public static String pointToUtm(Point point, SpatialReference spatialReference,
            UTMConversionMode mode, boolean addSpaces) {
        Point geo = (Point) GeometryEngine.project(point, spatialReference, SpatialReference.create(SpatialReference.WKID_WGS84));
        double lon = geo.getX(), lat = geo.getY();
        int zone = (int) Math.floor((lon + 180) / 6) % 60 + 1;
        char band = BANDS.charAt((int) Math.max(0, Math.min(19, Math.floor((lat + 80) / 8))));
        // Zone exceptions of south-west Norway and Svalbard.
        if (band == 'V' && lon >= 3 && lon < 12) zone = 32;
        if (band == 'X' && lon >= 0 && lon < 42) zone = lon < 9 ? 31 : lon < 21 ? 33 : lon < 33 ? 35 : 37;

        double e2 = F * (2 - F), e4 = e2 * e2, e6 = e4 * e2, ep2 = e2 / (1 - e2);
        double phi = Math.toRadians(lat), sin = Math.sin(phi), cos = Math.cos(phi), tan = Math.tan(phi);
        double n = A / Math.sqrt(1 - e2 * sin * sin);
        double t = tan * tan, c = ep2 * cos * cos;
        double a = cos * Math.toRadians(lon - ((zone - 1) * 6 - 180 + 3));
        double m = A * ((1 - e2 / 4 - 3 * e4 / 64 - 5 * e6 / 256) * phi
                - (3 * e2 / 8 + 3 * e4 / 32 + 45 * e6 / 1024) * Math.sin(2 * phi)
                + (15 * e4 / 256 + 45 * e6 / 1024) * Math.sin(4 * phi)
                - (35 * e6 / 3072) * Math.sin(6 * phi));
        double easting = K0 * n * (a + (1 - t + c) * Math.pow(a, 3) / 6
                + (5 - 18 * t + t * t + 72 * c - 58 * ep2) * Math.pow(a, 5) / 120) + 500000;
        double northing = K0 * (m + n * tan * (a * a / 2 + (5 - t + 9 * c + 4 * c * c) * Math.pow(a, 4) / 24
                + (61 - 58 * t + t * t + 600 * c - 330 * ep2) * Math.pow(a, 6) / 720));
        if (lat < 0) northing += 10000000;
        return String.format(Locale.US, addSpaces ? "%02d%c %06d %07d" : "%02d%c%06d%07d",
                zone, band, Math.round(easting), Math.round(northing));
    }
}
