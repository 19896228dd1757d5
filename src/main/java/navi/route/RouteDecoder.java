/*
 * Turns one route answer into a RouteResult holding a single Route. Traffic is parsed only when
 * the answer carries route events, and the raw bytes are kept as guidance data either way.
 */
package navi.route;

import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.json.TrafficResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import navigation.route.Route;
import result.RouteResult;

/** Decodes a route answer: a JSON object with routeId, time (minutes), distance (metres), points (flat lat,lng pairs) and routeEvents (traffic runs as TrafficParser reads them); the answer bytes are kept as the route's guidance data. */
public class RouteDecoder {
    public static RouteResult decode(byte[] data, Object extra, int type, NavigationWrapper_V2 wrapper, int index) throws Exception {
        // The bytes are read as UTF-8, and malformed JSON throws out of decode. Missing keys fall
        // back to 0 or an empty string through the opt calls.
        JSONObject json = new JSONObject(new String(data, "UTF-8"));
        Route route = new Route(json.optInt("time"), json.optInt("distance"));
        route.setRouteId(json.optString("routeId"));
        route.setRouteSummary(json.optString("routeId"));
        JSONArray points = json.optJSONArray("points");
        // Points are read two at a time and an odd trailing value is dropped: five numbers give
        // two LatLngs, and a missing array gives none.
        for (int i = 0; points != null && i + 1 < points.length(); i += 2) {
            route.points.add(new LatLng(points.getDouble(i), points.getDouble(i + 1)));
        }
        if (json.has(TrafficParser.ROUTE_EVENTS)) {
            TrafficResponse response = new TrafficResponse();
            // The parser is handed the raw answer bytes, not the JSONObject built above.
            response.data = data;
            TrafficParser parser = new TrafficParser(wrapper);
            parser.parse(response);
            route.traffics = parser.traffics;
        }
        route.rgdata = data;
        RouteResult result = new RouteResult();
        result.routes.add(route);
        return result;
    }
}
