/*
 * Collects the shapes of one sketch: add turns each Graphic into a Draw and appends it to a
 * private list, and iteration walks that list in insertion order. The nested Serializer lets an
 * outer Gson hand a whole Sketch to the plain GSON here. That GSON reflects over every field, the
 * private draws list included, on both write and read.
 */
package com.oblezo.mapping.model;

import com.esri.core.map.Graphic;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.util.Iterator;
import java.util.List;

/**
 * The shapes of one sketch sublayer of a turno, as data for the turno file.
 */
public class Sketch implements Iterable<Draw> {

    /**
     * Has no type adapters registered, so calling it from inside Serializer reflects over Sketch
     * instead of calling Serializer again, which would recurse without end.
     */
    static final Gson GSON = new Gson();

    public String name;

    public String description;

    /**
     * Filled only through add, or by Gson when a Sketch is read; iterator hands out this list's
     * own iterator, not a copy.
     */
    private List<Draw> draws = Lists.newArrayList();

    public void add(Graphic graphic) {
        draws.add(Draw.fromGraphic(graphic));
    }

    @Override
    public Iterator<Draw> iterator() {
        return draws.iterator();
    }

    /**
     * Writes and reads every field, which TurnoLayer's gson would skip for lack of @Expose.
     */
    public static class Serializer implements JsonSerializer<Sketch>, JsonDeserializer<Sketch> {

        @Override
        public JsonElement serialize(Sketch src, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
            return GSON.toJsonTree(src);
        }

        @Override
        public Sketch deserialize(JsonElement json, java.lang.reflect.Type typeOfT, JsonDeserializationContext context) {
            return GSON.fromJson(json, Sketch.class);
        }
    }
}
