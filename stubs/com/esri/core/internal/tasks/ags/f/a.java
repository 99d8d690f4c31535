// Stand-in for ArcGIS Runtime for Android 10.x com.esri.core.internal.tasks.ags.f.a, a feature
// and its attributes (not served by any registry).
package com.esri.core.internal.tasks.ags.f;

import java.util.Map;

public class a {
    private final Map<String, Object> attributes;

    public a(Map<String, Object> attributes) {
        this.attributes = attributes;
    }

    /** The attributes themselves, not a copy: changes stay in the feature. */
    public Map<String, Object> getAttributes() {
        return attributes;
    }

    public Object getAttributeValue(String name) {
        return attributes.get(name);
    }
}
