/*
 * Model of a field control point and its conversion to and from a map pin graphic. toGraphic
 * stores the whole control as JSON in one attribute, and toPointControl parses it back and takes
 * the id from the graphic's uid, so the graphic holds the stored copy. Serializer lets another
 * Gson read and write the control with this class's plain Gson. id stays -1 until the control is
 * read back from a graphic.
 */
package com.oblezo.mapping.model;

import android.graphics.drawable.Drawable;

import com.esri.core.geometry.Point;
import com.esri.core.map.Graphic;
import com.esri.core.symbol.PictureMarkerSymbol;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.util.HashMap;
import java.util.List;

/**
 * A control point taken in the field. On the map it is a pin graphic whose attributes carry the
 * whole control as JSON, so the control can be read back from the graphic.
 */
public class PointControl {

    /**
     * isLastVersion compares version with this; JSON without a version field reads back as 0.
     */
    public static final int LAST_VERSION = 1;

    /**
     * The attribute of the graphic that holds the control as JSON.
     */
    static final String ATTRIBUTE = "point_control";

    /**
     * Gson instances can be shared across threads, so one serves every call.
     */
    static final Gson GSON = new Gson();

    /**
     * The id of its graphic in the turno layer, -1 until the control is added to one.
     */
    public int id = -1;

    /**
     * Map coordinates of the pin; getPoint builds a new Point from them.
     */
    public double x;
    public double y;

    public String tag;
    public int serial;
    public String name;
    public int version;
    public int spacialReference;

    public String zone;
    public int east;
    public int north;
    public double longitude;
    public double latitude;

    public long milliseconds;
    public int date;
    public int time;

    public String user;
    public String turno;
    public String description;

    /**
     * Set up here so new controls start empty; JSON without these fields keeps the empty
     * collections because gson runs the no-argument constructor.
     */
    public java.util.Map<String, String> types = Maps.newHashMap();
    public List<String> pictures = Lists.newArrayList();

    /**
     * For gson, which calls this constructor by reflection, so the field defaults above apply.
     */
    private PointControl() {
    }

    public PointControl(Point point) {
        x = point.getX();
        y = point.getY();
    }

    public Point getPoint() {
        // A new Point on every call, so changing it does not move the control.
        return new Point(x, y);
    }

    public boolean isNew() {
        return id == -1;
    }

    public boolean isLastVersion() {
        return version == LAST_VERSION;
    }

    public Graphic toGraphic(Drawable drawable) {
        java.util.Map<String, Object> attributes = new HashMap<String, Object>();
        // The JSON also holds id, so it carries the id from the time of writing until
        // toPointControl replaces it with the uid.
        attributes.put(ATTRIBUTE, toGson());
        return new Graphic(getPoint(), new PictureMarkerSymbol(drawable), attributes);
    }

    /**
     * The id comes from the graphic, which the layer gives it when it is added.
     */
    public static PointControl toPointControl(Graphic graphic) {
        // Parsed with the same Gson that wrote it, so every field makes the round trip.
        PointControl pc = GSON.fromJson((String) graphic.getAttributeValue(ATTRIBUTE), PointControl.class);
        pc.id = graphic.getUid();
        return pc;
    }

    public String toGson() {
        return GSON.toJson(this);
    }

    @Override
    public String toString() {
        return toGson();
    }

    /**
     * Writes and reads every field, which TurnoLayer's gson would skip for lack of @Expose.
     */
    public static class Serializer implements JsonSerializer<PointControl>, JsonDeserializer<PointControl> {

        @Override
        public JsonElement serialize(PointControl src, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
            // Uses this class's own GSON, not the context, so the caller's Gson settings do not
            // apply; serializing through the context would call this serializer again for the same
            // type.
            return GSON.toJsonTree(src);
        }

        @Override
        public PointControl deserialize(JsonElement json, java.lang.reflect.Type typeOfT, JsonDeserializationContext context) {
            return GSON.fromJson(json, PointControl.class);
        }
    }
}
