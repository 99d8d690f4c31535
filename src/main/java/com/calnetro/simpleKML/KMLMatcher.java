/*
 * Plugs a Coordinates converter into simple-xml's transform lookup: match returns one shared
 * transform for Coordinates and null for any other type, which tells simple-xml to go on with its
 * own matching.
 */
package com.calnetro.simpleKML;

import com.calnetro.simpleKML.model.Coordinates;

import org.simpleframework.xml.transform.Matcher;
import org.simpleframework.xml.transform.Transform;

/**
 * Lets simple-xml read and write {@link Coordinates} as the text of their element. Other types
 * keep simple-xml's own conversions.
 */
public class KMLMatcher implements Matcher {

    /**
     * Has no state, so one instance serves every read and write.
     */
    private static final Transform<Coordinates> COORDINATES = new Transform<Coordinates>() {
        @Override
        public Coordinates read(String value) {
            // The element text is handed whole to Coordinates to parse.
            return new Coordinates(value);
        }

        @Override
        public String write(Coordinates value) {
            // Writes Coordinates.toString, so reading it back depends on Coordinates parsing its
            // own output.
            return value.toString();
        }
    };

    @Override
    public Transform match(Class type) {
        return type == Coordinates.class ? COORDINATES : null;
    }
}
