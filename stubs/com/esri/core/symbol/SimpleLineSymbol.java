// Stand-in for ArcGIS Runtime for Android 10.x com.esri.core.symbol.SimpleLineSymbol: a line of
// one colour (ARGB) and width (pixels).
package com.esri.core.symbol;

public class SimpleLineSymbol implements Symbol {

    private final int color;

    /**
     * The width is dropped here, while the ArcGIS symbol keeps it.
     */
    public SimpleLineSymbol(int color, float width) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
