/*
 * Converts between map graphics and a plain data form of a drawn shape. fromGraphic reads the
 * type, colour and vertices of a polyline or polygon graphic; buildGraphic rebuilds one path with
 * startPath and lineTo and picks a fill or line symbol by type. Every vertex lands in one path, so
 * a shape made of several parts comes back joined into one.
 */
package com.oblezo.mapping.model;

import com.esri.core.geometry.Geometry;
import com.esri.core.geometry.MultiPath;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.Polygon;
import com.esri.core.geometry.Polyline;
import com.esri.core.map.Graphic;
import com.esri.core.symbol.SimpleFillSymbol;
import com.esri.core.symbol.SimpleLineSymbol;
import com.esri.core.symbol.Symbol;

/**
 * One drawn shape as data: a polyline or polygon of one path, its vertices as [x, y] pairs, and
 * its colour.
 */
public class Draw {

    /**
     * POLYGON or POLYLINE as read from the geometry; any type but POLYGON is rebuilt as a
     * polyline.
     */
    public Geometry.Type type;

    /**
     * Packed ARGB colour as the Esri symbols take it.
     */
    public int color;

    public double[][] points;

    public static Draw fromGraphic(Graphic graphic) {
        Draw draw = new Draw();
        // The cast throws ClassCastException for a point or envelope geometry, so only polyline
        // and polygon graphics may be passed.
        MultiPath path = (MultiPath) graphic.getGeometry();
        draw.type = path.getType();
        Symbol symbol = graphic.getSymbol();
        // A polygon is filled with a see-through colour, so its outline keeps the drawn colour.
        draw.color = (symbol instanceof SimpleFillSymbol) ? ((SimpleFillSymbol) symbol).getOutline().getColor()
                : ((SimpleLineSymbol) symbol).getColor();
        // Every vertex of every path, in order, flattened into one array.
        draw.points = new double[path.getPointCount()][];
        for (int i = 0; i < draw.points.length; i++) {
            Point p = path.getPoint(i);
            draw.points[i] = new double[] {p.getX(), p.getY()};
        }
        return draw;
    }

    /**
     * Draws the shape with the symbols DrawTouchListener draws with.
     */
    public static Graphic buildGraphic(Draw draw) {
        SimpleLineSymbol lineSymbol = new SimpleLineSymbol(draw.color, 2);
        SimpleFillSymbol fillSymbol = new SimpleFillSymbol(draw.color);
        // Only the fill gets alpha 75; the outline symbol keeps draw.color's own alpha.
        fillSymbol.setAlpha(75);
        fillSymbol.setOutline(lineSymbol);

        // Empty points give an empty path, because the loop never opens one.
        MultiPath path = (draw.type == Geometry.Type.POLYGON) ? new Polygon() : new Polyline();
        for (int i = 0; i < draw.points.length; i++) {
            if (i == 0) {
                // The first vertex opens the path and each later one adds a segment, so
                // [[0,0],[1,0],[1,1]] gives two segments; a polygon is closed back to its start by
                // the geometry itself.
                path.startPath(draw.points[i][0], draw.points[i][1]);
            } else {
                path.lineTo(draw.points[i][0], draw.points[i][1]);
            }
        }
        // Both symbols are built, and the overload picks one of them by type.
        return buildGraphic(lineSymbol, fillSymbol, path, draw.type);
    }

    /**
     * A polygon takes the fill symbol, anything else the line symbol.
     */
    public static Graphic buildGraphic(SimpleLineSymbol lineSymbol, SimpleFillSymbol fillSymbol, Geometry geometry,
            Geometry.Type type) {
        return (type == Geometry.Type.POLYGON) ? new Graphic(geometry, fillSymbol) : new Graphic(geometry, lineSymbol);
    }
}
