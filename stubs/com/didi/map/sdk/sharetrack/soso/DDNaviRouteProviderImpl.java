// Stand-in for the share-track SDK's route provider (com.didi.map.sdk.sharetrack, an outside SDK and its route
// server): a route query is planned by the route server stand-in (RouteDownloader) from the start to the
// destination; its length and time (at 36 km/h) answer the distance query, and the last planned route gives the
// navigation text.
package com.didi.map.sdk.sharetrack.soso;

import android.content.Context;

import com.didi.navi.outer.json.RouteDownloader;

import java.util.Arrays;
import java.util.List;

import navigation.route.NavPoint;
import navigation.route.NavRoute;
import q6.NaviRouteProvider;

public class DDNaviRouteProviderImpl implements NaviRouteProvider {
    private static final double SPEED = 10;
    private final RouteDownloader server = new RouteDownloader();
    private String tts = "";

    public DDNaviRouteProviderImpl(Context context) {
    }

    private NavRoute plan(NaviRouteRequest request) {
        if (request.start == null || request.destination == null) {
            return null;
        }
        List<NavPoint> points = Arrays.asList(
                new NavPoint(request.start.latitude, request.start.longitude, null),
                new NavPoint(request.destination.latitude, request.destination.longitude, null));
        RouteDownloader.Answer answer = server.download(points, 0, 0);
        return answer.routes.isEmpty() ? null : answer.routes.get(0);
    }

    private static int length(NavRoute route) {
        double sum = 0;
        for (int i = 1; i < route.points.size(); i++) {
            NavPoint a = route.points.get(i - 1), b = route.points.get(i);
            double dLat = Math.toRadians(b.latitude - a.latitude), dLng = Math.toRadians(b.longitude - a.longitude);
            double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
                    * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
            sum += 6371000 * 2 * Math.asin(Math.sqrt(h));
        }
        return (int) Math.round(sum);
    }

    @Override
    public void reqestNaviRoute(NaviRouteRequest request) {
        NavRoute route = plan(request);
        if (route == null) {
            tts = "";
            return;
        }
        int distance = length(route);
        tts = String.format(java.util.Locale.CHINA, "全程%.1f公里，预计%d分钟", distance / 1000.0, Math.round(distance / SPEED / 60));
    }

    @Override
    public void requestNaviRouteDistance(NaviRouteRequest req, o6.NaviDistanceListener listener) {
        NavRoute route = plan(req);
        if (route == null) {
            listener.onDistance(-1, -1);
            return;
        }
        int distance = length(route);
        listener.onDistance(distance, (int) Math.round(distance / SPEED));
    }

    @Override
    public String getNavigationTTS() {
        return tts;
    }
}
