// Stand-in for ArcGIS Runtime for Android 10.x com.esri.android.map.Callout: the map's pop-up
// with a content View at a map point. The stand-in keeps its state but draws nothing.
package com.esri.android.map;

import android.view.View;

import com.esri.core.geometry.Point;

public class Callout {

    private View content;
    private boolean showing;

    Callout() {
    }

    /**
     * The width is ignored in this stub, while ArcGIS's Callout caps the pop-up at it.
     */
    public void setMaxWidth(int maxWidth) {
    }

    public void setMaxHeight(int maxHeight) {
    }

    public View getContent() {
        return content;
    }

    /** Shows content at the map point location. */
    public void show(Point location, View content) {
        this.content = content;
        showing = true;
    }

    public void hide() {
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }
}
