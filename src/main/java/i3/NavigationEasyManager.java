/*
 * Drives a car navigation engine and relays what it reports to app listeners. Engine callbacks
 * arrive in EngineCallback, which turns engine types into descriptor objects and posts each one as
 * a Message to mainHandler. mainHandler hands them to navListener, uiListener and mapViewUpdater.
 * Map-view updates pass only when their route id equals currentRoute's id. When traffic is
 * inserted into the route, trafficUpdatePending and routeMatcher remap point indexes in later
 * updates. The expected order is: construct with a Context (this registers the callbacks),
 * setRoute, startNavi, feed positions through updateLocation, then clearRoute and
 * removeAllMessages to tear down.
 */
package i3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.net.NetUtil;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawiinav.core.engine.car.PassengerCarEngineJNI;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.DriverYawReason;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavLostVoicesInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.NavTrafficSection;
import com.didi.navi.core.model.NavTrafficSectionSegments;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.TrafficCauseInfo;

import java.util.ArrayList;
import java.util.List;

import route.RouteInserter;

/**
 * Its fields are public and shared. Engine callbacks write some of them directly
 * (lastEventDistance, missingLaneCount) and read others (currentRoute, trafficUpdatePending,
 * routeMatcher), while mainHandler's handleMessage writes currentPointIndex, attachedPoint and
 * trafficShapes.
 */
public class NavigationEasyManager {

    /**
     * Receives every engine callback. Many methods here do nothing or return a fixed value. The
     * others copy engine data into descriptor objects and post them to mainHandler under a numeric
     * code that handleMessage switches on. It also keeps the latest match state so that
     * refreshRouteAttach can resend it later.
     */
    public class EngineCallback implements com.didi.hawiinav.core.engine.car.NaviEngineCallback {

        /**
         * Latest match result accepted for the current route, whether or not it is validly
         * attached. Read by isOffRoute and refreshRouteAttach.
         */
        public v2.MatchResult matchedLocation;
        /**
         * Shape match accepted together with matchedLocation. refreshRouteAttach resends the pair
         * only when both are non-null.
         */
        public v2.ShapeMatchInfo shapeMatchInfo;
        /**
         * Route id of the last accepted map-view update. refreshRouteAttach compares it against
         * currentRoute again before resending anything.
         */
        public String routeId;
        /**
         * Most recent match with isValidAttach set. It is cleared when an update arrives for a
         * route other than currentRoute, so a stale position from an older route cannot be
         * replayed.
         */
        public v2.MatchResult lastAttachedLocation;

        public EngineCallback() {
        }

        @Override
        public void onShowLane(String routeId, a3.LaneInfo laneInfo) {
            // Converts the engine lane info into a LaneDescriptor. laneCount is one per character
            // of the lane string and stays at its default when the string is null.
            ba.LaneDescriptor laneDescriptor = new ba.LaneDescriptor();
            laneDescriptor.flag = laneInfo.flag;
            String lane = laneInfo.lane;
            laneDescriptor.lane = lane;
            if (lane != null) {
                laneDescriptor.laneCount = lane.length();
            }
            laneDescriptor.emptyCount = laneInfo.emptyCount;
            laneDescriptor.linkId = laneInfo.linkId;
            laneDescriptor.mapPoint = new LatLng(laneInfo.mapPoint);
            laneDescriptor.startIndex = laneInfo.startIndex;
            // Reset before buildLaneBitmap because that method increments the counter for each
            // non-bus lane whose image falls back to the default. onHideLane later reports the
            // count for the most recently shown lane set.
            NavigationEasyManager.this.missingLaneCount = 0;
            laneDescriptor.laneBitmap = NavigationEasyManager.this.buildLaneBitmap(laneInfo);
            // Code 1012 reaches navListener and uiListener through onShowLane in handleMessage.
            Message message = NavigationEasyManager.this.mainHandler.obtainMessage();
            message.obj = laneDescriptor;
            message.what = 1012;
            NavigationEasyManager.this.mainHandler.sendMessage(message);
        }

        @Override
        public void onLaneChanged(int i, a3.LaneInfo laneInfo) {
        }

        @Override
        public void onHideCamera(String str) {
            // Posts code 1015 with no object. The 1015 case then passes a null camera to onCamera,
            // followed by onCameraUpdated.
            Message message = NavigationEasyManager.this.mainHandler.obtainMessage();
            message.what = 1015;
            NavigationEasyManager.this.mainHandler.sendMessage(message);
        }

        @Override
        public void onRouteEvent(long j, String str) {
        }

        @Override
        public void onTextEvent(String str, String text) {
            // The first argument is dropped. Only the text travels as message.obj, under code
            // 1033, and handleMessage passes it to onTextEvent.
            Message message = NavigationEasyManager.this.mainHandler.obtainMessage();
            message.what = 1033;
            message.obj = text;
            NavigationEasyManager.this.mainHandler.sendMessage(message);
        }

        /**
         * A missing match counts as on-route. The method returns true only when a match exists but
         * is not validly attached.
         */
        public boolean isOffRoute() {
            v2.MatchResult matched = this.matchedLocation;
            return matched != null && !matched.isValidAttach;
        }

        /**
         * Re-sends the last known map view state for the current route, falling back to the
         * last valid attach position when the current match is not attached.
         */
        public void refreshRouteAttach() {
            // Does nothing unless a route id has been recorded and it still equals currentRoute's
            // id. This stops a resend after the route has been replaced or cleared.
            if (!com.didi.hawaii.utils.TextUtil.isEmpty(this.routeId) && NavigationEasyManager.this.currentRoute != null && this.routeId.equals(NavigationEasyManager.this.currentRoute.getRouteId())) {
                if (this.matchedLocation != null && this.shapeMatchInfo != null) {
                    // Replays the stored pair through onUpdateMapView with updateFlag false. This
                    // reapplies index adjustment, because the 1025 case sets trafficUpdatePending
                    // just before calling here.
                    onUpdateMapView(this.routeId, this.matchedLocation, this.shapeMatchInfo, false);
                }
                // When the current match is missing or not attached, the last valid attach is sent
                // separately. The map can then keep showing the last good position.
                if ((this.matchedLocation == null || !this.matchedLocation.isValidAttach) && this.lastAttachedLocation != null) {
                    ba.AttachInfo attachInfo = new ba.AttachInfo();
                    attachInfo.attached = new LatLng(this.lastAttachedLocation.attached);
                    attachInfo.direction = this.lastAttachedLocation.roadDirection;
                    attachInfo.isValidAttach = this.lastAttachedLocation.isValidAttach;
                    attachInfo.location = new LatLng(this.lastAttachedLocation.location);
                    attachInfo.prePointIndex = this.lastAttachedLocation.prePointIndex;
                    attachInfo.velocity = this.lastAttachedLocation.velocity;
                    // Keeps the engine's own index before any remapping, so receivers see both the
                    // raw and the adjusted value.
                    attachInfo.orignalPrePointIndex = attachInfo.prePointIndex;
                    // After traffic insertion, routeMatcher.adjustIndex shifts engine point
                    // indexes to match the route that now contains the inserted points.
                    if (NavigationEasyManager.this.trafficUpdatePending && NavigationEasyManager.this.routeMatcher != null) {
                        attachInfo.prePointIndex = NavigationEasyManager.this.routeMatcher.adjustIndex(attachInfo.prePointIndex);
                    }
                    if (!com.didi.hawaii.utils.TextUtil.isEmpty(this.routeId) && NavigationEasyManager.this.currentRoute != null && this.routeId.equals(NavigationEasyManager.this.currentRoute.getRouteId())) {
                        Message message = NavigationEasyManager.this.mainHandler.obtainMessage();
                        message.obj = attachInfo;
                        // Code 4001 goes only to mapViewUpdater.updateAttach. The listeners never
                        // receive it.
                        message.what = 4001;
                        NavigationEasyManager.this.mainHandler.sendMessage(message);
                    }
                }
            }
        }

        @Override
        public void onDriverYaw(DriverYawReason driverYawReason) {
        }

        @Override
        public void onUpdateMapView(String routeId, v2.MatchResult matchResult, v2.ShapeMatchInfo shapeMatchInfo, boolean updateFlag) {
            HWLog.log("NavigationEasyManager", "onUpdateMapView");
            // Only updates for the current route are stored and posted. Any other route id, or an
            // empty one, falls through to clear lastAttachedLocation.
            if (!com.didi.hawaii.utils.TextUtil.isEmpty(routeId) && NavigationEasyManager.this.currentRoute != null && routeId.equals(NavigationEasyManager.this.currentRoute.getRouteId())) {
                this.routeId = routeId;
                this.matchedLocation = matchResult;
                this.shapeMatchInfo = shapeMatchInfo;
                if (matchResult != null && matchResult.isValidAttach) {
                    // Remembered only when validly attached. refreshRouteAttach uses it as the
                    // fallback position.
                    this.lastAttachedLocation = matchResult;
                }
                // BindHolder carries the location and segment parts together, so the 1001 case can
                // update the map with both in one call. Either part stays null when the engine
                // supplies none.
                BindHolder bindHolder = new BindHolder();
                if (matchResult != null) {
                    ba.AttachInfo attachInfo = new ba.AttachInfo();
                    attachInfo.attached = new LatLng(matchResult.attached);
                    attachInfo.direction = matchResult.roadDirection;
                    attachInfo.isValidAttach = matchResult.isValidAttach;
                    attachInfo.location = new LatLng(matchResult.location);
                    attachInfo.prePointIndex = matchResult.prePointIndex;
                    attachInfo.velocity = matchResult.velocity;
                    attachInfo.shapeOffset = matchResult.shapeOffset;
                    // The raw engine index is recorded before adjustIndex may change prePointIndex
                    // below.
                    attachInfo.orignalPrePointIndex = matchResult.prePointIndex;
                    if (NavigationEasyManager.this.trafficUpdatePending && NavigationEasyManager.this.routeMatcher != null) {
                        attachInfo.prePointIndex = NavigationEasyManager.this.routeMatcher.adjustIndex(attachInfo.prePointIndex);
                    }
                    bindHolder.locationInfo = attachInfo;
                }
                if (shapeMatchInfo != null) {
                    ba.SegmentInfo segmentInfo = new ba.SegmentInfo();
                    segmentInfo.actionLength = shapeMatchInfo.actionLength;
                    segmentInfo.intersection = shapeMatchInfo.intersection;
                    segmentInfo.pointIndex = shapeMatchInfo.pointIndex;
                    segmentInfo.segmentIndex = shapeMatchInfo.segmentIndex;
                    segmentInfo.type = shapeMatchInfo.type;
                    // The segment point index is remapped the same way as the location index, so
                    // both refer to the same route.
                    if (NavigationEasyManager.this.trafficUpdatePending && NavigationEasyManager.this.routeMatcher != null) {
                        segmentInfo.pointIndex = NavigationEasyManager.this.routeMatcher.adjustIndex(segmentInfo.pointIndex);
                    }
                    bindHolder.segmentInfo = segmentInfo;
                }
                bindHolder.updateFlag = updateFlag;
                if (!com.didi.hawaii.utils.TextUtil.isEmpty(this.routeId) && NavigationEasyManager.this.currentRoute != null && this.routeId.equals(NavigationEasyManager.this.currentRoute.getRouteId())) {
                    Message message = NavigationEasyManager.this.mainHandler.obtainMessage();
                    message.obj = bindHolder;
                    // Code 1001 updates currentPointIndex and attachedPoint in handleMessage, then
                    // calls mapViewUpdater and uiListener. navListener is not told.
                    message.what = 1001;
                    NavigationEasyManager.this.mainHandler.sendMessage(message);
                }
                return;
            }
            // Reached only for updates whose route id does not match currentRoute.
            this.lastAttachedLocation = null;
        }

        @Override
        public void onRouteBytes(String str, byte[] bArr, boolean z) {
        }

        @Override
        public void onStatusChanged(boolean z, int i, int i2) {
        }

        @Override
        public void onClickBlockBubble(@NonNull ClickBlockBubbleParam clickBlockBubbleParam) {
        }

        @Override
        @Nullable
        public x2.DataProvider getDataProvider() {
            // No data provider is supplied to the engine.
            return null;
        }

        @Override
        public void onHideEnlargement(String str) {
            Message message = NavigationEasyManager.this.mainHandler.obtainMessage();
            message.what = 1019;
            NavigationEasyManager.this.mainHandler.sendMessage(message);
        }

        @Override
        public void onSegment(x9.NaviSegment naviSegment, int i) {
        }

        @Override
        public void onModeChanged(int mode) {
        }

        @Override
        public void onReady() {
        }

        @Override
        public void onFlagChanged(boolean flag) {
            Message message = NavigationEasyManager.this.mainHandler.obtainMessage();
            message.obj = flag;
            message.what = 2001;
            NavigationEasyManager.this.mainHandler.sendMessage(message);
        }

        @Override
        public void onNavingChanged(boolean z) {
        }

        @Override
        public void onLocationFlag(n4.LocationData locationData, boolean z) {
        }

        @Override
        public void onSwitch(boolean z, String str) {
        }

        @Override
        public void onEventDistance(String str, int distance) {
            // Stored directly on the calling thread instead of being posted through mainHandler.
            NavigationEasyManager.this.lastEventDistance = distance;
        }

        @Override
        public void onCameraState(boolean z, int i, v2.CameraInfo cameraInfo) {
        }

        @Override
        public void onIndexChanged(int index) {
        }

        @Override
        public void onTurnIcon(String routeId, Drawable drawable, int value) {
            Message message = NavigationEasyManager.this.mainHandler.obtainMessage();
            message.obj = drawable;
            // The integer value travels in arg1 and the drawable in obj. The 1010 case passes both
            // to onTurnIcon.
            message.arg1 = value;
            message.what = 1010;
            NavigationEasyManager.this.mainHandler.sendMessage(message);
        }

        @Override
        public void onNaviState(boolean z, x9.NaviState naviState) {
        }

        @Override
        public void onRouteCleared() {
        }

        @Override
        public void onRefresh() {
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
        }

        @Override
        public void onRecalculate() {
        }

        @Override
        public void onLostVoices(NavLostVoicesInfo navLostVoicesInfo) {
        }

        @Override
        public void onEventDetail(int i, d3.EventDetail eventDetail) {
        }

        @Override
        public byte[] transformData(byte[] bArr) {
            // The engine gets no transformed data back from this callback.
            return null;
        }

        @Override
        public void onTrafficCause(TrafficCauseInfo trafficCauseInfo) {
        }

        @Override
        public void onLocationState(boolean z, n4.LocationData locationData) {
        }

        @Override
        public void onSuspend() {
        }

        @Override
        public void onArrivedEventBack(String routeId, NavArrivedEventBackInfo navArrivedEventBackInfo) {
            Message message = NavigationEasyManager.this.mainHandler.obtainMessage();
            message.obj = navArrivedEventBackInfo;
            message.what = 1035;
            NavigationEasyManager.this.mainHandler.sendMessage(message);
        }

        @Override
        public void onToggle(boolean z) {
        }

        @Override
        public void onTrafficSectionSegments(@Nullable NavTrafficSectionSegments navTrafficSectionSegments) {
        }

        @Override
        public void onShowEnlargement(String routeId, Drawable drawable) {
            Message message = NavigationEasyManager.this.mainHandler.obtainMessage();
            message.obj = drawable;
            message.what = 1018;
            NavigationEasyManager.this.mainHandler.sendMessage(message);
        }

        @Override
        public void onComplete() {
            Message message = NavigationEasyManager.this.mainHandler.obtainMessage();
            message.what = 1036;
            NavigationEasyManager.this.mainHandler.sendMessage(message);
        }

        @Override
        public void onLevelChanged(int level) {
        }

        @Override
        public void onMessage(String str) {
        }

        @Override
        public int[] getIndexes() {
            // No indexes are supplied to the engine.
            return null;
        }

        @Override
        public void onMission(NaviMissionListener.MissionInfo missionInfo) {
        }

        @Override
        public void onTip(String str) {
        }

        @Override
        public void onEnabledChanged(boolean enabled) {
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onTick() {
        }

        @Override
        public void onIcon(@Nullable String msg, @Nullable Drawable drawable) {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onTrafficEventPoint(TrafficEventRoutePoint trafficEventRoutePoint) {
        }

        @Override
        public void onLocationIndex(n4.LocationData locationData, int i) {
        }

        @Override
        public void onArrivedDestination(String routeId, NavArrivedEventBackInfo navArrivedEventBackInfo) {
            Message message = NavigationEasyManager.this.mainHandler.obtainMessage();
            message.what = 1020;
            message.obj = navArrivedEventBackInfo;
            NavigationEasyManager.this.mainHandler.sendMessage(message);
        }

        @Override
        public void onImageState(boolean z, Drawable drawable) {
        }

        @Override
        public void onRestart() {
        }

        @Override
        public boolean handleData(String str, byte[] bArr, int i, boolean z) {
            // Returning false tells the engine this callback did not handle the data.
            return false;
        }

        @Override
        public void onCameras(String routeId, ArrayList<v2.CameraInfo> cameraInfos) {
            // Builds a list of CameraDescriptors from the engine list. Null entries are skipped.
            ArrayList cameras = new ArrayList<>();
            int size = cameraInfos.size();
            for (int i = 0; i < size; i++) {
                v2.CameraInfo cameraInfo = cameraInfos.get(i);
                if (cameraInfo != null) {
                    ba.CameraDescriptor cameraDescriptor = new ba.CameraDescriptor();
                    cameraDescriptor.eyeType = cameraInfo.eyeType;
                    cameraDescriptor.speed = cameraInfo.speed;
                    // Cameras without a map point are dropped, and isHighRisk is copied only for
                    // the cameras that are kept.
                    if (cameraInfo.mapPoint != null) {
                        cameraDescriptor.isHighRisk = cameraInfo.isHighRisk;
                        cameraDescriptor.mapPoint = new LatLng(cameraInfo.mapPoint);
                        cameras.add(cameraDescriptor);
                    }
                }
            }
            // The list is posted under code 1014 even when it is empty, so listeners can clear
            // shown cameras.
            Message message = NavigationEasyManager.this.mainHandler.obtainMessage();
            message.obj = cameras;
            message.what = 1014;
            NavigationEasyManager.this.mainHandler.sendMessage(message);
        }

        @Override
        public void onNotice(String text) {
            Message message = NavigationEasyManager.this.mainHandler.obtainMessage();
            message.obj = text;
            message.what = 1037;
            NavigationEasyManager.this.mainHandler.sendMessage(message);
        }

        @Override
        public void onIdle() {
        }

        @Override
        public void onCode(int i, String str) {
        }

        @Override
        public void onActiveChanged(boolean active) {
        }

        @Override
        public void onMjoLinks(ArrayList<DidiMapExt.MJOLinkInfo> arrayList) {
        }

        @Override
        public void onSpeedInfo(NavSpeedInfo navSpeedInfo) {
        }

        @Override
        public void onLabel(String str) {
        }

        @Override
        public void onHideLane(String str, a3.LaneInfo laneInfo) {
            // Only laneCount and linkId come from the engine here. The hide descriptor carries no
            // bitmap or map point.
            ba.LaneDescriptor laneDescriptor = new ba.LaneDescriptor();
            String lane = laneInfo.lane;
            if (lane != null) {
                laneDescriptor.laneCount = lane.length();
            }
            laneDescriptor.linkId = laneInfo.linkId;
            // emptyCount holds the number of lanes that fell back to the default image when this
            // lane set was last shown, not the engine's own empty count.
            laneDescriptor.emptyCount = NavigationEasyManager.this.missingLaneCount;
            Message message = NavigationEasyManager.this.mainHandler.obtainMessage();
            message.what = 1013;
            message.obj = laneDescriptor;
            NavigationEasyManager.this.mainHandler.sendMessage(message);
        }

        @Override
        public void onHighwayFacilities(String str, ArrayList<NavHighwayFacility> arrayList) {
        }

        @Override
        public void onClearEvent(String str) {
            Message message = NavigationEasyManager.this.mainHandler.obtainMessage();
            message.what = 1009;
            NavigationEasyManager.this.mainHandler.sendMessage(message);
        }

        @Override
        public void onTrafficSection(int i, NavTrafficSection navTrafficSection) {
        }

        @Override
        public void onTrafficItem(y9.TrafficStatus trafficItem, int i) {
        }

        @Override
        public void onRouteFlag(String str, boolean z) {
        }

        @Override
        public void onSummary(String str) {
        }

        @Override
        public void onExploreCameraEvent(ArrayList<v2.CameraInfo> arrayList) {
        }

        @Override
        public void onNoParkEvent(f3.NoParkInfo noParkInfo) {
        }

        @Override
        public void onTextValue(String str, int i) {
        }

        @Override
        public void onShowCamera(String str, v2.CameraInfo cameraInfo) {
            // Posts under the same code 1015 as onHideCamera, but with a descriptor. The handler
            // calls onCamera and then onCameraUpdated for both.
            Message message = NavigationEasyManager.this.mainHandler.obtainMessage();
            ba.CameraDescriptor cameraDescriptor = new ba.CameraDescriptor();
            cameraDescriptor.eyeType = cameraInfo.eyeType;
            cameraDescriptor.speed = cameraInfo.speed;
            // Unlike onCameras, this does not copy isHighRisk. A missing mapPoint is left null.
            cameraDescriptor.mapPoint = cameraInfo.mapPoint == null ? null : new LatLng(cameraInfo.mapPoint);
            message.obj = cameraDescriptor;
            message.what = 1015;
            NavigationEasyManager.this.mainHandler.sendMessage(message);
        }

        @Override
        public void onDismiss(String str) {
            Message message = NavigationEasyManager.this.mainHandler.obtainMessage();
            message.what = 1008;
            NavigationEasyManager.this.mainHandler.sendMessage(message);
        }

        @Override
        public void onCountUpdate(String routeId, int count) {
            Message message = NavigationEasyManager.this.mainHandler.obtainMessage();
            message.arg1 = count;
            message.what = 1007;
            NavigationEasyManager.this.mainHandler.sendMessage(message);
        }

        @Override
        public void onTextUpdate(String routeId, String text) {
            Message message = NavigationEasyManager.this.mainHandler.obtainMessage();
            message.obj = text;
            message.what = 1005;
            NavigationEasyManager.this.mainHandler.sendMessage(message);
        }

        @Override
        public void onLog(String str) {
        }

        @Override
        public int onVoice(x9.VoiceMessage voiceMessage) {
            Message message = NavigationEasyManager.this.mainHandler.obtainMessage();
            message.obj = voiceMessage;
            message.what = 1024;
            NavigationEasyManager.this.mainHandler.sendMessage(message);
            // The message is queued for playback and 1 is returned to the engine at once. The
            // return value does not depend on whether any listener plays the voice.
            return 1;
        }

        @Override
        public void onTrafficSections(String routeId, int count, long[] sections) {
            // A zero count is raised to one before it is posted, so listeners never receive zero
            // sections.
            if (count == 0) {
                count = 1;
            }
            Message message = NavigationEasyManager.this.mainHandler.obtainMessage();
            message.arg1 = count;
            Bundle bundle = new Bundle();
            // The long array cannot fit in arg1 or arg2, so it travels in the message's Bundle
            // under "sections". Case 1004 reads it back under the same key.
            bundle.putLongArray("sections", sections);
            message.setData(bundle);
            message.what = 1004;
            NavigationEasyManager.this.mainHandler.sendMessage(message);
        }

        @Override
        public void onValueUpdate(String routeId, int value) {
            Message message = NavigationEasyManager.this.mainHandler.obtainMessage();
            message.arg1 = value;
            message.what = 1006;
            NavigationEasyManager.this.mainHandler.sendMessage(message);
        }

        @Override
        public void onClear(String str) {
            Message message = NavigationEasyManager.this.mainHandler.obtainMessage();
            message.what = 1011;
            NavigationEasyManager.this.mainHandler.sendMessage(message);
        }

        @Override
        public void onHighwayFacilitiesUpdate(String str, ArrayList<NavHighwayFacility> arrayList) {
        }
    }

    /**
     * Last distance reported by onEventDistance, written on the engine's callback thread.
     */
    public int lastEventDistance;
    /**
     * Lane background tiles. loadLaneBitmaps loads them once, and combineLaneBitmaps draws the
     * middle one behind inner lanes and the left and right ones behind the end lanes.
     */
    public Bitmap middleLaneBitmap;
    public Bitmap rightLaneBitmap;
    public Bitmap leftLaneBitmap;
    /**
     * The route set with isOffRoute false. Rerouting replaces currentRoute but leaves this
     * unchanged.
     */
    public navigation.route.Route originalRoute = null;
    /**
     * The route being navigated. Its id gates the map-view updates and traffic insertion results,
     * and clearRoute sets it to null.
     */
    public navigation.route.Route currentRoute = null;
    public List<Point> screenPoints = new ArrayList<>();
    public ba.NavigationListener navListener = null;
    public t2.MapViewUpdater mapViewUpdater = null;
    public ba.NavigationListener uiListener = null;
    public EngineResultListener eventListener = null;
    public navi.route.TrafficHelper trafficHelper = null;
    public ba.VoiceBroadcaster voiceBroadcaster = null;
    /**
     * When false, playVoice replaces placeholderText's marker in voice text before playback.
     */
    public boolean keepPlaceholder = true;
    /**
     * The engine instance. initContext registers engineCallback and offRouteForwarder on it, and
     * locations and matches are fed into it.
     */
    public final com.didi.hawiinav.core.engine.car.CarEngine carEngine = new com.didi.hawiinav.core.engine.car.CarEngine();
    public final PassengerCarEngineJNI passengerEngine = new PassengerCarEngineJNI();
    /**
     * Marker string that playVoice searches for in voice text.
     */
    public final String placeholderText;
    /**
     * Route point index from the latest map-view update. Reset to 0 on setRoute and clearRoute,
     * and read by estimateRemainingTime as progress.
     */
    public int currentPointIndex;
    public int pendingRouteEvents;
    /**
     * Uptime in milliseconds when the route was set or navigation started. estimateRemainingTime
     * measures elapsed time from it.
     */
    public long routeStartTime;
    public long simulateStartTime;
    public Context appContext;
    public LatLng attachedPoint;
    /**
     * Clone of the last traffic list given to updateTraffic, returned by getTrafficSections.
     */
    public ArrayList<y9.TrafficStatus> trafficSections;
    public ArrayList<y9.TrafficShape> trafficShapes;
    /**
     * Created on the first updateTraffic call. It inserts traffic points into the route and then
     * remaps engine indexes through adjustIndex and getMatchedIndex.
     */
    public RouteInserter routeMatcher;
    /**
     * Set by the 1025 case once traffic points have been inserted. While it is true, indexes in
     * map-view updates go through routeMatcher.adjustIndex. setRoute and clearRoute reset it.
     */
    public boolean trafficUpdatePending;
    public ba.TrafficCallback trafficCallback;
    public String sessionId;
    /**
     * Number of non-bus lanes that fell back to the default image. It is reset in onShowLane and
     * reported by onHideLane.
     */
    public int missingLaneCount;
    public EngineResultListener offRouteForwarder;
    public navi.route.TrafficParser trafficParser;
    public Handler mainHandler;
    public int laneEndWidth;
    public int laneMiddleWidth;
    public int laneHeight;
    /**
     * Guards loadLaneBitmaps so the sizes and tiles are computed only once per instance.
     */
    public boolean laneBitmapsLoaded;
    public final EngineCallback engineCallback;
    public com.didi.navi.outer.json.NavigationJson navigationJson;
    /**
     * Handler bound to the application's main looper. It is created in initContext only when a
     * Context is given.
     */
    public Handler mainThreadHandler;

    /**
     * Sets defaults, builds the off-route forwarder and mainHandler, then calls initContext.
     * engineCallback must exist before initContext, because initContext registers it with
     * carEngine.
     */
    public NavigationEasyManager(Context context) {
        this.placeholderText = "[p0]";
        this.currentPointIndex = 0;
        this.pendingRouteEvents = 0;
        this.routeStartTime = 0L;
        this.simulateStartTime = 0L;
        this.appContext = null;
        this.attachedPoint = null;
        this.trafficSections = null;
        this.trafficShapes = null;
        this.routeMatcher = null;
        this.trafficUpdatePending = false;
        this.trafficCallback = null;
        this.sessionId = "";
        this.missingLaneCount = 0;
        // Handed to carEngine as its result listener. It calls the listeners directly, not through
        // mainHandler. navListener and uiListener get only the event type, while eventListener
        // gets the whole event.
        this.offRouteForwarder = new EngineResultListener() {
            @Override
            public void onOffRoute(com.didi.hawiinav.core.engine.car.NaviEvents.OffRouteEvent offRouteEvent) {
                HWLog.log("hw", "onOffRoute");
                if (navListener != null) {
                    navListener.onOffRoute(offRouteEvent.type);
                }
                if (uiListener != null) {
                    uiListener.onOffRoute(offRouteEvent.type);
                }
                if (eventListener != null) {
                    eventListener.onOffRoute(offRouteEvent);
                }
            }
        };
        // Parses raw route traffic data for updateTrafficData. Its traffics list holds the result
        // of the last parse.
        this.trafficParser = new navi.route.TrafficParser(null);
        // Dispatches engine callbacks to the registered listeners on the handler's thread.
        this.mainHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                if (message == null) {
                    return;
                }
                // A message code with no case here, such as 1002 or 1021, is ignored by the
                // default branch.
                switch (message.what) {
                    case 1001: {
                        BindHolder bindHolder = (BindHolder) message.obj;
                        ba.AttachInfo attachInfo = bindHolder.locationInfo;
                        if (attachInfo != null) {
                            // prePointIndex may already have been remapped by adjustIndex, so
                            // currentPointIndex follows the route with traffic points inserted.
                            currentPointIndex = attachInfo.prePointIndex;
                        }
                        LatLng attached;
                        // attachedPoint is kept only for a valid attach with a non-null point. Any
                        // other update clears it.
                        if (attachInfo != null && attachInfo.isValidAttach && (attached = attachInfo.attached) != null) {
                            attachedPoint = attached;
                        } else {
                            attachedPoint = null;
                        }
                        if (mapViewUpdater != null) {
                            mapViewUpdater.updateMapView(bindHolder.locationInfo, bindHolder.segmentInfo, bindHolder.updateFlag);
                        }
                        if (uiListener != null) {
                            uiListener.onUpdateMapView("", bindHolder.locationInfo, bindHolder.segmentInfo);
                        }
                        break;
                    }
                    // arg1 is the section count, which onTrafficSections has already raised to at
                    // least one.
                    case 1004:
                        if (navListener != null) {
                            navListener.onTrafficSections("", message.arg1, message.getData().getLongArray("sections"));
                        }
                        if (uiListener != null) {
                            uiListener.onTrafficSections("", message.arg1, message.getData().getLongArray("sections"));
                        }
                        break;
                    case 1005:
                        if (navListener != null) {
                            navListener.onTextUpdate("", (String) message.obj);
                        }
                        if (uiListener != null) {
                            uiListener.onTextUpdate("", (String) message.obj);
                        }
                        break;
                    case 1006:
                        if (navListener != null) {
                            navListener.onValueUpdate("", message.arg1);
                        }
                        if (uiListener != null) {
                            uiListener.onValueUpdate("", message.arg1);
                        }
                        break;
                    case 1007:
                        if (navListener != null) {
                            navListener.onCountUpdate("", message.arg1);
                        }
                        if (uiListener != null) {
                            uiListener.onCountUpdate("", message.arg1);
                        }
                        break;
                    case 1008:
                        if (navListener != null) {
                            navListener.onDismiss();
                        }
                        if (uiListener != null) {
                            uiListener.onDismiss();
                        }
                        break;
                    case 1009:
                        if (navListener != null) {
                            navListener.onClearEvent();
                        }
                        if (uiListener != null) {
                            uiListener.onClearEvent();
                        }
                        break;
                    case 1010: {
                        Drawable icon = (Drawable) message.obj;
                        int value = message.arg1;
                        if (navListener != null) {
                            navListener.onTurnIcon("", icon, value);
                        }
                        if (uiListener != null) {
                            uiListener.onTurnIcon("", icon, value);
                        }
                        break;
                    }
                    case 1011:
                        if (navListener != null) {
                            navListener.onClear();
                        }
                        if (uiListener != null) {
                            uiListener.onClear();
                        }
                        break;
                    case 1012: {
                        ba.LaneDescriptor laneDescriptor = (ba.LaneDescriptor) message.obj;
                        if (navListener != null) {
                            navListener.onShowLane("", laneDescriptor);
                        }
                        if (uiListener != null) {
                            uiListener.onShowLane("", laneDescriptor);
                        }
                        break;
                    }
                    case 1013: {
                        ba.LaneDescriptor laneDescriptor = (ba.LaneDescriptor) message.obj;
                        if (navListener != null) {
                            navListener.onHideLane(laneDescriptor);
                        }
                        if (uiListener != null) {
                            uiListener.onHideLane(laneDescriptor);
                        }
                        break;
                    }
                    case 1014: {
                        ArrayList cameras = (ArrayList) message.obj;
                        if (navListener != null) {
                            navListener.onCameras("", cameras);
                        }
                        if (uiListener != null) {
                            uiListener.onCameras("", cameras);
                        }
                        break;
                    }
                    // The camera is null when the message came from onHideCamera.
                    case 1015: {
                        ba.CameraDescriptor camera = (ba.CameraDescriptor) message.obj;
                        if (navListener != null) {
                            navListener.onCamera(camera);
                            navListener.onCameraUpdated();
                        }
                        if (uiListener != null) {
                            uiListener.onCamera(camera);
                            uiListener.onCameraUpdated();
                        }
                        break;
                    }
                    case 1018: {
                        Drawable drawable = (Drawable) message.obj;
                        if (navListener != null) {
                            navListener.onShowEnlargement("", drawable);
                        }
                        if (uiListener != null) {
                            uiListener.onShowEnlargement("", drawable);
                        }
                        break;
                    }
                    case 1019:
                        if (navListener != null) {
                            navListener.onHideEnlargement();
                        }
                        if (uiListener != null) {
                            uiListener.onHideEnlargement();
                        }
                        break;
                    case 1020: {
                        NavArrivedEventBackInfo info = (NavArrivedEventBackInfo) message.obj;
                        if (navListener != null) {
                            navListener.onArrivedDestination(info);
                        }
                        if (uiListener != null) {
                            uiListener.onArrivedDestination(info);
                        }
                        break;
                    }
                    case 1024: {
                        x9.VoiceMessage voiceMessage = (x9.VoiceMessage) message.obj;
                        if (navListener != null) {
                            navListener.onVoice(voiceMessage);
                        }
                        if (uiListener != null) {
                            uiListener.onVoice(voiceMessage);
                        }
                        break;
                    }
                    // The result of updateTraffic's insertion. It is applied only if currentRoute
                    // still has the id the result was built for, because the route may have
                    // changed while the message was queued.
                    case 1025: {
                        RouteInserter.RouteInsertResult result = (RouteInserter.RouteInsertResult) message.obj;
                        if (result != null) {
                            navigation.route.Route route = currentRoute;
                            if (route != null && route.getRouteId() != null && currentRoute.getRouteId().equals(result.routeId)) {
                                if (result.insertedPoints != null) {
                                    // Must be set before refreshRouteAttach so that the resent
                                    // positions are remapped onto the route with inserted points.
                                    trafficUpdatePending = true;
                                    engineCallback.refreshRouteAttach();
                                }
                                // copyPoints returns null when no points were inserted. uiListener
                                // then receives the traffic list with null points.
                                ArrayList points = copyPoints(result.insertedPoints);
                                if (navListener != null) {
                                    // navListener gets the inserted traffic with its ratio, while
                                    // uiListener gets it with the copied points.
                                    navListener.onTrafficRatioUpdate(result.insertedTraffics, result.insertedRatio);
                                }
                                if (uiListener != null) {
                                    uiListener.onTrafficPointsUpdate(result.insertedTraffics, points);
                                }
                            }
                        }
                        break;
                    }
                    // Stores the list given to sendTrafficMessage. clearRoute and setRoute later
                    // empty this same list object in place.
                    case 1026:
                        trafficShapes = (ArrayList) message.obj;
                        break;
                    case 1033: {
                        String text = (String) message.obj;
                        if (navListener != null) {
                            navListener.onTextEvent(text);
                        }
                        if (uiListener != null) {
                            uiListener.onTextEvent(text);
                        }
                        break;
                    }
                    case 1035: {
                        NavArrivedEventBackInfo info = (NavArrivedEventBackInfo) message.obj;
                        if (navListener != null) {
                            navListener.onArrivedEventBack(info.getRouteId(), info);
                        }
                        if (uiListener != null) {
                            uiListener.onArrivedEventBack(info.getRouteId(), info);
                        }
                        break;
                    }
                    case 1036:
                        if (navListener != null) {
                            navListener.onComplete();
                        }
                        if (uiListener != null) {
                            uiListener.onComplete();
                        }
                        break;
                    case 1037: {
                        String text = (String) message.obj;
                        if (navListener != null) {
                            navListener.onNotice(text);
                        }
                        if (uiListener != null) {
                            uiListener.onNotice(text);
                        }
                        break;
                    }
                    // The flag was boxed into message.obj by onFlagChanged and is unboxed here for
                    // the listeners.
                    case 2001:
                        if (navListener != null) {
                            navListener.onFlagChanged((Boolean) message.obj);
                        }
                        if (uiListener != null) {
                            uiListener.onFlagChanged((Boolean) message.obj);
                        }
                        break;
                    case 4001: {
                        ba.AttachInfo attachInfo = (ba.AttachInfo) message.obj;
                        if (mapViewUpdater != null) {
                            mapViewUpdater.updateAttach(attachInfo);
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        };
        this.laneEndWidth = 0;
        this.laneMiddleWidth = 0;
        this.laneHeight = 0;
        this.laneBitmapsLoaded = false;
        // Created after mainHandler because its methods post to mainHandler.
        engineCallback = new EngineCallback();
        navigationJson = null;
        mainThreadHandler = null;
        initContext(context);
    }

    /**
     * Builds a navigable route from route data and returns null when the data is null or has no
     * points. Example: 100 points and no traffic give one segment covering indexes 0 to 99 with
     * status 0.
     */
    public static RoutePlanDescriptor convertRoute(e7.RouteData routeData) {
        if (routeData != null) {
            ArrayList<LatLng> points = routeData.points;
            if (points != null && points.size() > 0) {
                navigation.route.Route route = new navigation.route.Route(routeData.eta, 0);
                for (LatLng point : routeData.points) {
                    route.points.add(new LatLng(point));
                }
                String routeId = routeData.routeid;
                // A null route id becomes an empty string. getCurrentRouteId then parses it to 0.
                route.setRouteId(routeId == null ? "" : routeId);
                route.type = 1;
                route.roadnames = routeData.roadnames;
                ArrayList<LatLng> tollList = routeData.tollList;
                // Only the last toll position and the last toll price are copied. With three
                // tolls, only the third one ends up in the route.
                if (tollList != null && routeData.tollPrices != null && tollList.size() > 0
                        && routeData.tollPrices.size() > 0) {
                    route.tollList.clear();
                    route.tollPrices.clear();
                    List routeTolls = route.tollList;
                    ArrayList sourceTolls = routeData.tollList;
                    routeTolls.add(sourceTolls.get(sourceTolls.size() - 1));
                    ArrayList routePrices = route.tollPrices;
                    ArrayList sourcePrices = routeData.tollPrices;
                    routePrices.add(sourcePrices.get(sourcePrices.size() - 1));
                }
                route.lights = routeData.lightList;
                route.isShowLight = routeData.isShowLight;
                route.hideIndex = routeData.hideIndex;
                route.destinationPoint = routeData.destinationPoint;
                route.circleFillCorlor = routeData.circleFillCorlor;
                route.circleStrokeColor = routeData.circleStrokeColor;
                List traffics = routeData.traffics;
                if (traffics == null || traffics.isEmpty()) {
                    HWLog.log("ParseRoute", "trafficItems is empty");
                    // Without traffic data the whole route is covered by one default segment.
                    traffics = new ArrayList<>();
                    e7.TrafficSegment segment = new e7.TrafficSegment();
                    segment.startIndex = 0;
                    segment.endIndex = routeData.points.size() - 1;
                    segment.status = 0;
                    segment.startPoint = routeData.points.get(0);
                    ArrayList<LatLng> routePoints = routeData.points;
                    segment.endPoint = routePoints.get(routePoints.size() - 1);
                    segment.startRatio = 0;
                    segment.endRatio = 0;
                    traffics.add(segment);
                }
                // trafficIndexList is flattened into triples of status, start index and end index.
                // Example: segments (0,0,49) and (2,49,99) give [0,0,49,2,49,99]. Each status is
                // also used as the color and event type of the matching TrafficStatus.
                if (traffics.size() > 0) {
                    ArrayList<Integer> indexList = new ArrayList<>();
                    ArrayList<y9.TrafficStatus> items = new ArrayList<>();
                    for (int i = 0; i < traffics.size(); i++) {
                        e7.TrafficSegment segment = (e7.TrafficSegment) traffics.get(i);
                        indexList.add(segment.status);
                        indexList.add(segment.startIndex);
                        indexList.add(segment.endIndex);
                        y9.TrafficStatus item = new y9.TrafficStatus();
                        int status = segment.status;
                        item.color = status;
                        item.status = status;
                        item.eventType = status;
                        item.coorStart = segment.startIndex;
                        item.coorEnd = segment.endIndex;
                        item.beginShapeOffRatio = segment.startRatio;
                        item.endShapeOffRatio = segment.endRatio;
                        item.startPoint = new LatLng(segment.startPoint);
                        item.endPoint = new LatLng(segment.endPoint);
                        items.add(item);
                    }
                    route.trafficIndexList = indexList;
                    route.traffics = items;
                }
                navigation.route.RouteAction action = new navigation.route.RouteAction();
                action.setPointIndex(routeData.points.size() - 1);
                a3.ActionInfo actionInfo = new a3.ActionInfo();
                actionInfo.intersection = 60;
                action.setActionInfo(actionInfo);
                return new RoutePlanDescriptor(route);
            }
        }
        return null;
    }

    /**
     * Does nothing when no broadcaster is set or the text is null.
     */
    public void speakText(String text) {
        ba.VoiceBroadcaster broadcaster = this.voiceBroadcaster;
        if (broadcaster != null && text != null) {
            broadcaster.playText(text);
        }
    }

    public void setRoutePoints(List<LatLng> points) {
        navi.route.TrafficHelper helper = this.trafficHelper;
        if (helper != null) {
            helper.setPoints(points);
        }
    }

    public void setLogEnabled(boolean enabled) {
        // This and the setters below write static fields, so the values apply to every instance in
        // the process.
        n3.NaviUtils.RECORD_LOG = enabled;
    }

    public void setPhoneNumber(String phoneNumber) {
        n3.NaviUtils.DidiPhoneNumber = phoneNumber;
    }

    public void setOrder(ba.OrderInfo orderInfo) {
        ca.NaviGlobals.DidiOrder = orderInfo;
    }

    public void setTravelId(String travelId) {
        n3.NaviUtils.DidiTraverId = travelId;
    }

    public void setKeepPlaceholder(boolean keepPlaceholder) {
        this.keepPlaceholder = keepPlaceholder;
    }

    public void setMapViewUpdater(t2.MapViewUpdater mapViewUpdater) {
        this.mapViewUpdater = mapViewUpdater;
    }

    public final long getUptimeMillis() {
        return SystemClock.uptimeMillis();
    }

    public int computeShapeOffset(LatLng from, LatLng to) {
        return PassengerCarEngineJNI.computeShapeOffset(from, to);
    }

    public navigation.route.Route getCurrentRoute() {
        return currentRoute;
    }

    /**
     * Estimates the remaining time in seconds, taking the larger of the elapsed-time estimate and the
     * progress-along-route estimate.
     */
    public final long estimateRemainingTime() {
        // route.time is multiplied by 60 and compared with elapsed seconds, so it is treated as
        // minutes. Example: time 10, 120 s elapsed, index 50 of 200 points. By time that is
        // 600-120=480, by progress 600-150=450, and the result is 480.
        int elapsedSeconds = (int) ((getUptimeMillis() - routeStartTime) / 1000L);
        navigation.route.Route route = currentRoute;
        int remainingByTime = route.time * 60 - elapsedSeconds;
        float pointCount = route.points.size();
        float ratio = currentPointIndex / pointCount;
        // Progress is capped at 1 so the progress estimate never goes below zero.
        float progress = ratio > 1.0F ? 1.0F : ratio;
        int time = currentRoute.time;
        return Math.max(remainingByTime, time * 60 - (int) (time * 60 * progress));
    }

    public ArrayList<y9.TrafficStatus> getTrafficSections() {
        return trafficSections;
    }

    /**
     * Without a matcher or a route the index is returned unchanged. Otherwise routeMatcher maps it
     * for the current route id and position.
     */
    public int resolveLaneIndex(int pointIndex, LatLng latLng) {
        return (this.routeMatcher == null || this.currentRoute == null) ? pointIndex : this.routeMatcher.getMatchedIndex(this.currentRoute.getRouteId(), pointIndex, latLng);
    }

    /**
     * Inserts traffic into the current route and posts the result as code 1025. The data argument
     * is not read here. Nothing happens when there is no route or the route has no id.
     */
    public final void updateTraffic(ArrayList<y9.TrafficStatus> traffics, byte[] data) {
        navigation.route.Route route = currentRoute;
        if (route != null && route.getRouteId() != null) {
            trafficSections = (ArrayList) traffics.clone();
            if (routeMatcher == null) {
                // The matcher is created on first use and then kept. clearRoute does not reset it.
                routeMatcher = new RouteInserter();
            }
            RouteInserter.RouteInsertResult result = routeMatcher.insertTraffic(currentRoute, traffics);
            if (result != null && result.insertedTraffics != null) {
                // currentRoute is read again after insertion, and nothing is posted if it has been
                // cleared meanwhile. The 1025 case also checks the route id again.
                navigation.route.Route latestRoute = currentRoute;
                if (latestRoute != null && latestRoute.getRouteId() != null) {
                    Message message = mainHandler.obtainMessage();
                    message.obj = result;
                    message.what = 1025;
                    mainHandler.sendMessage(message);
                }
            }
        }
    }

    /**
     * Draws the bitmap through a BitmapDrawable into a new ARGB_8888 bitmap of the given size,
     * stretching it to fit. Returns null when the bitmap or context is null.
     */
    public final Bitmap scaleBitmap(Context context, Bitmap bitmap, int width, int height) {
        if (bitmap != null && context != null) {
            Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            Bitmap scaled = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(scaled);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            return scaled;
        }
        return null;
    }

    /**
     * Drops queued messages by code so listeners get no stale callbacks after teardown. Only
     * mainHandler is cleared.
     */
    public void removeAllMessages() {
        mainHandler.removeMessages(1001);
        mainHandler.removeMessages(1002);
        mainHandler.removeMessages(1003);
        mainHandler.removeMessages(1004);
        mainHandler.removeMessages(1005);
        mainHandler.removeMessages(1006);
        mainHandler.removeMessages(1007);
        mainHandler.removeMessages(1008);
        mainHandler.removeMessages(1009);
        mainHandler.removeMessages(1010);
        mainHandler.removeMessages(1011);
        mainHandler.removeMessages(1012);
        mainHandler.removeMessages(1013);
        mainHandler.removeMessages(1014);
        mainHandler.removeMessages(1015);
        mainHandler.removeMessages(1018);
        mainHandler.removeMessages(1019);
        mainHandler.removeMessages(1020);
        mainHandler.removeMessages(1021);
        mainHandler.removeMessages(1022);
        mainHandler.removeMessages(1024);
        mainHandler.removeMessages(1025);
        mainHandler.removeMessages(1026);
        mainHandler.removeMessages(1029);
        mainHandler.removeMessages(1030);
        mainHandler.removeMessages(1033);
        mainHandler.removeMessages(1035);
        mainHandler.removeMessages(1036);
        mainHandler.removeMessages(1037);
        mainHandler.removeMessages(2001);
        mainHandler.removeMessages(4001);
    }

    public void markArrivedDestination() {
        HWLog.log("cyrilor", "set boArrivedDestination=true");
        // Sets a static flag shared by every instance.
        ca.NaviGlobals.boArrivedDestination = true;
    }

    /**
     * Copies position, accuracy, altitude, direction and speed into a GpsLocation and feeds it to
     * the engine. dr_type and data are not used.
     */
    public void updateLocation(ba.NaviLocation locInfo, int dr_type, String data) {
        j5.GpsLocation gpsLocation = new j5.GpsLocation();
        gpsLocation.longitude = locInfo.getLongitude();
        gpsLocation.latitude = locInfo.getLatitude();
        gpsLocation.accuracy = locInfo.accuracy;
        gpsLocation.altitude = locInfo.altitude;
        gpsLocation.direction = locInfo.direction;
        gpsLocation.speed = locInfo.getSpeed();
        this.carEngine.updateLocation(gpsLocation);
    }

    /**
     * Maps lane type codes. Example: 1 becomes 0, 2 becomes 1, 3 becomes 2, 4 stays 4, and
     * anything else becomes 3.
     */
    public final int convertLaneType(int laneType) {
        switch (laneType) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 4;
            default:
                return 3;
        }
    }

    /**
     * A null context skips all setup, including registering engineCallback and offRouteForwarder
     * with carEngine. In that case no engine callbacks reach the listeners.
     */
    public final void initContext(Context context) {
        if (context == null) {
            return;
        }
        // The application context is kept rather than the given one, and is later used to load
        // lane images.
        this.appContext = context.getApplicationContext();
        mainThreadHandler = new Handler(context.getApplicationContext().getMainLooper());
        carEngine.setCallback(engineCallback);
        carEngine.setResultListener(offRouteForwarder);
        g3.BitmapUtils.init(context);
        NetUtil.initNet(context.getApplicationContext(), MapUtil.getUserAgent());
        // Resets the destination id read by getDestinationId. updateDestinationTime sets it again.
        n3.NaviUtils.DidiDestinationId = 0L;
        n3.NaviUtils.strNetType = HWSystem.getNetworkType();
        n3.NaviUtils.strPackageName = HWSystem.getPackageName();
        // Created only if none exists, so setRoutePoints and setNavigationJson have a helper to
        // forward to.
        if (this.trafficHelper == null) {
            this.trafficHelper = new navi.route.TrafficHelper(null, false);
        }
    }

    /**
     * Computes tile sizes from dp. At density 2.0 that gives end tiles 70 px wide, middle tiles 64
     * px and height 88 px, with 32*2+0.5 truncated to 64. Loads the three background tiles once.
     */
    public final void loadLaneBitmaps(Context context) {
        if (context != null && !this.laneBitmapsLoaded) {
            this.laneEndWidth = dpToPx(context, 35.0f);
            this.laneMiddleWidth = dpToPx(context, 32.0f);
            this.laneHeight = dpToPx(context, 44.0f);
            this.leftLaneBitmap = loadBitmap(context, "lane_bg_left.9.png", this.laneEndWidth, this.laneHeight);
            this.rightLaneBitmap = loadBitmap(context, "lane_bg_right.9.png", this.laneEndWidth, this.laneHeight);
            this.middleLaneBitmap = loadBitmap(context, "lane_bg_middle.9.png", this.laneMiddleWidth, this.laneHeight);
            this.laneBitmapsLoaded = true;
        }
    }

    public void reportEvent(String str, int i, String str2) {
    }

    /**
     * Returns null when the name or context is null, or when the drawable cannot be loaded.
     * Otherwise the drawable is drawn stretched into a new bitmap of the given size.
     */
    public final Bitmap loadBitmap(Context context, String name, int width, int height) {
        if (name == null || context == null) {
            return null;
        }
        Drawable drawable = n3.NaviUtils.loadDrawable(context, name);
        if (drawable == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Returns one image per lane. It returns null when the lane or flag array is null, and also
     * when the two arrays differ in length.
     */
    public Bitmap[] buildLaneBitmaps(char[] laneChars, char[] flagChars, char[] propertyChars) {
        Bitmap[] laneBitmaps = null;
        if (laneChars != null && flagChars != null) {
            int length = laneChars.length;
            if (flagChars.length != length) {
                return null;
            }
            laneBitmaps = new Bitmap[length];
            for (int i = 0; i < length; i++) {
                boolean isBus;
                // A null or shorter property array throws here, and the lane is then treated as a
                // non-bus lane.
                try {
                    isBus = propertyChars[i] == '1';
                } catch (Exception e) {
                    isBus = false;
                }
                String fileName = buildLaneFileName(laneChars[i], flagChars[i], isBus);
                // The first try uses the file name built from the lane and flag characters. On
                // success the image goes through BitmapUtils.convert.
                Bitmap bitmap = n3.NaviUtils.loadBitmap(this.appContext, fileName, false);
                laneBitmaps[i] = bitmap;
                if (bitmap != null) {
                    laneBitmaps[i] = g3.BitmapUtils.convert(bitmap);
                } else {
                    if (isBus) {
                        laneBitmaps[i] = n3.NaviUtils.loadBitmap(this.appContext, "lane_d_bus.png", false);
                    } else {
                        laneBitmaps[i] = n3.NaviUtils.loadBitmap(this.appContext, "lane_d.png", false);
                        this.missingLaneCount++;
                    }
                    Bitmap fallback = laneBitmaps[i];
                    if (fallback != null) {
                        laneBitmaps[i] = g3.BitmapUtils.convert(fallback);
                    }
                }
            }
        }
        return laneBitmaps;
    }

    public boolean isCustomLaneEnabled() {
        return false;
    }

    /**
     * Builds the combined lane image. Returns null when the lane or flag string is empty, when
     * their lengths differ, or when combining throws.
     */
    public final Bitmap buildLaneBitmap(a3.LaneInfo laneInfo) {
        if (laneInfo != null) {
            String lane = laneInfo.lane;
            if (lane != null && lane.length() != 0) {
                String newFlag = laneInfo.newFlag;
                if (newFlag != null && newFlag.length() != 0) {
                    int length = laneInfo.lane.length();
                    if (laneInfo.newFlag.length() != length) {
                        return null;
                    }
                    char[] laneChars = laneInfo.lane.toCharArray();
                    char[] emptyChars = "".toCharArray();
                    String flag = laneInfo.newFlag;
                    char[] flagChars = flag != null && flag.length() > 0
                            ? laneInfo.newFlag.toCharArray() : emptyChars;
                    char[] propertyChars = laneInfo.property.toCharArray();
                    // Called first because combineLaneBitmaps reads the tile sizes and background
                    // tiles that this sets.
                    loadLaneBitmaps(this.appContext);
                    Bitmap[] bitmaps = buildLaneBitmaps(laneChars, flagChars, propertyChars);
                    // Any exception while drawing the combined bitmap is caught and turned into a
                    // null result.
                    try {
                        return combineLaneBitmaps(bitmaps);
                    } catch (Exception e) {
                        return null;
                    }
                }
            }
        }
        return null;
    }

    public String getVersion() {
        return "0.1.8";
    }

    public void updateDestinationTime() {
        n3.NaviUtils.DidiDestinationId = HWSystem.currentTime();
    }

    /**
     * Builds asset names. Examples: lane 'A' with flag '0' gives lane_a.png, flag 'B' gives
     * lane_a_b.png, and a bus lane gives lane_a_bus.png whatever the flag.
     */
    public final String buildLaneFileName(char lane, char flag, boolean isBus) {
        StringBuffer stringBuffer = new StringBuffer("lane_");
        stringBuffer.append(String.valueOf(lane).toLowerCase());
        if (isBus) {
            return stringBuffer.append("_bus.png").toString();
        }
        if (flag == '0') {
            return stringBuffer.append(".png").toString();
        }
        return stringBuffer.append("_").append(String.valueOf(flag).toLowerCase()).append(".png").toString();
    }

    public Context getContext() {
        return this.appContext;
    }

    /**
     * Adds 0.5 before truncating, which rounds to the nearest pixel. Example: 35 dp at density 3.0
     * gives 105.5, so 105.
     */
    public final int dpToPx(Context context, float dp) {
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Runs the engine match synchronously and fills the caller's AttachInfo. Unlike
     * onUpdateMapView, no route id check or adjustIndex remapping is applied. Returns the engine's
     * result.
     */
    public boolean fillLocationResult(ba.NaviLocation locInfo, ba.AttachInfo getInfo) {
        v2.MatchResult matchResult = new v2.MatchResult();
        j5.GpsLocation gpsLocation = new j5.GpsLocation();
        gpsLocation.longitude = locInfo.getLongitude();
        gpsLocation.latitude = locInfo.getLatitude();
        gpsLocation.accuracy = locInfo.accuracy;
        gpsLocation.altitude = locInfo.altitude;
        gpsLocation.direction = locInfo.direction;
        gpsLocation.speed = locInfo.getSpeed();
        boolean matched = this.carEngine.matchLocation(gpsLocation, matchResult);
        getInfo.attached = new LatLng(matchResult.attached);
        getInfo.direction = matchResult.roadDirection;
        getInfo.isValidAttach = matchResult.isValidAttach;
        getInfo.location = new LatLng(matchResult.location);
        getInfo.prePointIndex = matchResult.prePointIndex;
        getInfo.velocity = matchResult.velocity;
        getInfo.shapeOffset = matchResult.shapeOffset;
        return matched;
    }

    /**
     * Posts the list as code 1026, so trafficShapes is set on the handler's thread.
     */
    public final void sendTrafficMessage(ArrayList<y9.TrafficShape> shapes) {
        Message message = this.mainHandler.obtainMessage();
        message.obj = shapes;
        message.what = 1026;
        this.mainHandler.sendMessage(message);
    }

    /**
     * Example with four lanes and widths 70/64: the total width is 70+64+64+70=268, and the lanes
     * start at x 0, 70, 134 and 198. A single lane is treated as the left end only.
     */
    public final Bitmap combineLaneBitmaps(Bitmap[] laneBitmaps) {
        if (laneBitmaps == null || laneBitmaps.length < 1) {
            return null;
        }
        int length = laneBitmaps.length;
        int totalWidth = 0;
        for (int i = 0; i < length; i++) {
            // The first and last lanes use the end width and the inner lanes use the middle width.
            // The drawing loop below advances x by the same rule.
            totalWidth += i != 0 && i != length - 1 ? this.laneMiddleWidth : this.laneEndWidth;
        }
        Bitmap bitmap = Bitmap.createBitmap(totalWidth, this.laneHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int x = 0;
        for (int i = 0; i < length; i++) {
            // Index 0 is checked first, so with one lane only the left tile is drawn.
            if (i == 0) {
                if (this.leftLaneBitmap != null) {
                    canvas.drawBitmap(this.leftLaneBitmap, x, 0.0f, null);
                }
            } else if (i == length - 1) {
                if (this.rightLaneBitmap != null) {
                    canvas.drawBitmap(this.rightLaneBitmap, x, 0.0f, null);
                }
            } else if (this.middleLaneBitmap != null) {
                canvas.drawBitmap(this.middleLaneBitmap, x, 0.0f, null);
            }
            if (laneBitmaps[i] != null) {
                // Each lane image is drawn 4 px below the top of its background tile.
                canvas.drawBitmap(laneBitmaps[i], x, 4.0f, null);
            }
            x += i != 0 && i != length - 1 ? this.laneMiddleWidth : this.laneEndWidth;
        }
        canvas.save();
        canvas.restore();
        return bitmap;
    }

    /**
     * Clears both routes and resets per-route progress, so later map-view updates and traffic
     * results no longer match any route id. Registered listeners and routeMatcher are kept.
     */
    public void clearRoute() {
        HWLog.log("hw", "clearRoute");
        HWLog.log("cyrilor", "clearRoute naviRouteOrinal=null");
        this.originalRoute = null;
        this.currentRoute = null;
        // The list is emptied in place instead of being replaced, so the list passed to
        // sendTrafficMessage is cleared as well.
        if (this.trafficShapes != null) {
            this.trafficShapes.clear();
        }
        this.currentPointIndex = 0;
        this.attachedPoint = null;
        this.pendingRouteEvents = 0;
        this.trafficUpdatePending = false;
    }

    public final long getDestinationId() {
        return n3.NaviUtils.DidiDestinationId;
    }

    /**
     * Parses the route id as a long. A missing route, or an id that is empty or not numeric, gives
     * 0.
     */
    public long getCurrentRouteId() {
        navigation.route.Route route = this.currentRoute;
        if (route == null) {
            HWLog.log("hw", "getCurrentRouteId null");
            return 0L;
        }
        try {
            return Long.valueOf(route.getRouteId());
        } catch (Exception e) {
            HWLog.log("hw", "getCurrentRouteId exception routeId:" + route.getRouteId());
            return 0L;
        }
    }

    /**
     * Returns null for a null or empty list. Null entries are skipped, and each remaining point is
     * wrapped in a new LatLng.
     */
    public final ArrayList<LatLng> copyPoints(ArrayList<LatLng> points) {
        if (points == null) {
            return null;
        }
        int size = points.size();
        if (size <= 0) {
            return null;
        }
        ArrayList<LatLng> copy = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            LatLng latLng = points.get(i);
            if (latLng != null) {
                copy.add(new LatLng(latLng));
            }
        }
        return copy;
    }

    /**
     * Builds a match that treats the given point as both the raw and the attached position. It is
     * marked valid with zero velocity and the current time, and set on the engine directly.
     */
    public void feedLocation(LatLng latLng, int prePointIndex, int shapeOffset, float direction) {
        v2.MatchResult matchResult = new v2.MatchResult();
        matchResult.location = new LatLng(latLng);
        matchResult.locationDirection = direction;
        matchResult.isValidAttach = true;
        matchResult.attached = matchResult.location;
        matchResult.velocity = 0.0f;
        matchResult.prePointIndex = prePointIndex;
        matchResult.roadDirection = direction;
        matchResult.timeStamp = HWSystem.currentTime();
        matchResult.shapeOffset = shapeOffset;
        this.carEngine.setMatchResult(matchResult);
    }

    public void setUiListener(ba.NavigationListener navigationListener) {
        this.uiListener = navigationListener;
    }

    public void setEventListener(EngineResultListener engineResultListener) {
        this.eventListener = engineResultListener;
    }

    public void setTrafficCallback(ba.TrafficCallback trafficCallback) {
        this.trafficCallback = trafficCallback;
    }

    public void setNavListener(ba.NavigationListener navigationListener) {
        this.navListener = navigationListener;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * A null descriptor is ignored. Otherwise the route is replaced and the per-route state and
     * both start times are reset.
     */
    public void setRoute(RoutePlanDescriptor routePlanDescriptor, boolean isOffRoute) {
        HWLog.log("hw", "setRoute route:" + (routePlanDescriptor == null) + " isOffRoute:" + isOffRoute);
        HWLog.log("cyrilor", "setRoute naviRouteOrinal:" + routePlanDescriptor);
        if (routePlanDescriptor != null) {
            // During a reroute (isOffRoute true) originalRoute keeps the route set before it.
            if (!isOffRoute) {
                this.originalRoute = routePlanDescriptor.route;
            }
            this.currentRoute = routePlanDescriptor.route;
            if (this.trafficShapes != null) {
                this.trafficShapes.clear();
            }
            this.currentPointIndex = 0;
            this.attachedPoint = null;
            this.pendingRouteEvents = 0;
            this.trafficUpdatePending = false;
            this.routeStartTime = getUptimeMillis();
            this.simulateStartTime = getUptimeMillis();
        }
    }

    public void setNavigationJson(com.didi.navi.outer.json.NavigationJson navigationJson) {
        this.navigationJson = navigationJson;
        navi.route.TrafficHelper helper = this.trafficHelper;
        if (helper != null) {
            helper.setNavigationJson(navigationJson);
        }
    }

    /**
     * Copies the items into a new list before passing them on, so updateTraffic's clone and
     * insertion work on that list. A null list is ignored.
     */
    public void updateTrafficItems(List<y9.TrafficStatus> traffics) {
        if (traffics == null) {
            return;
        }
        ArrayList<y9.TrafficStatus> items = new ArrayList<>();
        items.addAll(traffics);
        updateTraffic(items, null);
    }

    /**
     * Traffic is updated only when parsing returns data. The traffic list then comes from the
     * parser's traffics field.
     */
    public void updateTrafficData(byte[] data) {
        byte[] parsed = trafficParser.parseRouteData(data);
        if (parsed != null) {
            updateTraffic(trafficParser.traffics, parsed);
        }
    }

    /**
     * The broadcaster is initialised as soon as it is set. Passing null simply removes it.
     */
    public void setVoiceBroadcaster(ba.VoiceBroadcaster voiceBroadcaster) {
        this.voiceBroadcaster = voiceBroadcaster;
        if (voiceBroadcaster != null) {
            voiceBroadcaster.init();
        }
    }

    /**
     * Needs a route. Only the two start times are reset, and the engine is not started.
     */
    public void simulateNavi() {
        HWLog.log("hw", "simulateNavi");
        if (this.currentRoute == null) {
            return;
        }
        this.routeStartTime = getUptimeMillis();
        this.simulateStartTime = getUptimeMillis();
    }

    /**
     * setRoute must come first. Without a current route it reports an error and returns without
     * starting the engine.
     */
    public void startNavi() {
        HWLog.log("hw", "startNavi");
        navigation.route.Route route = this.currentRoute;
        if (route == null) {
            com.didi.hawiinav.common.utils.ErrorLog.report("NavigationEasyManager:this.naviRouteCurrent == null");
            return;
        }
        this.carEngine.startNavi(route);
        this.routeStartTime = getUptimeMillis();
        this.simulateStartTime = getUptimeMillis();
    }

    public void stopNavi() {
        HWLog.log("hw", "stopNavi");
        this.carEngine.stopNavi();
    }

    public void stopSimulateNavi() {
        HWLog.log("hw", "stopSimulateNavi");
    }

    /**
     * Converts a voice message into a VoiceItem for the broadcaster. Nothing happens without a
     * broadcaster or message.
     */
    public void playVoice(x9.VoiceMessage voiceMessage) {
        if (this.voiceBroadcaster != null && voiceMessage != null) {
            String text = voiceMessage.text;
            // When keepPlaceholder is false, every occurrence of the marker is replaced by a fixed
            // character before playback.
            String spokenText = !this.keepPlaceholder ? text.replace("[p0]", "\uff0c") : text;
            // The beep asset path is looked up from the message's beep value and sent along with
            // the beep value itself.
            String assetPath = z2.BeepAssets.getAssetPath(voiceMessage.messageBeep);
            ba.VoiceItem voiceItem = new ba.VoiceItem();
            voiceItem.eventId = voiceMessage.eventId;
            voiceItem.text = spokenText;
            voiceItem.assetPath = assetPath;
            voiceItem.beepType = voiceMessage.messageBeep;
            voiceItem.priority = voiceMessage.priority;
            voiceItem.subType = voiceMessage.subType;
            voiceItem.distanceKind = voiceMessage.distanceKind;
            voiceItem.eventIdRaw = voiceMessage.eventIdRaw;
            voiceItem.mp3Data = voiceMessage.mp3Data;
            voiceItem.modifyMode = voiceMessage.modifyMode;
            voiceItem.voiceDataOff = voiceMessage.voiceDataOff;
            voiceItem.voiceDataLen = voiceMessage.voiceDataLen;
            this.voiceBroadcaster.play(voiceItem);
            com.didi.hawaii.utils.DebugTrace.record("SDK\u8bed\u97f3\u64ad\u62a5\u56de\u8c03", voiceItem.text);
        }
    }

    public void writeNaviLog(String text) {
        n3.NaviUtils.writeLog("nv.log", text);
    }

    /**
     * Writes the route coordinates to the log in chunks of 100 points.
     */
    public void logRouteCoords(RoutePlanDescriptor routePlanDescriptor) {
        // Example: 250 non-null points produce a log write when the 101st point arrives, another
        // at the 201st, and a final one for the last 50. Each point adds "lat,lng," with a
        // trailing comma.
        if (routePlanDescriptor == null) {
            return;
        }
        List<LatLng> routePoints = routePlanDescriptor.getRoutePoints();
        if (routePoints == null) {
            return;
        }
        int size = routePoints.size();
        String coords = "";
        int count = 0;
        for (int i = 0; i < size; i++) {
            LatLng latLng = routePoints.get(i);
            if (latLng != null) {
                // The chunk is written before the 101st point is appended. Null points are skipped
                // and do not count.
                if (count == 100) {
                    n3.NaviUtils.writeLog("navicoords", coords);
                    coords = "";
                    count = 0;
                }
                coords = coords + latLng.latitude + "," + latLng.longitude + ",";
                count++;
            }
        }
        // Flushes the last partial chunk, and writes nothing when no point was appended.
        if (!coords.equals("")) {
            n3.NaviUtils.writeLog("navicoords", coords);
        }
    }
}
