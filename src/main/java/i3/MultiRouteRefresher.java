/*
 * Pushes comparison labels for alternative routes onto the map and recolours route overlays.
 * refreshMultiRouteMarker reads the current route's figures from the engine. For each other route
 * it builds a label from the time difference, the key road names and the strategy text, and passes
 * it to the map's bubble manager. The section methods find the overlay with a matching route id,
 * update its line options with the new colours and passed indexes, apply the resulting section
 * range and refresh it. The only state held is the navigation wrapper and the engine passed to the
 * constructor.
 */
package i3;

import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.CollectionsUtils;
import com.didi.hawaii.utils.ParseUtils;
import com.didi.map.base.TextLableOnRoute;
import com.didi.map.outer.map.DidiMap;

import java.util.ArrayList;
import java.util.List;

import navigation.route.Route;

public class MultiRouteRefresher {

    public final com.didi.hawiinav.outer.navigation.NavigationWrapper navigation;
    public final NaviEngine engine;

    /**
     * Both collaborators are final, and every method reads the map, overlays and route data
     * through them.
     */
    public MultiRouteRefresher(@NonNull com.didi.hawiinav.outer.navigation.NavigationWrapper navigation,
                               @NonNull NaviEngine engine) {
        this.navigation = navigation;
        this.engine = engine;
    }

    public DidiMap getMap() {
        return navigation.getDidiMap();
    }

    /**
     * Returns before reading any route data while navigation is stopped. Otherwise it sends at
     * most one bubble update per alternative route.
     */
    @MainThread
    public void refreshMultiRouteMarker() {
        HWLog.log("nv_bubble", "refeshMultiRouteMarker---2");
        final DidiMap map = getMap();
        if (navigation.isStopped()) {
            return;
        }
        final Route curHwRoute = engine.getCurrentRoute();
        boolean isChargeRoute = true;
        final int curChargeType = engine.getRouteChargeType(Long.valueOf(curHwRoute.getRouteSummary()));
        if (curChargeType == 2) {
            isChargeRoute = false;
        }
        // type is 0 only when the current route's charge type equals 2, and 1 otherwise. Bubbles
        // are refreshed only when type is not 1, so charge type 2 is the only case that changes
        // the map.
        int type = isChargeRoute ? 1 : 0;

        if (engine == null || map == null || map.getBubbleManager() == null) {
            return;
        }

        long mainRouteId = Long.valueOf(curHwRoute.getRouteSummary());
        // The current route's figures are read once here, through the same four getters used for
        // each alternative below, so that each alternative's figures can be subtracted from them.
        long mainRouteMinute = toMinutes(engine.getRouteProgress(mainRouteId));
        long mainDistance = engine.getRouteBeginTime(mainRouteId);
        int curTrafficLightCnt = engine.getRouteLength(mainRouteId);
        int curJamDiff = engine.getRouteSpeedLimit(mainRouteId);

        List<RoutePlanDescriptor> routeStates = engine.getRouteStates();
        if (routeStates == null) return;
        // Entries that are null or have an empty route id are skipped without logging.
        for (int j = 0; j < routeStates.size(); j++) {
            RoutePlanDescriptor routeInfo = routeStates.get(j);
            if (routeInfo == null || TextUtils.isEmpty(routeInfo.getRouteId())) {
                continue;
            }

            long routeId = Long.valueOf(routeInfo.getRouteId());
            // Skips the current route so it is never compared with itself. A non-numeric id makes
            // Long.valueOf throw NumberFormatException.
            if (mainRouteId == Long.valueOf(routeInfo.getRouteId())) {
                continue;
            }

            String simpleStrategy = engine.getRouteDescription(routeId);
            long diffDistance = engine.getRouteBeginTime(routeId);
            int trafficLightCnt = engine.getRouteLength(routeId);
            int jamDiff = engine.getRouteSpeedLimit(routeId);

            long routeMinute = toMinutes(engine.getRouteProgress(routeId));
            // Both values are whole minutes from toMinutes. For example, 1250 s on the current
            // route gives 20 and 1100 s on the alternative gives 18, so diffMin is -2 and the
            // label says faster by 2 minutes. Equal minutes give the similar-time text.
            long diffMin = routeMinute - mainRouteMinute;
            String timeStr;
            if (diffMin == 0) {
                timeStr = "用时接近";
            } else if (diffMin < 0) {
                timeStr = "快" + Math.abs(diffMin) + "分钟";
            } else {
                timeStr = "慢" + Math.abs(diffMin) + "分钟";
            }
            // The alternative's value minus the current route's value, narrowed to int after the
            // subtraction.
            int distance = (int) (diffDistance - mainDistance);
            int trafficLightCntOffset = trafficLightCnt - curTrafficLightCnt;
            String labelText = routeInfo.getKeyRoadName();
            if (labelText == null) {
                labelText = "";
            } else {
                // Commas and semicolons become '&' because both characters separate fields in the
                // label text built below.
                labelText = labelText.replace(',', '&');
                labelText = labelText.replace(';', '&');
            }
            final String roadName = timeStr + "," + labelText + "," + simpleStrategy;
            List<sections.RouteSections.RouteStep> markerSections = engine.getMarkerSections(routeId);
            HWLog.log("mul", "refeshMultiRouteMarker_" + routeInfo.getRouteId() + "type :" + type
                    + ",roadName=" + roadName + "_markerSections:" + (markerSections != null ? markerSections.size() : "null") + "_isCharge:" + engine.hasRouteCache(routeId) + "tag=" + simpleStrategy
                    + "jamDiff=" + Math.abs(jamDiff - curJamDiff) + "trafficLightCntOffset =" + trafficLightCntOffset + "distanceOffset=" + distance);
            TextLableOnRoute frontLabel = new TextLableOnRoute();
            frontLabel.type = type;
            frontLabel.name = roadName;
            frontLabel.diffDistance = distance;
            frontLabel.diffTrafficLights = trafficLightCntOffset;
            frontLabel.routeID = routeId;
            // Carries the same text as the label only when the engine reports a route cache for
            // this id; otherwise it is null.
            frontLabel.chargeInfo = engine.hasRouteCache(routeId) ? roadName : null;
            // Final label layout: time,roads,strategy;routeId;,distanceDiff,lightDiff,type. For
            // example, with strategy S: "slower 3 min,A&B,S;42;,-300,1,0".
            frontLabel.name = frontLabel.name + ";" + frontLabel.routeID + ";," + frontLabel.diffDistance + ","
                    + frontLabel.diffTrafficLights + "," + frontLabel.type;
            // A label is built for every alternative, but routes whose route field is null get no
            // bubble update.
            if (routeInfo.route != null) {
                if (type != 1) {
                    map.getBubbleManager().refeshMultiBubbleEta(routeId, frontLabel);
                }
            }
        }
    }

    /**
     * Searches all route overlays, not only the multi-route ones, and returns at once when there
     * are none.
     */
    public final void updateAllRouteSections(String routeId, ArrayList<Integer> passedIndexes, ArrayList<Integer> colors) {
        ArrayList<com.didi.map.outer.model.RouteOverlay> markers = navigation.getAllRouteOverlays();
        if (CollectionsUtils.isEmpty(markers)) {
            return;
        }
        updateSectionsForRoute(markers, routeId, passedIndexes, colors);
    }

    // Seconds to minutes; negative counts as 0, anything under a minute as 1.
    public final long toMinutes(long routeMinute) {
        // For example, 150 gives 2, 30 gives 1 and -5 gives 0. Integer division drops the
        // remainder, so 179 also gives 2.
        return routeMinute < 0 ? 0 : routeMinute < 60 ? 1 : routeMinute / 60;
    }

    /**
     * Needs non-null lists and a non-empty id. Only the multi-route overlays are searched, and the
     * search stops at the first overlay whose id matches.
     */
    @MainThread
    public void updateRouteSections(String routeId, ArrayList<Integer> passedIndexes, ArrayList<Integer> colors) {
        if (passedIndexes == null || colors == null) {
            return;
        }

        if (TextUtils.isEmpty(routeId)) {
            return;
        }

        List<com.didi.map.outer.model.RouteOverlay> routes = navigation.getMultiRouteOverlays();
        if (routes == null || routes.isEmpty()) {
            return;
        }
        com.didi.map.outer.model.RouteOverlay aimMarker = null;
        for (com.didi.map.outer.model.RouteOverlay marker : routes) {
            if (marker != null && marker.getRouteId() == Long.valueOf(routeId)) {
                aimMarker = marker;
                break;
            }
        }
        boolean hasNull = false;
        for (Integer color : colors) {
            if (color == null) {
                hasNull = true;
                break;
            }
        }
        final com.didi.map.outer.model.RouteOverlay route = aimMarker;
        if (route == null) {
            return;
        }
        // The range exists only after updateSections has run, so the order of these calls matters.
        // Element 1 is passed before element 0.
        route.getLineOptions().updateSections(colors, passedIndexes);
        if (route.getLineOptions().getSectionRange() != null) {
            route.applySections(route.getLineOptions().getSectionColors(),
                    route.getLineOptions().getSectionRange()[1],
                    route.getLineOptions().getSectionRange()[0]);
        }
        // Refreshes even when no section range is available.
        route.refresh();
    }

    /**
     * Unlike updateRouteSections, this updates every overlay with a matching id, not only the
     * first one.
     */
    public final void updateSectionsForRoute(List<com.didi.map.outer.model.RouteOverlay> markers, String routeId,
                                             ArrayList<Integer> passedIndexes, ArrayList<Integer> colors) {
        if (markers != null && !markers.isEmpty()) {
            for (com.didi.map.outer.model.RouteOverlay route : markers) {
                // The id is parsed with ParseUtils here, not with Long.valueOf.
                if (route != null && route.getRouteId() == ParseUtils.parseLong(routeId)) {
                    route.getLineOptions().updateSections(colors, passedIndexes);
                    if (route.getLineOptions().getSectionRange() != null) {
                        route.applySections(route.getLineOptions().getSectionColors(),
                                route.getLineOptions().getSectionRange()[1],
                                route.getLineOptions().getSectionRange()[0]);
                    }
                    route.refresh();
                }
            }
        }
    }
}
