// Stand-in for ArcGIS Runtime for Android 10.x com.esri.android.map.MapView: a View that holds
// the map's layers and its view state (centre, resolution in map units per pixel, rotation in
// degrees counter-clockwise) and converts between screen and map points. It is initialized once
// it has a size and a layer; its spatial reference is that of its first layer. It draws nothing
// but its background.
package com.esri.android.map;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.esri.android.map.event.OnSingleTapListener;
import com.esri.android.map.event.OnStatusChangedListener;
import com.esri.android.map.event.OnZoomListener;
import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.SpatialReference;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {

    /** Metres in one degree along the equator, for the scale of a geographic map. */
    private static final double METERS_PER_DEGREE = 111319.49079327357;

    private final List<Layer> layers = new ArrayList<Layer>();
    private final Callout callout = new Callout();
    private LocationDisplayManager locationDisplayManager;
    private OnStatusChangedListener onStatusChangedListener;
    private OnSingleTapListener onSingleTapListener;
    private OnZoomListener onZoomListener;
    private boolean loaded;
    private Envelope pendingExtent;
    private double centerX;
    private double centerY;
    private double resolution = 1;
    private double minResolution;
    private double rotation;
    private int mapBackground;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(new MapOnTouchListener(context, this));
    }

    // Layers

    /** Returns the index of the added layer. */
    public int addLayer(Layer layer) {
        layer.map = this;
        layers.add(layer);
        initialize();
        return layers.size() - 1;
    }

    public void removeLayer(Layer layer) {
        if (layers.remove(layer)) {
            layer.map = null;
        }
    }

    public Layer getLayerByID(long id) {
        for (Layer layer : layers) {
            if (layer.getID() == id) {
                return layer;
            }
        }
        return null;
    }

    public SpatialReference getSpatialReference() {
        return layers.isEmpty() ? null : layers.get(0).spatialReference;
    }

    public boolean isLoaded() {
        return loaded;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initialize();
    }

    /** Once it has a size and a layer: shows the extent asked for, or the first layer's. */
    private void initialize() {
        if (loaded || getWidth() <= 0 || getHeight() <= 0 || layers.isEmpty()) {
            return;
        }
        loaded = true;
        Envelope extent = pendingExtent != null ? pendingExtent : layers.get(0).fullExtent;
        if (extent != null) {
            fit(extent);
        }
        // Told after the layout pass, as the map loads apart from the views around it.
        post(new Runnable() {
            @Override
            public void run() {
                // Only INITIALIZED, with the MapView as source, is ever sent in this stub.
                // ArcGIS's MapView also reports LAYER_LOADED and the failure states, with the
                // layer as source for the layer ones.
                if (onStatusChangedListener != null) {
                    onStatusChangedListener.onStatusChanged(MapView.this,
                            OnStatusChangedListener.STATUS.INITIALIZED);
                }
            }
        });
    }

    // View state

    public Point getCenter() {
        return new Point(centerX, centerY);
    }

    /**
     * animated is ignored in this stub and the centre jumps, where ArcGIS's MapView pans there
     * smoothly when it is true.
     */
    public void centerAt(Point center, boolean animated) {
        centerX = center.getX();
        centerY = center.getY();
    }

    public double getResolution() {
        return resolution;
    }

    public void setMinResolution(double minResolution) {
        this.minResolution = minResolution;
        setResolution(resolution);
    }

    private void setResolution(double value) {
        resolution = Math.max(value, minResolution);
    }

    /** Map scale 1:n at the screen's dpi. */
    public double getScale() {
        SpatialReference sr = getSpatialReference();
        double metersPerUnit = sr != null && sr.getID() == SpatialReference.WKID_WGS84 ? METERS_PER_DEGREE : 1;
        return resolution * metersPerUnit * getResources().getDisplayMetrics().xdpi / 0.0254;
    }

    /** Zooms by factor (> 1 zooms in) with center as the new centre. */
    public void zoomTo(Point center, float factor) {
        zoom(center, resolution / factor);
    }

    /** Fits the extent into the view; before initialization it is kept for then. */
    public void setExtent(Envelope extent) {
        if (!loaded) {
            pendingExtent = extent;
        } else {
            zoom(extent.getCenter(), fitResolution(extent));
        }
    }

    private void fit(Envelope extent) {
        centerAt(extent.getCenter(), false);
        setResolution(fitResolution(extent));
    }

    private double fitResolution(Envelope extent) {
        return Math.max(extent.getWidth() / getWidth(), extent.getHeight() / getHeight());
    }

    private void zoom(Point center, double newResolution) {
        float pivotX = getWidth() / 2f;
        float pivotY = getHeight() / 2f;
        double factor = resolution / Math.max(newResolution, minResolution);
        if (onZoomListener != null) {
            onZoomListener.preAction(pivotX, pivotY, factor);
        }
        centerAt(center, false);
        setResolution(newResolution);
        if (onZoomListener != null) {
            onZoomListener.postAction(pivotX, pivotY, factor);
        }
    }

    /** Moves the map content by (dx, dy) screen pixels. */
    void pan(float dx, float dy) {
        centerAt(toMapPoint(getWidth() / 2f - dx, getHeight() / 2f - dy), false);
    }

    public double getRotationAngle() {
        return rotation;
    }

    public void setRotationAngle(double degrees) {
        rotation = degrees;
    }

    /** Rotates about pivot, which keeps its place on the screen. */
    public void setRotationAngle(double degrees, Point pivot, boolean animated) {
        // animated is ignored here too; the new angle applies at once.
        Point screen = toScreenPoint(pivot);
        rotation = degrees;
        Point moved = toMapPoint((float) screen.getX(), (float) screen.getY());
        centerX += pivot.getX() - moved.getX();
        centerY += pivot.getY() - moved.getY();
    }

    public Point toMapPoint(float x, float y) {
        double sx = (x - getWidth() / 2.0) * resolution;
        double sy = (getHeight() / 2.0 - y) * resolution;
        double a = Math.toRadians(rotation);
        return new Point(centerX + sx * Math.cos(a) + sy * Math.sin(a),
                centerY - sx * Math.sin(a) + sy * Math.cos(a));
    }

    public Point toScreenPoint(Point point) {
        double mx = point.getX() - centerX;
        double my = point.getY() - centerY;
        double a = Math.toRadians(rotation);
        return new Point(getWidth() / 2.0 + (mx * Math.cos(a) - my * Math.sin(a)) / resolution,
                getHeight() / 2.0 - (mx * Math.sin(a) + my * Math.cos(a)) / resolution);
    }

    // Parts and listeners

    public Callout getCallout() {
        return callout;
    }

    public LocationDisplayManager getLocationDisplayManager() {
        if (locationDisplayManager == null) {
            locationDisplayManager = new LocationDisplayManager(this);
        }
        return locationDisplayManager;
    }

    public void setOnStatusChangedListener(OnStatusChangedListener listener) {
        onStatusChangedListener = listener;
    }

    public void setOnSingleTapListener(OnSingleTapListener listener) {
        onSingleTapListener = listener;
    }

    public OnSingleTapListener getOnSingleTapListener() {
        return onSingleTapListener;
    }

    public void setOnZoomListener(OnZoomListener listener) {
        onZoomListener = listener;
    }

    // Drawing and life cycle

    /** The grid is not drawn. */
    public void setMapBackground(int color, int gridColor, float gridSize, float gridLineSize) {
        mapBackground = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(mapBackground);
    }

    /** The stand-in has no wrap-around, magnifier or pinch gestures, so these change nothing. */
    public void enableWrapAround(boolean enable) {
    }

    public void setShowMagnifierOnLongPress(boolean show) {
    }

    public void setAllowRotationByPinch(boolean allow) {
    }

    /** Nothing renders in the background, so there is nothing to pause. */
    public void pause() {
    }

    public void unpause() {
    }

    public void recycle() {
        if (locationDisplayManager != null && locationDisplayManager.isStarted()) {
            locationDisplayManager.stop();
        }
        for (Layer layer : layers) {
            layer.map = null;
        }
        layers.clear();
    }
}
