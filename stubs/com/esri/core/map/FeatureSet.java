// Stand-in for ArcGIS Runtime for Android 10.x com.esri.core.map.FeatureSet (not served by any registry).
package com.esri.core.map;

import com.esri.core.geometry.Geometry;
import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.SpatialReference;
import com.esri.core.internal.util.c;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

/** Graphics (geometry and attributes, no symbol) in one spatial reference. */
public class FeatureSet {
    private Graphic[] graphics = new Graphic[0];
    private SpatialReference spatialReference;

    public Graphic[] getGraphics() {
        return graphics;
    }

    public void setGraphics(Graphic[] graphics) {
        this.graphics = graphics;
    }

    public SpatialReference getSpatialReference() {
        return spatialReference;
    }

    public void setSpatialReference(SpatialReference spatialReference) {
        this.spatialReference = spatialReference;
    }

    /**
     * Reads an esri JSON feature set ({spatialReference, features: [{attributes, geometry}]}, other
     * members skipped) and leaves the parser on its closing brace. Geometries are left out when
     * skipGeometry is set; at most maxFeatures are kept (all when negative). Null when the parser
     * is not on an object.
     */
    public static FeatureSet fromJson(JsonParser jp, boolean skipGeometry, int maxFeatures) throws IOException {
        if (!c.c(jp)) return null;
        FeatureSet featureSet = new FeatureSet();
        List<Graphic> list = new ArrayList<Graphic>();
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String name = jp.getCurrentName();
            jp.nextToken();
            if ("spatialReference".equals(name)) {
                Map<String, Object> sr = new LinkedHashMap<String, Object>();
                c.a(jp, sr);
                Object wkid = sr.get("wkid");
                featureSet.spatialReference = wkid == null ? null : SpatialReference.create(((Number) wkid).intValue());
            } else if ("features".equals(name) && jp.getCurrentToken() == JsonToken.START_ARRAY) {
                while (jp.nextToken() != JsonToken.END_ARRAY) {
                    Map<String, Object> attributes = new LinkedHashMap<String, Object>();
                    Geometry geometry = null;
                    while (jp.nextToken() != JsonToken.END_OBJECT) {
                        String member = jp.getCurrentName();
                        jp.nextToken();
                        if ("attributes".equals(member)) {
                            c.a(jp, attributes);
                        } else if ("geometry".equals(member) && !skipGeometry
                                && jp.getCurrentToken() == JsonToken.START_OBJECT) {
                            geometry = GeometryEngine.jsonToGeometry(jp).getGeometry();
                        } else {
                            jp.skipChildren();
                        }
                    }
                    if (maxFeatures < 0 || list.size() < maxFeatures) {
                        list.add(new Graphic(geometry, null, attributes));
                    }
                }
            } else {
                jp.skipChildren();
            }
        }
        featureSet.graphics = list.toArray(new Graphic[list.size()]);
        return featureSet;
    }
}
