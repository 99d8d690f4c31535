/*
 * Holds the routes and stops of a network routing response and builds them from JSON. fromJson
 * reads directions into routes keyed by route ID, collects route geometries as graphics, and reads
 * stops, barriers and messages into the inherited fields. After the whole object is read, each
 * geometry is joined to its route by ObjectID, or becomes a route on its own when no directions
 * were returned. Equality, hashing and the text form consider only routes and stops.
 */
package com.esri.core.tasks.ags.na;

import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.GeometryEngine;
import com.esri.core.internal.util.c;
import com.esri.core.map.FeatureSet;
import com.esri.core.map.Graphic;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

/**
 * The result of a routing task.
 * 
 */
@Deprecated
public class RoutingResult extends NAResult {
	private List<Route> routes;
	private FeatureSet stops;

	/**
	 * The result routes.
	 * 
	 * @return The result routes.
	 */
	public List<Route> getRoutes() {
		// Returns a new list, so callers cannot add or remove routes in this result.
		return new ArrayList<Route>(routes);
	}

	/**
	 * The result stops.
	 * 
	 * @return The result stops.
	 */
	public FeatureSet getStops() {
		if (stops == null) {
			return null;
		}
		// Returns a new FeatureSet carrying the stops' graphics and spatial reference rather than
		// the stored object.
		FeatureSet fs = new FeatureSet();
		fs.setGraphics(stops.getGraphics());
		fs.setSpatialReference(stops.getSpatialReference());
		return fs;
	}

	public RoutingResult() {
		routes = new ArrayList<Route>();
		stops = null;
	}

	public static RoutingResult fromJson(JsonParser jp) throws JsonParseException, IOException {
		// Returns null when the opening check c.c fails on the parser.
		if (!c.c(jp)) {
			return null;
		}

		RoutingResult routingResult = new RoutingResult();

		// Routes keyed by routeId; a repeated ID replaces the earlier route, and HashMap order
		// decides the final list order.
		HashMap<Integer, Route> routeMap = new HashMap<Integer, Route>();
		ArrayList<Graphic> graphicsList = new ArrayList<Graphic>();

		while (jp.nextToken() != JsonToken.END_OBJECT) {
			String name = jp.getCurrentName();
			// Moves from the member name to its value, so each branch starts on the value token
			// and skipChildren skips exactly that value.
			jp.nextToken();

			if ("directions".equals(name)) {
				if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
					while (jp.nextToken() != JsonToken.END_ARRAY) {
						Route route = new Route();
						while (jp.nextToken() != JsonToken.END_OBJECT) {
							String item = jp.getCurrentName();
							jp.nextToken();
							if ("routeId".equals(item)) {
								route.routeID = jp.getIntValue();
							} else if ("routeName".equals(item)) {
								route.routeName = jp.getText();
							} else if ("summary".equals(item)) {
								if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
									while (jp.nextToken() != JsonToken.END_OBJECT) {
										String summaryItem = jp.getCurrentName();
										jp.nextToken();
										if ("totalLength".equals(summaryItem)) {
										  route.totalLength = jp.getDoubleValue();
										}
										else if ("totalTime".equals(summaryItem)) {
											route.totalTime = jp.getDoubleValue();
										} 
										else if ("totalDriveTime".equals(summaryItem)) {
										  route.totalDriveTime = jp.getDoubleValue();
										}
										else if ("envelope".equals(summaryItem)) {
										  if (jp.getCurrentToken() == JsonToken.START_OBJECT)
										  {
											// An envelope given as anything but an object is left
											// unset.
											route.envelope = (Envelope) GeometryEngine.jsonToGeometry(jp).getGeometry();
										  }
										}
										else {
											// Unknown summary members are skipped together with
											// any nested content, keeping the loop on member
											// names.
											jp.skipChildren();
										}
									}
								}
							} else if ("features".equals(item)) {
								if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
									while (jp.nextToken() != JsonToken.END_ARRAY) {
										RoutingDirection routingDirection = RoutingDirection.fromJson(jp);
										route.routingDirections.add(routingDirection);
									}
								}
							} else {
								jp.skipChildren();
							}
						}
						routeMap.put(route.routeID, route);
					}
				}
			} else if ("routes".equals(name)) {
				// Route geometries are held until the end because directions may come before or
				// after them in the JSON.
				FeatureSet featureSet = FeatureSet.fromJson(jp, false, -1);
				Graphic[] graphics = featureSet.getGraphics();
				for (Graphic graphic : graphics) {
					graphicsList.add(graphic);
				}
			} else if ("stops".equals(name)) {
				routingResult.stops = FeatureSet.fromJson(jp, false, -1);
			} else if ("barriers".equals(name)) {
				routingResult.pointBarriers = FeatureSet.fromJson(jp, false, -1);
			} else if ("polylineBarriers".equals(name)) {
				routingResult.polylineBarriers = FeatureSet.fromJson(jp, false, -1);
			} else if ("polygonBarriers".equals(name)) {
				routingResult.polygonBarriers = FeatureSet.fromJson(jp, false, -1);
			} else if ("messages".equals(name)) {
				if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
					routingResult.messages = new ArrayList<NAMessage>();
					while (jp.nextToken() != JsonToken.END_ARRAY) {
						NAMessage message = NAMessage.fromJson(jp);
						routingResult.messages.add(message);
					}
				}
			} else {
				jp.skipChildren();
			}
		}

		if (!routeMap.isEmpty()) {
			for (Graphic graphic : graphicsList) {
				// A graphic whose ObjectID equals a route's ID becomes that route's geometry; for
				// example, ObjectID 2 fills the route read with routeId 2.
				routeMap.get((Integer) graphic.getAttributeValue("ObjectID")).route = graphic;
			}
			routingResult.routes.addAll(routeMap.values());
		} else {
			for (Graphic graphic : graphicsList) {
				Route route = new Route();
				route.route = graphic;
				routingResult.routes.add(route);
			}
		}

		return routingResult;
	}

	@Override
	public int hashCode() {
		int prime = 31;
		int result = 1;
		// Barriers and messages from the superclass do not affect the hash or equality.
		result = prime * result + ((routes == null) ? 0 : routes.hashCode());
		result = prime * result + ((stops == null) ? 0 : stops.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		RoutingResult other = (RoutingResult) obj;
		if (routes == null) {
			if (other.routes != null)
				return false;
		} else if (!routes.equals(other.routes))
			return false;
		if (stops == null) {
			if (other.stops != null)
				return false;
		} else if (!stops.equals(other.stops))
			return false;
		return true;
	}

	@Override
	public String toString() {
		// Shows at most the first three routes to keep the string short.
		return "RoutingResult [routes="
				+ (routes != null ? routes.subList(0, Math.min(routes.size(), 3)) : null) + ", stops=" + stops + "]";
	}
}
