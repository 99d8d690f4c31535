/*
 * Checks that RoutingResult.fromJson builds one Route per direction set from a solve response and
 * pairs each Route with the route feature of the same ObjectID, even though the routes list comes
 * in the opposite order. It also checks the summary totals, the envelope, the direction lines, the
 * path geometry, the stops, an empty barrier set and the messages. An extra key the result has no
 * use for is left in the JSON, so the read must not fail on it.
 */
package com.esri.core.tasks.ags.na;

import static org.junit.Assert.assertEquals;

import com.esri.core.geometry.Polyline;
import com.esri.core.internal.util.c;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class RoutingResultTest {

    /**
     * Single quotes keep the JSON readable inside Java, and the trailing replace turns them into
     * double quotes, so no value here may contain an apostrophe. Route 2 lacks most summary
     * fields, and the routes list puts ObjectID 2 first, so pairing routes by position would fail
     * the checks below.
     */
    private static final String JSON = ("{'directions':["
            + "{'routeId':1,'routeName':'A - B','summary':{'totalLength':2.5,'totalTime':4,'totalDriveTime':3.5,"
            + "'envelope':{'xmin':-70.5,'ymin':-23.7,'xmax':-70.3,'ymax':-23.6,'spatialReference':{'wkid':4326}}},"
            + "'features':[{'attributes':{'length':0,'time':0,'text':'Start at A'},'compressedGeometry':'+1'},"
            + "{'attributes':{'length':2.5,'time':4,'text':'Finish at B'}}]},"
            + "{'routeId':2,'routeName':'B - C','summary':{'totalLength':1},'features':[{'attributes':{'text':'Start at B'}}]}],"
            + "'routes':{'geometryType':'esriGeometryPolyline','spatialReference':{'wkid':4326},'features':["
            + "{'attributes':{'ObjectID':2,'Name':'B - C'},'geometry':{'paths':[[[-70.3,-23.6],[-70.2,-23.5]]]}},"
            + "{'attributes':{'ObjectID':1,'Name':'A - B'},'geometry':{'paths':[[[-70.5,-23.7],[-70.4,-23.65],[-70.3,-23.6]]]}}]},"
            + "'stops':{'spatialReference':{'wkid':4326},'features':[{'attributes':{'Name':'A'},'geometry':{'x':-70.5,'y':-23.7}},"
            + "{'attributes':{'Name':'B'},'geometry':{'x':-70.3,'y':-23.6}}]},"
            + "'barriers':{'features':[]},'unknown':{'a':[1,{'b':2}]},"
            + "'messages':[{'type':50,'description':'Solved'}]}").replace('\'', '"');

    @Test
    public void readsRoutesMatchedToDirections() throws Exception {
        RoutingResult result = RoutingResult.fromJson(c.c(JSON));

        // Routes are keyed by routeID so that no check depends on the order getRoutes returns.
        Map<Integer, Route> routes = new HashMap<Integer, Route>();
        for (Route route : result.getRoutes()) {
            routes.put(route.routeID, route);
        }
        assertEquals(2, routes.size());
        for (Route route : routes.values()) {
            // Each graphic must carry its own direction set's id and name; a mismatch means routes
            // were paired by position rather than by id.
            assertEquals(route.routeID, route.route.getAttributeValue("ObjectID"));
            assertEquals(route.routeName, route.route.getAttributeValue("Name"));
        }
        Route first = routes.get(1);
        assertEquals(2.5, first.totalLength, 0);
        assertEquals(3.5, first.totalDriveTime, 0);
        assertEquals(-70.5, first.envelope.getXMin(), 0);
        assertEquals(2, first.routingDirections.size());
        assertEquals("Finish at B", first.routingDirections.get(1).text);
        // Three vertices can only come from the A - B path, which has ObjectID 1, and not from the
        // two-point B - C path.
        assertEquals(3, ((Polyline) first.route.getGeometry()).getPointCount());
        assertEquals(1, routes.get(2).routingDirections.size());

        assertEquals(2, result.getStops().getGraphics().length);
        assertEquals(4326, result.getStops().getSpatialReference().getID());
        // The barriers object has an empty features array, so pointBarriers must exist with no
        // graphics rather than be missing.
        assertEquals(0, result.pointBarriers.getGraphics().length);
        assertEquals("Solved", result.messages.get(0).description);
    }
}
