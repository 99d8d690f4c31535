// Stand-in for ArcGIS Runtime for Android 10.x com.esri.android.map.GraphicsLayer: holds graphics
// under ids it gives, and a hit test in screen pixels (through its map). A selection is only drawn,
// so the stand-in keeps none.
package com.esri.android.map;

import com.esri.core.geometry.Geometry;
import com.esri.core.geometry.MultiPath;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.Polygon;
import com.esri.core.map.Graphic;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GraphicsLayer extends Layer {

    private static int nextUid = 1;

    private final Map<Integer, Graphic> graphics = new LinkedHashMap<Integer, Graphic>();

    /** Returns the id of the added graphic. */
    public int addGraphic(Graphic graphic) {
        int uid;
        synchronized (GraphicsLayer.class) {
            uid = nextUid++;
        }
        graphics.put(uid, new Graphic(graphic, uid));
        return uid;
    }

    public void updateGraphic(int id, Graphic graphic) {
        if (graphics.containsKey(id)) {
            graphics.put(id, new Graphic(graphic, id));
        }
    }

    public void removeGraphic(int id) {
        graphics.remove(id);
    }

    public void removeAll() {
        graphics.clear();
    }

    public Graphic getGraphic(int id) {
        return graphics.get(id);
    }

    public int[] getGraphicIDs() {
        return toArray(graphics.keySet());
    }

    public void setSelectedGraphics(int[] ids, boolean selected) {
    }

    public void clearSelection() {
    }

    /**
     * Ids of the graphics within tolerance pixels of the screen point (x, y): a point, or a vertex
     * or segment of a polyline or polygon (rings closed). Throws IllegalStateException while the
     * layer is not in an initialized map.
     */
    public int[] getGraphicIDs(float x, float y, int tolerance) {
        if (!isInitialized()) {
            throw new IllegalStateException("Layer is not initialized");
        }
        MapView mapView = getMapView();
        List<Integer> hits = new ArrayList<Integer>();
        for (Graphic graphic : graphics.values()) {
            if (distance(mapView, graphic.getGeometry(), x, y) <= tolerance) {
                hits.add(graphic.getUid());
            }
        }
        return toArray(hits);
    }

    /**
     * Only edges count in this stub, so a tap inside a polygon but far from its ring misses it.
     * ArcGIS's hit test also returns polygons whose area holds the point.
     */
    private static double distance(MapView mapView, Geometry geometry, float x, float y) {
        double min = Double.POSITIVE_INFINITY;
        if (geometry instanceof Point) {
            Point p = mapView.toScreenPoint((Point) geometry);
            min = Math.hypot(p.getX() - x, p.getY() - y);
        } else if (geometry instanceof MultiPath) {
            // Its vertices in one run: the MultiPath stand-in does not tell where a path starts,
            // and the shapes the app draws have one path each.
            MultiPath path = (MultiPath) geometry;
            Point first = null;
            Point a = null;
            for (int i = 0; i < path.getPointCount(); i++) {
                Point b = mapView.toScreenPoint(path.getPoint(i));
                if (first == null) {
                    first = a = b;
                }
                min = Math.min(min, segmentDistance(a, b, x, y));
                a = b;
            }
            if (first != null && geometry instanceof Polygon) {
                min = Math.min(min, segmentDistance(a, first, x, y));
            }
        }
        return min;
    }

    /** Distance from (x, y) to the segment a-b. */
    private static double segmentDistance(Point a, Point b, double x, double y) {
        double dx = b.getX() - a.getX();
        double dy = b.getY() - a.getY();
        double length2 = dx * dx + dy * dy;
        double t = length2 == 0 ? 0
                : Math.max(0, Math.min(1, ((x - a.getX()) * dx + (y - a.getY()) * dy) / length2));
        return Math.hypot(a.getX() + t * dx - x, a.getY() + t * dy - y);
    }

    private static int[] toArray(Collection<Integer> ids) {
        int[] result = new int[ids.size()];
        int i = 0;
        for (int id : ids) {
            result[i++] = id;
        }
        return result;
    }
}
