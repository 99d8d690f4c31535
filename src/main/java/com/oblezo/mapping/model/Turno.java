/*
 * Holds the summary of a turno that the dialogs list. fromTurnoLayer fills the name, user, icon,
 * point-control count and filename from a TurnoLayer. path and the three flags keep their
 * defaults, null and false, until a caller sets them.
 */
package com.oblezo.mapping.model;

/**
 * What the turno dialogs show of a turno file, without its layers.
 */
public class Turno {

    public String name;

    public String username;

    /**
     * The pin drawable name, without the "_map" suffix.
     */
    public String icon;

    /**
     * The number of point controls.
     */
    public int size;

    public String path;

    public String filename;

    public boolean visiblePointControl;

    public boolean visibleSketch;

    public boolean active;

    public static Turno fromTurnoLayer(TurnoLayer tl) {
        Turno turno = new Turno();
        turno.name = tl.name;
        turno.username = tl.user;
        // replaceAll takes "_map" as a pattern and drops every occurrence, so
        // "pin_green_circle_map" gives "pin_green_circle"; a null drawable leaves icon null.
        turno.icon = (tl.drawable == null) ? null : tl.drawable.replaceAll("_map", "");
        turno.size = tl.sizePointControl();
        turno.filename = tl.filename;
        return turno;
    }

    @Override
    public String toString() {
        // Fields never set print as "null", as in "Norte (null) [null]".
        return name + " (" + username + ") [" + path + "]";
    }
}
