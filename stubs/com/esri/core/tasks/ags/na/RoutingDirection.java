// Stand-in for ArcGIS Runtime for Android 10.x com.esri.core.tasks.ags.na.RoutingDirection, one
// step of a route's directions (not served by any registry).
package com.esri.core.tasks.ags.na;

import com.esri.core.internal.util.c;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

public class RoutingDirection {
    String text;
    double length;
    double time;

    /** Reads one direction feature ({attributes: {text, length, time, ...}, ...}) up to its closing brace. */
    public static RoutingDirection fromJson(JsonParser jp) throws IOException {
        RoutingDirection direction = new RoutingDirection();
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String name = jp.getCurrentName();
            jp.nextToken();
            if ("attributes".equals(name)) {
                Map<String, Object> attributes = new LinkedHashMap<String, Object>();
                c.a(jp, attributes);
                direction.text = (String) attributes.get("text");
                direction.length = number(attributes.get("length"));
                direction.time = number(attributes.get("time"));
            } else {
                jp.skipChildren();
            }
        }
        return direction;
    }

    private static double number(Object value) {
        return value == null ? 0 : ((Number) value).doubleValue();
    }
}
