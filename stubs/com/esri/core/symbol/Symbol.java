// Stand-in for ArcGIS Runtime for Android 10.x com.esri.core.symbol.Symbol: how a graphic is drawn.
package com.esri.core.symbol;

public interface Symbol {
}
