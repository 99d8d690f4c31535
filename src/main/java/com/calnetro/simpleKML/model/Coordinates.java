/*
 * Holds an ordered list of Coordinate values, built either by parsing a coordinate string or by
 * adding entries one at a time, and produces text by joining each entry's own text.
 */
package com.calnetro.simpleKML.model;

import java.util.ArrayList;

/**
 * Object representing a list of coordinates, parsed from whitespace-separated
 * tuples of comma-separated values with an optional third value.
 */
public class Coordinates {

    private ArrayList<Coordinate> list = new ArrayList<Coordinate>();

    public Coordinates(String coords) {
        // Without this, leading whitespace would make the split below yield an empty first token,
        // and parsing it would throw; trailing whitespace is harmless because split drops trailing
        // empty strings.
        coords = coords.replaceFirst("^\\s+","");
        String[] pairs = coords.split("\\s+");

        for (String tuple : pairs) {
            // Commas preceded by a backslash do not split; "1,2 3,4,5" gives (1, 2, no altitude)
            // then (3, 4, 5).
            String [] tupleCoords = tuple.split("(?<!\\\\),");
            Double altitude = tupleCoords.length > 2 ? Double.parseDouble(tupleCoords[2]) : null;
            list.add(new Coordinate(Double.parseDouble(tupleCoords[0]), Double.parseDouble(tupleCoords[1]), altitude));
        }
    }

    public Coordinates() {
    }

    public void add(Coordinate coordinate) {
        this.list.add(coordinate);
    }

    public ArrayList<Coordinate> getList() {
        return list;
    }

    public void setList(ArrayList<Coordinate> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        String result = "";
        for (Coordinate coord : list) {
            result+= coord.toString();
        }

        return result;
    }
}
