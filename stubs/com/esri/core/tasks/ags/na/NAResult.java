// Stand-in for ArcGIS Runtime for Android 10.x com.esri.core.tasks.ags.na.NAResult, what every
// network analysis result holds (not served by any registry).
package com.esri.core.tasks.ags.na;

import com.esri.core.map.FeatureSet;

import java.util.List;

public abstract class NAResult {
    FeatureSet pointBarriers;
    FeatureSet polylineBarriers;
    FeatureSet polygonBarriers;
    List<NAMessage> messages;
}
