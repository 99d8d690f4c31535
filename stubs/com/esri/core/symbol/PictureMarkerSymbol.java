// Stand-in for ArcGIS Runtime for Android 10.x com.esri.core.symbol.PictureMarkerSymbol: a point
// drawn as a picture (the point controls' pins).
package com.esri.core.symbol;

import android.graphics.drawable.Drawable;

public class PictureMarkerSymbol implements Symbol {

    /**
     * The drawable is ignored here, while the ArcGIS symbol draws the point with it.
     */
    public PictureMarkerSymbol(Drawable drawable) {
    }
}
