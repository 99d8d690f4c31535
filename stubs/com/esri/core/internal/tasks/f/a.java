// Stand-in for ArcGIS Runtime for Android 10.x com.esri.core.internal.tasks.f.a, the feature
// result that com.esri.core.internal.tasks.f.c builds (not served by any registry).
package com.esri.core.internal.tasks.f;

import com.esri.core.map.FeatureResult;
import com.esri.core.map.Field;

import java.util.List;
import java.util.Map;

public class a extends FeatureResult {
    private final List<Map<String, Object>> features;

    public a(List<Map<String, Object>> features, List<Field> fields, boolean exceededTransferLimit) {
        super(fields, exceededTransferLimit);
        this.features = features;
    }

    /** The attributes of each feature, in the order read. */
    public List<Map<String, Object>> getFeatures() {
        return features;
    }
}
