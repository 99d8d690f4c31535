// Stand-in for ArcGIS Runtime for Android 10.x com.esri.core.symbol.SimpleFillSymbol: a fill of
// one colour (ARGB, its alpha settable on its own) with an optional outline.
package com.esri.core.symbol;

public class SimpleFillSymbol implements Symbol {

    private int color;
    private SimpleLineSymbol outline;

    public SimpleFillSymbol(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    /** alpha 0 (clear) to 255 (opaque), kept in the colour's top byte. */
    public SimpleFillSymbol setAlpha(int alpha) {
        color = (color & 0x00FFFFFF) | ((alpha & 0xFF) << 24);
        return this;
    }

    public SimpleFillSymbol setOutline(SimpleLineSymbol outline) {
        this.outline = outline;
        return this;
    }

    public SimpleLineSymbol getOutline() {
        return outline;
    }
}
