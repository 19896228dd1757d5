/*
 * Holds one computed route: its geometry, pass points, traffic segments, toasts and native
 * RouteData. Total time and distance are fixed at construction. Progress through the pass points
 * lives in a PassProgress bound to this route. addPassPoint and addPassPoints register entries in
 * it keyed by pointIndex, and checkProgress, advancePassPoint, isPassed, clearPassPoints and
 * setProgressIndex drive or reset it. The list and the progress must stay in step, so pass points
 * should be changed only through these methods, not through the public list.
 */
package navigation.route;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hawaii.log.HWLog;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.core.element.ReasonForUnreasonableRouteIconParam;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LineStatus;
import com.didi.navi.core.model.DriverYawReason;
import com.didi.navi.outer.navigation.DriverDistanceInfo;
import com.didi.navi.outer.navigation.RouteIntersectionInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import aa.PageGuidePicInfo;
import parse.RouteData;
import serialization.StreamSerializable;
import y9.TrafficStatus;

public class Route implements StreamSerializable, IRoute {
    /**
     * The PassProgress receives this route, so it stays tied to this instance; time and distance
     * cannot change afterwards.
     */
    public Route(int time, int distance) {
        this.time = time;
        this.distance = distance;
        this.progress = new PassProgress(this);
    }

    public RouteData getRouteData() {
        return this.routeData;
    }

    public class PreRouteInfo {

        public String pre_routeid;

        public int route_type;

        public int valid_distance;

        public int valid_time;

        public PreRouteInfo() {
        }
    }

    /**
     * A null or non-Route argument falls back to Object identity equality. Two routes match when
     * type, distance, time, distanceInfo and both toasts are equal and their point lists hold
     * equal points in the same order.
     */
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof Route)) {
            return super.equals(obj);
        }
        Route route = (Route) obj;
        if (route.type == this.type && route.distance == this.distance && com.didi.hawaii.utils.ObjectUtil.equals(route.distanceInfo, this.distanceInfo) && com.didi.hawaii.utils.ObjectUtil.equals(route.defaultToast, this.defaultToast) && com.didi.hawaii.utils.ObjectUtil.equals(route.currentToast, this.currentToast) && route.time == this.time && route.points.size() == this.points.size()) {
            for (int i = 0; i < route.points.size(); i++) {
                if (!com.didi.hawaii.utils.ObjectUtil.equals(route.points.get(i), this.points.get(i))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * The native RouteData is released when the object is collected, but only while the
     * ApolloHawaii flag is off. Nulling the field keeps a second call from releasing it twice.
     */
    public void finalize() throws Throwable {
        if (!com.didi.hawiinav.common.utils.ApolloHawaii.isChangeRouteParseGc && this.routeData != null) {
            this.routeData.release();
            this.routeData = null;
        }
        super.finalize();
    }

    public String getRouteId() {
        return this.routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public void setRouteData(RouteData routeData) {
        this.routeData = routeData;
    }

    @NonNull
    public List<PassPoint> getPassPoints() {
        return this.passPoints;
    }

    public String getRouteLabel() {
        return this.routeLabel;
    }

    public int getPassPointCount() {
        return this.passPoints.size();
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setPassPoints(List<PassPoint> passPoints) {
        this.passPoints = passPoints;
    }

    public void setLastPassIndex(int lastPassIndex) {
        this.lastPassIndex = lastPassIndex;
    }

    public int getLastPassIndex() {
        return this.lastPassIndex;
    }


    /**
     * Only toastList is searched, not toastInfoList. The first entry whose kind matches wins, and
     * null is returned for a null or empty list or when no kind matches.
     */
    @Nullable
    public String getToastText(int kind) {
        if (this.toastList == null || this.toastList.size() <= 0) {
            return null;
        }
        for (ToastInfo toastInfo : this.toastList) {
            if (toastInfo.kind == kind) {
                return toastInfo.info;
            }
        }
        return null;
    }

    /**
     * Progress only moves forward. For example, with the current index at 1, index 1 returns false
     * without touching progress, while index 2 returns whatever PassProgress.update reports.
     */
    public boolean checkProgress(int index, int time, int dist) {
        if (index > getProgressIndex()) {
            return this.progress.update(index, time, dist);
        }
        return false;
    }

    /**
     * The minutes are stored as seconds, so 5 becomes 300. A null point is ignored and neither the
     * list nor the progress changes.
     */
    public void addPassPoint(PassPoint passPoint, int minutes, int dist) {
        if (passPoint == null) {
            return;
        }
        this.passPoints.add(passPoint);
        this.progress.pointInfos.put(passPoint.pointIndex, new PassProgress.PointInfo(passPoint.pointIndex, minutes * 60, dist));
    }

    public int getProgressIndex() {
        return this.progress.currentIndex;
    }

    public Object getTag() {
        return this.tag;
    }

    /**
     * The list and the progress are cleared together so no stale PointInfo outlives its pass
     * point.
     */
    public void clearPassPoints() {
        this.passPoints.clear();
        this.progress.reset();
    }

    // Returns STATUS_PASSPOINT_ARRIVED, STATUS_DESTINATION_ARRIVED or STATUS_INVALID.
    public int advancePassPoint() {
        // With 3 pass points, index -1 moves to 0 and reports a pass point. Index 2 moves to 3 and
        // reports the destination. From index 3 nothing changes and the call is logged as invalid.
        // Integer.MIN_VALUE is passed for both time and distance instead of measured values.
        if (this.progress.currentIndex + 1 < this.passPoints.size()) {
            this.progress.currentIndex++;
            this.progress.update(this.progress.currentIndex, Integer.MIN_VALUE, Integer.MIN_VALUE);
            return STATUS_PASSPOINT_ARRIVED;
        } else if (this.progress.currentIndex + 1 == this.passPoints.size()) {
            this.progress.currentIndex++;
            this.progress.updateDestination(Integer.MIN_VALUE, Integer.MIN_VALUE);
            return STATUS_DESTINATION_ARRIVED;
        } else {
            HWLog.log(1, "Route", "can't set passpoint because " + this.progress.currentIndex + ", while passpoint.size=" + this.passPoints.size());
            return STATUS_INVALID;
        }
    }

    public void setRouteLabel(String routeLabel) {
        this.routeLabel = routeLabel;
    }

    /**
     * Returns null both when traffics is null and when it is empty. Otherwise it builds one Item
     * per TrafficStatus, in list order, copying the coordinate range, the shape offset ratios and
     * the status.
     */
    public LineStatus getLineStatus() {
        if (this.traffics != null) {
            if (this.traffics.isEmpty()) {
                return null;
            }
            LineStatus status = new LineStatus();
            Iterator<TrafficStatus> it = this.traffics.iterator();
            while (it.hasNext()) {
                TrafficStatus next = it.next();
                java.util.List<LineStatus.Item> list = status.items;
                LineStatus.Item item = new LineStatus.Item(next.coorStart, next.coorEnd, next.beginShapeOffRatio, next.endShapeOffRatio, next.status);
                list.add(item);
            }
            return status;
        }
        return null;
    }

    /**
     * Unlike addPassPoint, every point gets the whole route's time and distance, with time taken
     * as minutes, so a time of 25 gives 1500 seconds. Null elements still go into the list but get
     * no PointInfo.
     */
    public void addPassPoints(Collection<PassPoint> passPoints) {
        if (passPoints == null) {
            return;
        }
        this.passPoints.addAll(passPoints);
        for (PassPoint next : passPoints) {
            if (next != null) {
                this.progress.pointInfos.put(next.pointIndex, new PassProgress.PointInfo(next.pointIndex, this.time * 60, this.distance));
            }
        }
    }

    public void setArrivedIndex(int arrivedIndex) {
        this.arrivedIndex = arrivedIndex;
    }

    /**
     * An out-of-range index, including a negative one, yields null rather than an exception.
     */
    public PassPoint getPassPoint(int index) {
        if (index < 0 || index >= this.passPoints.size()) {
            return null;
        }
        return this.passPoints.get(index);
    }

    /**
     * Delegates to the destination check in PassProgress and returns its result unchanged.
     */
    public boolean isPassed(int time, int dist) {
        return this.progress.updateDestination(time, dist);
    }

    public int getArrivedIndex() {
        return this.arrivedIndex;
    }

    @NonNull
    public PassProgress getProgress() {
        return this.progress;
    }

    public void setRouteSummary(String routeSummary) {
        this.routeSummary = routeSummary;
    }

    public String getRouteSummary() {
        return this.routeSummary;
    }

    public int getRemainingDistance() {
        return this.remainingDistance;
    }

    // Stored scaled by 100.
    public void setRemainingDistance(double remainingDistance) {
        // The cast truncates toward zero, so 12.345 is stored as 1234; getRemainingDistance
        // returns this scaled value.
        this.remainingDistance = (int) (remainingDistance * 100.0d);
    }

    @Deprecated
    public ArrayList<LatLng> getTrafficStartPoints() {
        ArrayList<LatLng> startPoints = new ArrayList<>();
        for (TrafficStatus next : this.traffics) {
            startPoints.add(next.startPoint);
        }
        return startPoints;
    }

    public void setCurrentToast(RouteToast toast) {
        // Only a change of the current toast invalidates progress; setDefaultToast does not.
        this.currentToast = toast;
        this.progress.invalidate();
    }

    public RouteToast getCurrentToast() {
        return this.currentToast;
    }

    public RouteToast getDefaultToast() {
        return this.defaultToast;
    }

    public void setDefaultToast(RouteToast toast) {
        this.defaultToast = toast;
    }

    public String getSummary() {
        return this.summary;
    }

    public void setProgressIndex(int index) {
        // Goes straight to PassProgress.setIndex, bypassing the size checks that advancePassPoint
        // makes.
        this.progress.setIndex(index);
    }

    public int getRouteIndex() {
        return this.routeIndex;
    }

    public void setRouteIndex(int routeIndex) {
        this.routeIndex = routeIndex;
    }

    /**
     * -1 means no pass point has been reached yet. Once advancePassPoint moves past the last
     * point, the index equals the list size and -1 is returned as well.
     */
    public int getCurrentCoorIndex() {
        // With 2 pass points and a current index of 1, the result is the coorIndex of the second
        // point.
        if (this.progress.currentIndex == -1 || this.progress.currentIndex >= this.passPoints.size()) {
            return -1;
        }
        return this.passPoints.get(this.progress.currentIndex).coorIndex;
    }

    public String toString() {
        // Only the future-traffic fields are printed.
        return "Route{futureTrafficTag='" + this.futureTrafficTag + '\'' + ", futureTrafficPos=" + this.futureTrafficPos + ", futureTrafficTagETA='" + this.futureTrafficTagETA + '\'' + ", futureTrafficToast='" + this.futureTrafficToast + '\'' + '}';
    }

    public void readFields(DataInputStream dataInputStream, boolean z) throws Exception {
    }

    @Override
    public void readFrom(DataInputStream dataInputStream) throws Exception {
    }

    @Override
    public void writeTo(DataOutputStream dataOutputStream) throws Exception {
    }

    /**
     * The ROUTE_TYPE_ values are candidates for type, which starts at 1. The STATUS_ values are
     * the results of advancePassPoint.
     */
    public static final int ROUTE_TYPE_CAR = 1;
    public static final int ROUTE_TYPE_WALK = 2;
    public static final int TRAFFIC_LIGHT = 0;
    public static final int TRAFFIC_HEAVY = 1;
    public static final int TRAFFIC_BLOCK = 2;
    public static final int TRAFFIC_NONE = 3;
    public static final int TRAFFIC_DARK_RED = 4;
    public static final int STATUS_INVALID = 0;
    public static final int STATUS_DESTINATION_ARRIVED = 1;
    public static final int STATUS_PASSPOINT_ARRIVED = 2;
    public String routeId;
    public String routeTag;
    public String routeLabel;
    public String routeSummary;
    public String innerRouteValue;
    public String args;
    public LatLng innerRoutePos;
    /**
     * time is read as minutes by addPassPoints.
     */
    public final int time;
    public final int distance;
    public String distanceInfo = "";
    public int ret_code = 0;
    public int hitRestrictType = 0;
    public final int version = 101;
    public int type = 1;
    /**
     * Kept in step with progress.pointInfos by the add and clear methods; editing it directly
     * bypasses that.
     */
    public List<PassPoint> passPoints = new ArrayList<>();
    public List<LatLng> lights = new ArrayList<>();
    public int lightCnt = 0;
    /**
     * This list is final but its contents are not, and equals compares it element by element.
     */
    public final ArrayList<LatLng> points = new ArrayList<>();
    public List<RouteSectionWithName> roadnames = new ArrayList();
    public Collection<RouteSectionWithName> fishboneRoadnames = new HashSet();
    public ArrayList<Integer> trafficIndexList = new ArrayList<>();
    public PreRouteInfo dynamicInfo;
    public List<LatLng> tollList = new ArrayList();
    public ArrayList<Long> tollPrices = new ArrayList<>();
    public String tollChargePrice;
    public LatLng tollPos;
    public boolean isCharge;
    public boolean isShowLight = false;
    /**
     * -1 until assigned.
     */
    public int hideIndex = -1;
    public LatLng destinationPoint = null;
    public int circleFillCorlor = 0;
    public int circleStrokeColor = 0;
    public int trafficOverview = -1;
    public boolean bTrafficRoute = false;
    public boolean isLocal = false;
    public ArrayList<TrafficStatus> traffics = new ArrayList();
    public int lastPassIndex = -1;
    public String summary = "";
    /**
     * Stays -1 until setRemainingDistance is called, after which it holds the distance times 100.
     */
    public int remainingDistance = -1;
    public int routeIndex = 0;
    public int arrivedIndex;
    public Object tag;
    public RouteData routeData;
    public RouteToast defaultToast;
    public RouteToast currentToast;
    @NonNull
    public final PassProgress progress;
    public long dynamicETA;
    public int etaTimeSecond;
    public int ngPackStrategy;
    public long routeParseTime;
    public byte[] event;
    public byte[] rgdata;
    public byte[] oradata;
    public byte[] extendData;
    @Nullable
    public PageGuidePicInfo pageGuidePicInfo;
    public List<RouteIntersectionInfo> routeIntersectionInfo = new ArrayList<>();
    public DriverDistanceInfo driverDistanceInfo = new DriverDistanceInfo();
    @Nullable
    public DriverYawReason driverYawReason;
    @Nullable
    public ArrayList<ReasonForUnreasonableRouteIconParam> reasonInfos;
    @Nullable
    public ArrayList<ClickBlockBubbleParam> blockInfos;

    public static final String TRAFFIC_PLACE_HOLDER = "future_traffic_tag_expect_time";
    public String futureTrafficTag;
    public LatLng futureTrafficPos;
    /**
     * 预计到达时间
     */
    public String futureTrafficTagETA;
    public String futureTrafficToast;
    /**
     * getToastText reads only this list; toastInfoList is not consulted by any method here.
     */
    public ArrayList<ToastInfo> toastList;
    public ArrayList<ToastInfo> toastInfoList;

    public Object engine;
    public String avoidEventId;
    public String description;
    /**
     * Final and created with the route, so getSectionSet never returns null.
     */
    public final RouteSectionSet sectionSet = new RouteSectionSet();
    public PassPoint startPointInfo;
    public PassPoint endPointInfo;

    public Object getEngine() {
        return this.engine;
    }

    public String getAvoidEventId() {
        return this.avoidEventId;
    }

    public String getDescription() {
        return this.description;
    }

    /**
     * Returns the same object as getRouteData.
     */
    public RouteData getNativeRoute() {
        return this.routeData;
    }

    public RouteSectionSet getSectionSet() {
        return this.sectionSet;
    }

    /**
     * Counts toll positions in tollList, not entries in tollPrices.
     */
    public int getTollCount() {
        return this.tollList.size();
    }

    public PassPoint getStartPointInfo() {
        return this.startPointInfo;
    }

    public PassPoint getEndPointInfo() {
        return this.endPointInfo;
    }
}
