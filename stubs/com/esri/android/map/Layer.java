// Stand-in for ArcGIS Runtime for Android 10.x com.esri.android.map.Layer: a named map layer with
// an id, visibility and opacity; it knows the MapView or GroupLayer it was added to.
package com.esri.android.map;

import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.SpatialReference;

public abstract class Layer {

    private static int nextId = 1;

    private final int id;
    private String name;
    private boolean visible = true;
    private float opacity = 1f;
    MapView map;
    GroupLayer parent;
    protected SpatialReference spatialReference;
    protected Envelope fullExtent;

    protected Layer() {
        synchronized (Layer.class) {
            id = nextId++;
        }
    }

    public int getID() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Visibility and opacity are only stored in this stub, while ArcGIS's Layer hides or fades its
     * drawing with them.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    /** The map this layer is in, directly or through its groups; null if none. */
    MapView getMapView() {
        return map != null ? map : parent != null ? parent.getMapView() : null;
    }

    /** True once the layer is in a map that is initialized. */
    public boolean isInitialized() {
        MapView m = getMapView();
        return m != null && m.isLoaded();
    }

    /** Nothing native to free in the stand-in. */
    public void recycle() {
    }
}
