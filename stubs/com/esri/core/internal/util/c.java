// Stand-in for ArcGIS Runtime for Android 10.x com.esri.core.internal.util.c, its JSON helpers
// (not served by any registry).
package com.esri.core.internal.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

public class c {
    private static final JsonFactory FACTORY = new JsonFactory();

    /** A parser over the JSON text; null when it can't be made. */
    public static JsonParser c(String json) {
        try {
            return FACTORY.createJsonParser(json);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Moves a fresh parser to its first token and tells whether the parser stands on the start of
     * an object.
     */
    public static boolean c(JsonParser jp) {
        try {
            if (jp == null) return false;
            if (jp.getCurrentToken() == null) jp.nextToken();
            return jp.getCurrentToken() == JsonToken.START_OBJECT;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Puts the members of the object the parser stands on into the map (numbers as Integer, Long
     * or Double, nested objects as maps, arrays as lists) and leaves the parser on its closing brace.
     */
    public static void a(JsonParser jp, Map<String, Object> map) throws IOException {
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String name = jp.getCurrentName();
            jp.nextToken();
            map.put(name, value(jp));
        }
    }

    private static Object value(JsonParser jp) throws IOException {
        switch (jp.getCurrentToken()) {
            case START_OBJECT:
                Map<String, Object> map = new LinkedHashMap<String, Object>();
                a(jp, map);
                return map;
            case START_ARRAY:
                List<Object> list = new ArrayList<Object>();
                while (jp.nextToken() != JsonToken.END_ARRAY) list.add(value(jp));
                return list;
            case VALUE_STRING:
                return jp.getText();
            case VALUE_NUMBER_INT:
                return jp.getNumberValue();
            case VALUE_NUMBER_FLOAT:
                return jp.getDoubleValue();
            case VALUE_TRUE:
            case VALUE_FALSE:
                return jp.getBooleanValue();
            default:
                return null;
        }
    }
}
