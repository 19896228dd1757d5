/*
 * Builds a planning request from the point list. The first and last points become from and to, the
 * points in between become pass points, and the query is signed before the download.
 */
package navtask;

import app.request.RouteSigner;
import app.route.request.FirstRouteRequester;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.json.RouteDownloader;

import java.util.ArrayList;
import java.util.List;

import navcallback.NaviCallbacks;
import navi.NavUrls;
import navi.route.NavigationPlanParamWrapper;
import navi.session.PassPointInfo;
import navparam.NaviContext;
import navparam.NaviParams;
import navigation.route.NavPoint;
import navigation.route.RoutePoint;

/** The driver's route request: its points go as plan parameters, signed, to the self-driving route URL. */
public class DriveRouteTask extends FirstRouteRequester {
    public DriveRouteTask(NaviContext context, NaviParams params, NaviCallbacks.Callback callback) {
        super(params, null, callback);
    }

    @Override
    public RouteDownloader.Answer download() {
        List<NavPoint> points = params.getParams();
        List<PassPointInfo> passes = new ArrayList<>();
        // Every point except the first and the last becomes a pass point: four points give two
        // passes, and two or fewer give none.
        for (int i = 1; i < points.size() - 1; i++) {
            passes.add(new PassPointInfo(points.get(i)));
        }
        RouteSigner signer = new RouteSigner();
        // All the other plan fields are zero, false or null.
        signer.param = new NavigationPlanParamWrapper(point(points, 0), point(points, points.size() - 1), request.getType(),
                false, false, 0, null, 0f, null, null, 0, false, passes);
        String url = signer.sign(signer.param.getUrl(false, request.getType(), null));
        // A null signed query goes on as a null URL, not as the base URL followed by "null".
        return downloader.download(url == null ? null : NavUrls.DidiSelfDriveUrl + url, request.getType(), request.getStrategy());
    }

    private static RoutePoint point(List<NavPoint> points, int i) {
        // With fewer than two points, both ends are null, so the request is built without from and
        // to.
        if (points.size() < 2) {
            return null;
        }
        NavPoint p = points.get(i);
        return new RoutePoint(new LatLng(p.latitude, p.longitude), p.name);
    }
}
