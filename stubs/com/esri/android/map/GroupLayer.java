// Stand-in for ArcGIS Runtime for Android 10.x com.esri.android.map.GroupLayer: a layer made of
// child layers, in drawing order.
package com.esri.android.map;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GroupLayer extends Layer {

    private final List<Layer> layers = new ArrayList<Layer>();

    /** Returns the index of the added layer. */
    public int addLayer(Layer layer) {
        layer.parent = this;
        layers.add(layer);
        return layers.size() - 1;
    }

    /** A copy, so the caller may remove layers while going through it. */
    public Layer[] getLayers() {
        return layers.toArray(new Layer[layers.size()]);
    }

    public Layer getLayerByID(long id) {
        for (Layer layer : layers) {
            if (layer.getID() == id) {
                return layer;
            }
        }
        return null;
    }

    public int count() {
        return layers.size();
    }

    /** Removes every child layer with that name. */
    public void removeLayers(String name) {
        for (Iterator<Layer> it = layers.iterator(); it.hasNext();) {
            Layer layer = it.next();
            if (name == null ? layer.getName() == null : name.equals(layer.getName())) {
                layer.parent = null;
                it.remove();
            }
        }
    }

    public void removeAll() {
        for (Layer layer : layers) {
            layer.parent = null;
        }
        layers.clear();
    }
}
