// Stand-in for ArcGIS Runtime for Android 10.x com.esri.core.geometry.MultiPath (not served by any registry).
package com.esri.core.geometry;

import java.util.ArrayList;
import java.util.List;

/** Vertices of all paths in one list; a path runs from its start index to the next path's. */
public abstract class MultiPath extends Geometry {
    final List<Point> points = new ArrayList<Point>();
    final List<Integer> starts = new ArrayList<Integer>();

    public void startPath(double x, double y) {
        starts.add(points.size());
        points.add(new Point(x, y));
    }

    public void startPath(Point point) {
        startPath(point.getX(), point.getY());
    }

    public void lineTo(double x, double y) {
        points.add(new Point(x, y));
    }

    public void lineTo(Point point) {
        lineTo(point.getX(), point.getY());
    }

    public int getPointCount() {
        return points.size();
    }

    public Point getPoint(int index) {
        Point p = points.get(index);
        return new Point(p.getX(), p.getY());
    }

    public int getPathCount() {
        return starts.size();
    }

    int end(int path) {
        return path + 1 < starts.size() ? starts.get(path + 1) : points.size();
    }
}
