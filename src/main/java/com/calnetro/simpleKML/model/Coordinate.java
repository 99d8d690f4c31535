/*
 * Immutable KML coordinate tuple that only formats itself.
 */
package com.calnetro.simpleKML.model;

/**
 * One KML coordinate tuple: longitude, latitude and an optional altitude. Its text ends in the
 * space that separates tuples, so a list of them joined with nothing reads back as Coordinates.
 */
public class Coordinate {

    private final Double longitude;
    private final Double latitude;
    private final Double altitude;

    public Coordinate(Double longitude, Double latitude, Double altitude) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.altitude = altitude;
    }

    @Override
    public String toString() {
        // Concatenation prints Java's Double form: new Coordinate(2.5, 41.0, null) gives "2.5,41.0
        // ", and a null longitude or latitude prints as "null".
        return longitude + "," + latitude + (altitude != null ? "," + altitude : "") + " ";
    }
}
