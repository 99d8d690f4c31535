/*
 * simple-xml model of a KML document with one Placemark; the @Path annotations map three fields
 * into nested elements, so no model classes are needed for Placemark or Point. required = false
 * leaves a field null when its element is missing.
 */
package com.calnetro.simpleKML.model;

import com.calnetro.simpleKML.model.atom.Author;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

/**
 * The {@code <kml>} root with one placemark: its name, its atom author and the coordinates of its
 * point.
 */
@Root(name = "kml")
@Namespace(reference = "http://www.opengis.net/kml/2.2")
public class Kml {

    @Path("Placemark")
    @Element(required = false)
    private String name;

    /**
     * Read from and written to Placemark in the Atom namespace, under the atom prefix.
     */
    @Path("Placemark")
    @Element(required = false)
    @Namespace(prefix = "atom", reference = "http://www.w3.org/2005/Atom")
    private Author author;

    /**
     * The text of Placemark/Point/coordinates; converting it to Coordinates needs a transform such
     * as KMLMatcher.
     */
    @Path("Placemark/Point")
    @Element(required = false)
    private Coordinates coordinates;

    public String getName() {
        return name;
    }

    public Author getAuthor() {
        return author;
    }

    public Coordinates getCoordinates() {
        return coordinates;
    }
}
