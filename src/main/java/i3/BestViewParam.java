/*
 * Serializes a best-view snapshot into a compact JSON object string, or returns "{}" when the map
 * view, the engine, enough route points or a vision result is missing. The first four route points
 * go into the engine's route planning, and the next-turn lookup supplies the remaining distance.
 * These results are combined with the view state, the speed, the time and a repair-route switch.
 * Every key is written with a numeric value, so no quoting of values is needed.
 */
package i3;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawiinav.common.utils.NavSwitches;
import com.didi.map.outer.model.LatLng;

import a3.NaviCalc;
import n3.ViewState;
import x9.SpeedInfo;

public final class BestViewParam {

    public static String build(NaviMapView mapView, NaviEngine naviEngine,
                               boolean followMode, ViewState state, SpeedInfo info) {
        if (mapView == null || naviEngine == null) {
            return EMPTY_PARAM;
        }

        LatLng[] latLngs = mapView.getRoutePoints();
        // Fewer than four points yields the empty object, because planRoute reads indices 0
        // through 3.
        if (latLngs == null || latLngs.length < 4) {
            return EMPTY_PARAM;
        }

        NaviCalc.Vision vision = naviEngine.planRoute(latLngs[0], latLngs[1], latLngs[2], latLngs[3]);
        NaviCalc.NextTurn nextTurn = naviEngine.getNextTurn();
        if (vision == null) {
            return EMPTY_PARAM;
        }

        float speed = info == null ? 0 : info.getSpeed();
        StringBuilder params = new StringBuilder();
        params.append('{');

        // A non-interactive vision result reports 0 here, whatever distance it carries.
        params.append("\"bestVisionDist\":").append(vision.interact ? vision.distance : 0);
        // The mapping is inverted: follow mode writes 0 and any other mode writes 1.
        params.append(",\"trackingMode\":").append(followMode ? 0 : 1);
        // Only view mode 1 combined with direction 1 gives 1; for example, view mode 1 with
        // direction 0 writes 0.
        params.append(",\"visionMode\":").append((state.getViewMode() == 1 && state.getDirection() == 1) ? 1 : 0);
        params.append(",\"curSpeed\":").append(speed);
        // Integer division truncates, so a clock value of 12345 is written as 12.
        params.append(",\"timestamp\":").append(HWSystem.currentTime() / 1000);
        params.append(",\"nextTurnDist\":").append(nextTurn != null ? nextTurn.segmentLeftDistance : 0);
        params.append(",\"repairRoute\":").append(NavSwitches.isRepairRouteEnabled() ? 1 : 0);

        params.append('}');

        HWLog.i("BestViewParam",
                "interaction=" + vision.pos + ", isInteract=" + vision.interact
                + ", nextTurnDist=" + (nextTurn == null ? "null" : nextTurn.segmentLeftDistance));

        return params.toString();
    }

    public static final String EMPTY_PARAM = "{}";
}
