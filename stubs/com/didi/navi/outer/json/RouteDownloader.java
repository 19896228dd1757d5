// Stand-in for the navigation SDK's route downloader and the route server behind it (com.didi.navi.outer.json, an
// outside server): it plans a route through the points it is given, in their order (start, pass points, end), one
// straight leg between each two; fewer than two points, or a point off the globe, is a parameter error (20001) and
// gives no route.
package com.didi.navi.outer.json;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import navigation.route.NavPoint;
import navigation.route.NavRoute;

public class RouteDownloader {
    public static final String OK = "0";
    public static final String PARAM_ERROR = "20001";

    private static long nextRouteId = 1;

    /** The route server's answer: its error code and the routes it planned. */
    public static class Answer {
        public final String errorCode;
        public final List<NavRoute> routes;

        public Answer(String errorCode, List<NavRoute> routes) {
            this.errorCode = errorCode;
            this.routes = routes;
        }
    }

    public Answer download(List<NavPoint> points, int type, int strategy) {
        if (!RouteJsonUtils.isValid(points)) {
            return new Answer(PARAM_ERROR, Collections.emptyList());
        }
        long id;
        synchronized (RouteDownloader.class) {
            id = nextRouteId++;
        }
        List<NavRoute> routes = new ArrayList<>();
        routes.add(new NavRoute(id, "type" + type + "-strategy" + strategy, points));
        return new Answer(OK, routes);
    }

    /** The parameters of the last request made through it. */
    public DriverRouteParamReq lastParam;

    public DriverRouteParamReq doParamGet() {
        return lastParam;
    }
}
