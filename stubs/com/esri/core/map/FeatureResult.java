// Stand-in for ArcGIS Runtime for Android 10.x com.esri.core.map.FeatureResult (not served by any registry).
package com.esri.core.map;

import java.util.List;

/** The fields of a query result and whether the server left features out (transfer limit). */
public abstract class FeatureResult {
    private final List<Field> fields;
    private final boolean exceededTransferLimit;

    protected FeatureResult(List<Field> fields, boolean exceededTransferLimit) {
        this.fields = fields;
        this.exceededTransferLimit = exceededTransferLimit;
    }

    public List<Field> getFields() {
        return fields;
    }

    public boolean isExceededTransferLimit() {
        return exceededTransferLimit;
    }
}
