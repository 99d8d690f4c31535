/*
 * Maps an Atom author element with a required name and an optional uri and email, each bound as a
 * child element in the Atom namespace under the atom prefix.
 */
package com.calnetro.simpleKML.model.atom;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

/**
 * Class representing an author in ATOM syndication format.
 *
 */
public class Author {

    /**
     * Required, so reading an author without a name element fails.
     */
    @Element(required = true)
    @Namespace(prefix = "atom", reference = "http://www.w3.org/2005/Atom")
    private String name;

    @Element(required = false)
    @Namespace(prefix = "atom", reference = "http://www.w3.org/2005/Atom")
    private String uri;

    @Element(required = false)
    @Namespace(prefix = "atom", reference = "http://www.w3.org/2005/Atom")
    private String email;

    public Author() {
    }

    public Author(String name, String uri, String email) {
        this.name = name;
        this.uri = uri;
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
