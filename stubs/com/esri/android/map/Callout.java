// Stand-in for ArcGIS Runtime for Android 10.x com.esri.android.map.Callout: the map's pop-up
// with a content View at a map point. The stand-in keeps its state but draws nothing.
package com.esri.android.map;

import android.view.View;

import com.esri.core.geometry.Point;

public class Callout {

    private View content;
    private Point coordinates;
    private boolean showing;
    private int maxWidth;
    private int maxHeight;

    Callout() {
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public View getContent() {
        return content;
    }

    public Point getCoordinates() {
        return coordinates;
    }

    /** Shows content at the map point location. */
    public void show(Point location, View content) {
        this.coordinates = location;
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
