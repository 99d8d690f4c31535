// Stand-in for ArcGIS Runtime for Android 10.x com.esri.core.tasks.ags.na.Route, one solved route
// as RoutingResult fills it (not served by any registry).
package com.esri.core.tasks.ags.na;

import com.esri.core.geometry.Envelope;
import com.esri.core.map.Graphic;

import java.util.ArrayList;
import java.util.List;

public class Route {
    int routeID;
    String routeName;
    double totalLength;
    double totalTime;
    double totalDriveTime;
    Envelope envelope;
    List<RoutingDirection> routingDirections = new ArrayList<RoutingDirection>();
    /** The route's graphic, from the "routes" feature set. */
    Graphic route;
}
