/*
 * Turns traffic responses into traffic segments and traffic times kept in the public traffics and
 * times lists; each successful parse replaces their contents. parse reads either a JSON body field
 * by field or lists already decoded on the response. Segment lists pass through validate before
 * replacing traffics, so a rejected list leaves the previous contents in place. parseRouteData
 * decodes binary route data instead, takes traffic from the first route and records that route's
 * summary in trafficsRouteId. Only parseRouteData is synchronized, so parse and parseRouteData
 * share the lists without a common lock.
 */
package navi.route;

import androidx.annotation.Nullable;

import com.didi.hawaii.utils.JsonUtil;
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.json.TrafficResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import logging.LogUtil;
import navigation.route.Route;
import result.RouteResult;
import y9.TrafficStatus;
import traffic.TrafficTime;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 全路段拥堵上报解析, json和pb串
 */
public class TrafficParser {

    /**
     * JSON keys read from each routeEvents entry and from the top-level object.
     */
    public static final String SPEED = "speed";
    public static final String TRAFFIC_TIME = "trafficTime";
    public static final String ARROW_PIC_URL = "arrowPicUrl";

    public static final String ROUTE_EVENTS = "routeEvents";
    public static final String EVENT_ID = "eventID";
    /**
     * Y and END_Y are passed as latitude and X and END_X as longitude, since LatLng takes latitude
     * first.
     */
    public static final String X = "x";
    public static final String INFORM_TYPE = "informType";
    public static final String EVENT_TYPE = "eventType";
    public static final String TRAFFIC_TIMES = "trafficTimes";
    public static final String END_Y = "endY";
    public static final String COORDINATE_END = "coordinateEnd";
    public static final String Y = "y";
    public static final String END_X = "endX";
    public static final String SHAPE_TYPE = "shapeType";
    public static final String COORDINATE_START = "coordinateStart";

    /**
     * Holds the last accepted segment list; it is unchanged when new data is absent, fails
     * validation or fails to decode.
     */
    public ArrayList<TrafficStatus> traffics = new ArrayList<>();
    /**
     * May be null; it is only forwarded to RouteDecoder.decode.
     */
    @Nullable
    public final NavigationWrapper_V2 navigationWrapper;

    /**
     * Null until parseRouteData finds a route with traffic. parse never changes it, so after a
     * parse it can name an older route than the one traffics came from.
     */
    public String trafficsRouteId = null;
    public ArrayList<TrafficTime> times = new ArrayList<>();

    public TrafficParser(@Nullable final NavigationWrapper_V2 navigationWrapper) {
        this.navigationWrapper = navigationWrapper;
    }

    /**
     * Throws IOException for a null or empty list, for a segment ending before it starts, for
     * starts going backwards, and for a shapeType 1 segment starting before the previous end.
     * last_start begins at 0, so a first start of -1 fails. Equal starts pass: [2,4] then [2,6] is
     * accepted. [0,5] then [3,8] passes unless the second segment has shapeType 1.
     */
    public final void validate(final List<TrafficStatus> trafficStatuses) throws IOException {
        int last_start = 0;
        int last_end = 0;
        if (trafficStatuses == null || trafficStatuses.size() == 0) {
            // 交通状况服务端没有返回
            throw new IOException("Traffic exception: empty traffic");
        }
        for (TrafficStatus traffic : trafficStatuses) {
            int start = traffic.coorStart;
            int end = traffic.coorEnd;
            if (end < start) {
                // 某一段交通状况的结尾的位置小于开始的位置，数据错误
                throw new IOException("Traffic exception: the end is less than the start");
            }
            if (start < last_start) {
                // 交通状况数组没有根据开始位置排序或者结果错误
                throw new IOException("Traffic exception: the start is less than the last start");
            }
            // last_end is the previous segment's end whatever that segment's shape type was;
            // segments of other shape types may overlap.
            if (start < last_end && traffic.shapeType == 1) {
                // 交通状况的开始位置小于最近一个交通状况的结尾位置
                throw new IOException("Traffic exception: the start is less than the last end");
            }
            last_start = start;
            last_end = end;
        }
    }

    /**
     * When data is present only the JSON path runs, and the response's decoded lists are ignored.
     * JSON syntax errors, an unknown charset name and validation failures all propagate to the
     * caller.
     */
    public final void parse(final TrafficResponse response) throws Exception {
        if (response.data != null) {
            //json串转换成traffic对象
            final String body = new String(response.data, response.charset);
            final JSONObject jsonObject = new JSONObject(body);
            // A body without routeEvents, or whose array can't be read, leaves traffics unchanged;
            // trafficTimes is handled the same way for times.
            if (jsonObject.has(ROUTE_EVENTS)) {
                final JSONArray jsonArray = JsonUtil.getJSONArray(jsonObject, ROUTE_EVENTS);
                if (jsonArray != null) {
                    ArrayList<TrafficStatus> trafficStatuses = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        final JSONObject json = jsonArray.getJSONObject(i);
                        final TrafficStatus status = new TrafficStatus();
                        status.eventId = JsonUtil.getInt(json, EVENT_ID);
                        status.eventType = JsonUtil.getInt(json, EVENT_TYPE);
                        status.informType = JsonUtil.getInt(json, INFORM_TYPE);
                        status.shapeType = JsonUtil.getInt(json, SHAPE_TYPE);
                        status.speed = JsonUtil.getInt(json, SPEED);
                        status.coorStart = JsonUtil.getInt(json, COORDINATE_START);
                        status.coorEnd = JsonUtil.getInt(json, COORDINATE_END);
                        //start point
                        final LatLng start = new LatLng(JsonUtil.getDouble(json, Y), JsonUtil.getDouble(json, X));
                        status.startPoint = new LatLng(start);
                        //end point
                        final LatLng end = new LatLng(JsonUtil.getDouble(json, END_Y), JsonUtil.getDouble(json, END_X));
                        status.endPoint = new LatLng(end);
                        trafficStatuses.add(status);
                    }
                    // Validating before clear keeps the old traffics on failure. The throw also
                    // skips the trafficTimes block below, so times stays unchanged too.
                    validate(trafficStatuses);
                    traffics.clear();
                    traffics.addAll(trafficStatuses);
                }
            }

            if (jsonObject.has(TRAFFIC_TIMES)) {
                final JSONArray trafficTimesArray = JsonUtil.getJSONArray(jsonObject, TRAFFIC_TIMES);
                if (trafficTimesArray != null) {
                    List<TrafficTime> trafficTimes = new ArrayList<>();
                    for (int i = 0; i < trafficTimesArray.length(); i++) {
                        final JSONObject json = trafficTimesArray.getJSONObject(i);
                        TrafficTime tr = new TrafficTime();
                        trafficTimes.add(tr);
                    }
                    times.clear();
                    times.addAll(trafficTimes);
                }
            }
        } else {
            // Same validate-then-replace order as the JSON path. The times list is replaced
            // without any check.
            if (response.trafficStatuses != null) {
                validate(response.trafficStatuses);

                traffics.clear();
                traffics.addAll(response.trafficStatuses);
            }
            if (response.trafficTimes != null) {
                times.clear();
                times.addAll(response.trafficTimes);
            }
        }
    }


    /**
     * Decodes with fixed null and -1 arguments. When the first route has at least one traffic
     * segment, it returns that route's rgdata and updates traffics and trafficsRouteId without
     * calling validate. Otherwise it returns null, including after a logged exception, and leaves
     * state unchanged.
     */
    public synchronized byte[] parseRouteData(final byte[] data) {
        try {
            final RouteResult result = RouteDecoder.decode(data, null, -1, navigationWrapper, -1);
            if (result != null && result.routes != null && result.routes.size() >= 1) {
                final Route route = result.routes.get(0);
                if (route != null) {
                    // A first route without traffic yields null even if it carries rgdata; later
                    // routes are never examined.
                    if (route.traffics != null && route.traffics.size() >= 1) {
                        traffics.clear();
                        traffics.addAll(route.traffics);
                        trafficsRouteId = route.getRouteSummary();
                        return route.rgdata;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.logError(e);
        }
        return null;
    }

}
