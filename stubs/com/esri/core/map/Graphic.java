// Stand-in for ArcGIS Runtime for Android 10.x com.esri.core.map.Graphic: a geometry with its
// symbol and attributes. A GraphicsLayer keeps a copy that carries the id it gave (getUid()).
package com.esri.core.map;

import com.esri.core.geometry.Geometry;
import com.esri.core.symbol.Symbol;

import java.util.LinkedHashMap;
import java.util.Map;

public class Graphic {

    private final Geometry geometry;
    private final Symbol symbol;
    private final Map<String, Object> attributes;
    private final int uid;

    public Graphic(Geometry geometry, Symbol symbol) {
        this(geometry, symbol, null);
    }

    public Graphic(Geometry geometry, Symbol symbol, Map<String, Object> attributes) {
        this.geometry = geometry;
        this.symbol = symbol;
        this.attributes = attributes == null ? new LinkedHashMap<String, Object>()
                : new LinkedHashMap<String, Object>(attributes);
        this.uid = -1;
    }

    /** The copy a GraphicsLayer keeps under the id uid. */
    public Graphic(Graphic graphic, int uid) {
        this.geometry = graphic.geometry;
        this.symbol = graphic.symbol;
        this.attributes = graphic.attributes;
        this.uid = uid;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public Symbol getSymbol() {
        return symbol;
    }

    public Object getAttributeValue(String name) {
        return attributes.get(name);
    }

    /** The id in the layer that holds this graphic, -1 if none. */
    public int getUid() {
        return uid;
    }
}
