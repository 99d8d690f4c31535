// Stand-in for ArcGIS Runtime for Android 10.x com.esri.core.map.Field (not served by any registry).
package com.esri.core.map;

import java.io.IOException;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

/** A field of a feature result: its name and a type code (30 double, 50 long integer, 0 other). */
public class Field {
    public static final int TYPE_DOUBLE = 30;
    public static final int TYPE_LONG = 50;

    private String name;
    private int fieldType;

    /** Reads one esri JSON field object ({name, type, ...}) and leaves the parser on its closing brace. */
    public static Field fromJson(JsonParser jp) throws IOException {
        Field field = new Field();
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String member = jp.getCurrentName();
            jp.nextToken();
            if ("name".equals(member)) {
                field.name = jp.getText();
            } else if ("type".equals(member)) {
                String type = jp.getText();
                field.fieldType = "esriFieldTypeDouble".equals(type) || "esriFieldTypeSingle".equals(type) ? TYPE_DOUBLE
                        : "esriFieldTypeInteger".equals(type) || "esriFieldTypeSmallInteger".equals(type)
                        || "esriFieldTypeOID".equals(type) ? TYPE_LONG : 0;
            } else {
                jp.skipChildren();
            }
        }
        return field;
    }

    public String getName() {
        return name;
    }

    public int getFieldType() {
        return fieldType;
    }
}
