// Stand-in for ArcGIS Runtime for Android 10.x com.esri.core.symbol.SimpleFillSymbol: a fill of
// one colour (ARGB, its alpha settable on its own) with an optional outline. The fill is only
// drawn, so the stand-in keeps the outline alone.
package com.esri.core.symbol;

public class SimpleFillSymbol implements Symbol {

    private SimpleLineSymbol outline;

    public SimpleFillSymbol(int color) {
    }

    /** alpha 0 (clear) to 255 (opaque). */
    public SimpleFillSymbol setAlpha(int alpha) {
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
