// Stand-in for ArcGIS Runtime for Android 10.x com.esri.core.geometry.GeometryEngine (not served by any registry).
package com.esri.core.geometry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

public class GeometryEngine {
    /** Sphere radius of Web Mercator: the WGS 84 semi-major axis. */
    private static final double R = 6378137.0;

    /** Projects between WGS 84 (4326) and Web Mercator (102100/3857); other pairs are refused. */
    public static Geometry project(Geometry geometry, SpatialReference from, SpatialReference to) {
        if (from.equals(to)) return geometry;
        boolean toMercator = to.isWebMercator();
        int geographic = (toMercator ? from : to).getID();
        // Any other pair throws here, whereas the ArcGIS engine projects between many coordinate
        // systems.
        if (toMercator == from.isWebMercator() || geographic != SpatialReference.WKID_WGS84) {
            throw new UnsupportedOperationException("Can't project " + from + " to " + to);
        }
        if (geometry instanceof Point) {
            Point p = (Point) geometry;
            return convert(p.getX(), p.getY(), toMercator);
        }
        if (geometry instanceof Envelope) {
            Envelope e = (Envelope) geometry;
            Point min = convert(e.getXMin(), e.getYMin(), toMercator);
            Point max = convert(e.getXMax(), e.getYMax(), toMercator);
            return new Envelope(min.getX(), min.getY(), max.getX(), max.getY());
        }
        MultiPath source = (MultiPath) geometry;
        MultiPath result = source instanceof Polygon ? new Polygon() : new Polyline();
        for (int i = 0; i < source.points.size(); i++) {
            Point p = source.points.get(i);
            Point q = convert(p.getX(), p.getY(), toMercator);
            if (source.starts.contains(i)) result.startPath(q); else result.lineTo(q);
        }
        return result;
    }

    private static Point convert(double x, double y, boolean toMercator) {
        if (toMercator) {
            return new Point(R * Math.toRadians(x), R * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(y) / 2)));
        }
        return new Point(Math.toDegrees(x / R), Math.toDegrees(2 * Math.atan(Math.exp(y / R)) - Math.PI / 2));
    }

    /** Planar distance between two points, in the units of their coordinates. */
    public static double distance(Geometry geometry1, Geometry geometry2, SpatialReference spatialReference) {
        // Both geometries must be Points here, or the casts throw, and the spatial reference is
        // ignored; the ArcGIS distance measures between any two geometries.
        Point a = (Point) geometry1, b = (Point) geometry2;
        return Math.hypot(b.getX() - a.getX(), b.getY() - a.getY());
    }

    /**
     * Drops repeated consecutive vertices and paths too short to keep (polyline under 2 vertices,
     * polygon ring under 3 or without area); rings lose their closing vertex and turn clockwise.
     * Other geometries come back as they are.
     */
    public static Geometry simplify(Geometry geometry, SpatialReference spatialReference) {
        if (!(geometry instanceof MultiPath)) return geometry;
        MultiPath source = (MultiPath) geometry;
        boolean polygon = source instanceof Polygon;
        MultiPath result = polygon ? new Polygon() : new Polyline();
        for (int path = 0; path < source.getPathCount(); path++) {
            List<Point> part = new ArrayList<Point>();
            for (int i = source.starts.get(path); i < source.end(path); i++) {
                Point p = source.points.get(i);
                Point last = part.isEmpty() ? null : part.get(part.size() - 1);
                if (last == null || last.getX() != p.getX() || last.getY() != p.getY()) part.add(p);
            }
            double area = 0;
            if (polygon) {
                Point first = part.get(0), last = part.get(part.size() - 1);
                if (part.size() > 1 && first.getX() == last.getX() && first.getY() == last.getY()) {
                    part.remove(part.size() - 1);
                }
                for (int i = 0; i < part.size(); i++) {
                    Point p = part.get(i), q = part.get((i + 1) % part.size());
                    area += p.getX() * q.getY() - q.getX() * p.getY();
                }
                if (area == 0) continue;
                if (area > 0) Collections.reverse(part);
            } else if (part.size() < 2) {
                continue;
            }
            for (int i = 0; i < part.size(); i++) {
                if (i == 0) result.startPath(part.get(i)); else result.lineTo(part.get(i));
            }
        }
        return result;
    }

    /**
     * Reads one esri JSON geometry object ({x,y}, {xmin,ymin,xmax,ymax}, {paths} or {rings}; other
     * members, such as spatialReference, are skipped) and leaves the parser on its closing brace.
     */
    public static MapGeometry jsonToGeometry(JsonParser jp) throws IOException {
        if (jp.getCurrentToken() == null) jp.nextToken();
        double[] v = {Double.NaN, Double.NaN, Double.NaN, Double.NaN};
        List<String> keys = Arrays.asList("x", "y", "xmin", "ymin", "xmax", "ymax");
        Geometry geometry = null;
        boolean envelope = false;
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String name = jp.getCurrentName();
            jp.nextToken();
            if ("paths".equals(name) || "rings".equals(name)) {
                geometry = readPaths(jp, "rings".equals(name) ? new Polygon() : new Polyline());
            } else if (keys.contains(name)) {
                int i = keys.indexOf(name);
                envelope |= i >= 2;
                v[i < 2 ? i : i - 2] = jp.getCurrentToken() == JsonToken.VALUE_NULL ? Double.NaN : jp.getDoubleValue();
            } else {
                jp.skipChildren();
            }
        }
        if (geometry == null) {
            geometry = envelope ? new Envelope(v[0], v[1], v[2], v[3]) : new Point(v[0], v[1]);
        }
        return new MapGeometry(geometry);
    }

    private static MultiPath readPaths(JsonParser jp, MultiPath multiPath) throws IOException {
        while (jp.nextToken() != JsonToken.END_ARRAY) {
            int start = multiPath.points.size();
            while (jp.nextToken() != JsonToken.END_ARRAY) {
                jp.nextToken();
                double x = jp.getDoubleValue();
                jp.nextToken();
                double y = jp.getDoubleValue();
                while (jp.nextToken() != JsonToken.END_ARRAY) {
                    // z and m values are not kept
                }
                if (multiPath.points.size() == start) multiPath.startPath(x, y); else multiPath.lineTo(x, y);
            }
            int last = multiPath.points.size() - 1;
            Point first = multiPath.points.get(start), end = multiPath.points.get(last);
            // esri JSON repeats a ring's first vertex at its end; the Polygon keeps rings open.
            if (multiPath instanceof Polygon && last > start && first.getX() == end.getX() && first.getY() == end.getY()) {
                multiPath.points.remove(last);
            }
        }
        return multiPath;
    }
}
