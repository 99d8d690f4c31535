/*
 * Plain model of a tile package map with public fields set directly; equals and hashCode use only
 * path, and two null paths count as equal.
 */
package com.oblezo.mapping.model;

/**
 * A tile package map. Two maps are the same map when they have the same path, so a map read back
 * from the saved JSON equals the scanned one.
 */
public class Map {

    public String name;

    public String fileName;

    public String path;

    public long size;

    public boolean visible;

    /**
     * 1 is fully opaque; gson calls the no-argument constructor, so JSON without this field keeps
     * 1.
     */
    public float opacity = 1f;

    @Override
    public boolean equals(Object o) {
        return o instanceof Map && (path == null ? ((Map) o).path == null : path.equals(((Map) o).path));
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }

    @Override
    public String toString() {
        return name + " [" + path + "]";
    }
}
