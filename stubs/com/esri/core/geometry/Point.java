// Stand-in for ArcGIS Runtime for Android 10.x com.esri.core.geometry.Point (not served by any registry).
package com.esri.core.geometry;

public class Point extends Geometry {
    private double x;
    private double y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    @Override
    public Type getType() {
        return Type.POINT;
    }
}
