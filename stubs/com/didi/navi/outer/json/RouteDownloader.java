// Stand-in for the navigation SDK's route downloader and the route server behind it (com.didi.navi.outer.json, an
// outside server): it plans a route through the points it is given, in their order (start, pass points, end), one
// straight leg between each two; fewer than two points, or a point off the globe, is a parameter error (20001) and
// gives no route. A request by URL names its points in the query.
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

    /** A request by URL: the points are read from its from, passes (lat,lng;...) and to parameters. */
    public Answer download(String url, int type, int strategy) {
        List<NavPoint> points = new ArrayList<>();
        android.net.Uri uri = android.net.Uri.parse(url == null ? "" : url);
        addPoint(points, uri.getQueryParameter("from"), uri.getQueryParameter("fromname"));
        String passes = uri.getQueryParameter("passes");
        for (String pass : passes == null || passes.isEmpty() ? new String[0] : passes.split(";")) {
            addPoint(points, pass, null);
        }
        addPoint(points, uri.getQueryParameter("to"), uri.getQueryParameter("toname"));
        return download(points, type, strategy);
    }

    private static void addPoint(List<NavPoint> points, String latLng, String name) {
        if (latLng != null) {
            String[] p = latLng.split(",");
            points.add(new NavPoint(Double.parseDouble(p[0]), Double.parseDouble(p[1]), name));
        }
    }

    /** The parameters of the last request made through it. */
    public DriverRouteParamReq lastParam;

    public DriverRouteParamReq doParamGet() {
        return lastParam;
    }
}
