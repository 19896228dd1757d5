/*
 * Moves the navigation map camera each time the car marker moves. updateCarPosition checks whether
 * the car barely moved since the last fix. applyCarPosition records the car's shape-point index
 * and offset around the call, then either updateCarView (plain follow) or updateBestView (the 3D
 * best view) computes a bearing, a tilt and a zoom level and hands them to moveMapCamera. The best
 * view sorts the car into drive, prepare or execute by distance to the next intersection, smooths
 * and stabilizes the bearing, takes the tilt from computeAngleLimit, and fits the level so the car
 * and points of interest stay inside the screen margins. State carried between fixes (bind
 * indices, last angle, last tilt, current level, previous and current intersection, view state)
 * makes call order matter, and until both margin rects are set, level fitting uses a top inset of
 * 0 and computeFovAngle reports -1. DebugOverlay draws a text panel and two margin lines over the
 * map only when the debug switch is on.
 */
package i3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Pair;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hawaii.basic.NetConfig;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.CollectionsUtils;
import com.didi.hawaii.utils.DisplayUtils;
import com.didi.hawaii.utils.HWSystem;
import com.didi.map.common.ApolloHawaii;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.LatLng;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 负责最佳视角的功能实现
 *
 *
 * 被触发的频率：车子图标动一次，就触发一次。
 */
public final class BestViewController {
    /**
     * best view 功能debug开关
     */
    public static final boolean DEBUG = ApolloHawaii.isBestViewDebug();
    public static final String TAG = "BestView";

    @NonNull
    public final NaviMapView mapView;
    @NonNull
    public final NaviEngine engine;

    /**
     * Cubic curve with control points (0,0.5) and (1,0.5): it rises fast, flattens in the middle
     * and rises again; input 0.5 returns 0.5, so computeAngleLimit gives 17.5 for upDis 50.
     */
    public static final PathInterpolator INTERPOLATOR = new PathInterpolator(0, 0.5f, 1f, 0.5f);

    /**
     * 2D边距和3D偏移，未设置时各边为Integer.MIN_VALUE
     */
    public final Rect margin2D = new Rect(Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
    /**
     * Each side stays Integer.MIN_VALUE until setMargin3DOffset runs; isRectValid then reports
     * unset, and level fitting and getFov code fall back to a top inset of 0 or to -1.
     */
    public final Rect margin3D = new Rect(Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);

    //静态参数，通过setSmoothFactor修改，用于动画参数的调整
    public static float defaultSmoothFactor = 0.5f;

    /**
     * Compared with the intersection's connectionLength in updateBestView; above it longRamp is
     * set, which makes the level methods return one below the cap when called with the ramp flag.
     */
    public static final float LONG_RAMP_THRESHOLD = 100f;

    //local states
    public float lastAngle = 0;
    /**
     * True while the car is in the execute state and the next special turn's target sits just
     * ahead of the car on screen; moveMapCamera then uses follow mode 0.
     */
    public boolean nearTurn = false;
    /**
     * Raised only on the fix that first turns nearTurn on; moveMapCamera consumes it by skipping
     * one follow-mode-0 call and clearing it.
     */
    public boolean skipNextAnimation = false;
    /**
     * Instance copy passed to the camera; setSmoothFactor changes both it and the static default,
     * while updateCarView reads the static default.
     */
    public float smoothFactor = defaultSmoothFactor;

    //屏幕的FOV角度
    public float cachedFovAngle = -1;

    /**
     * Every DebugOverlay method returns at once when debugging is off, so calls from the margin
     * setters and view updates do nothing then.
     */
    public final DebugOverlay debugView = new DebugOverlay();

    /**
     * Recomputed on every best-view update from the next intersection's connectionLength.
     */
    public boolean longRamp;

    /**
     * Level cap used instead of the normal maximum while bigMode is on; setBigMode may lower it
     * from the screen share.
     */
    public float maxScaleInBigMode = 18f;
    public boolean bigMode = false;
    /**
     * When true, updateBestView frames the map view's default position instead of a jam end or the
     * route arrow's furthest point.
     */
    public boolean useNavigationLevel = false;
    /**
     * Landscape forces computeAngleLimit to a fixed tilt of 30 regardless of the turn or distance.
     */
    public boolean landscape = false;
    /**
     * Cleared and refilled on each view update when debugging, then written to the log as one
     * entry.
     */
    public final StringBuilder debugLog = new StringBuilder();
    //最近一次的地图缩放等级
    public float currentLevel = 0f;
    /**
     * Tilt chosen by the previous best-view update; reused by the direct-move path and while
     * turning out of the execute state, and set to 35 at construction and for a null route.
     */
    public float lastAngleLimit;

    public static final int DEFAULT_NAV_LEVEL = 18;
    public static final int DEFAULT_SIDE_MARGIN = 20;

    /**
     * State for stabilizeAngle: rawAngle is the previous input, stableAngle the angle handed out,
     * angleStableCount the run of inputs equal to rawAngle, angleInit whether stableAngle is
     * seeded; resetStatus clears only angleInit.
     */
    public float rawAngle = 0f;
    public float stableAngle = 0f;
    public boolean angleInit = false;
    public int angleStableCount = 0;
    /**
     * smoothAngle keeps the bearing toward the target only when its gap to the car heading lies
     * between 0.25 and 1.5 times the half field of view.
     */
    public static final float ANGLE_TOLERANCE_RATIO = 1.5f;
    public static final float ANGLE_RATIO_MIN = 0.25f;
    /**
     * Used as a tilt value (initial lastAngleLimit and the null-route tilt), not as a zoom level.
     */
    public static final int MAX_SCALE_LEVEL_VALUE = 35;
    public static final float SHORT_DISTANCE = 500F;

    // 大屏模式下的左右边距
    public int bigLeftMargin = 10;
    public int bigRightMargin = 10;
    /**
     * Starts true; shouldStartView and setBigMode can turn it off and nothing here turns it back
     * on. While true the camera gets zero tilt and the config's start scale.
     */
    public boolean startView = true;
    /**
     * Marker to distance limit from the route end; read by buildEndViewPairs when a ramp is
     * approached.
     */
    public Map<com.didi.map.outer.model.MapElement, Integer> endViewMarkers = null;
    /**
     * first enables the near-previous-point check in updateCarPosition; second is the distance
     * below which two consecutive car points count as close.
     */
    public static final Pair<Boolean, Integer> START_VIEW_CONFIG = com.didi.hawiinav.common.utils.ApolloHawaii.getBestViewNearConfig();
    /**
     * The constructor replaces this with 20 dp converted to pixels.
     */
    public int sideMargin = DEFAULT_SIDE_MARGIN;

    /**
     * Car's shape-point index at the previous fix, or -1 after a reset or route change;
     * moveMapCamera compares it with currentBindIndex to find the shape points passed since then.
     */
    public int lastBindIndex = -1;
    public int currentBindIndex;

    public d3.StartViewConfig viewConfig = new d3.StartViewConfig();
    /**
     * Previous fix's car point, used by updateCarPosition to measure how far the car moved.
     */
    public ba.AttachInfo lastCarPoint;
    public a3.RouteGuide.BaseIntersection prevIntersection;
    public a3.RouteGuide.Intersection currentIntersection;
    /**
     * Target of the intersection seen last; a change here marks that the car moved on to a new
     * intersection.
     */
    public LatLng lastTargetPos;

    /**
     * An overlay with the same route id is ignored so the first one is kept; a different id
     * replaces it and resets lastBindIndex so the next fix can't animate along indices of the old
     * route.
     */
    public final void bindRouteOverlay(RouteInfo routeOverlay) {
        if (this.routeOverlay == null) {
            this.routeOverlay = routeOverlay;
        }else if (!this.routeOverlay.getRouteId().equals(routeOverlay.getRouteId())) {
            this.routeOverlay = routeOverlay;
            lastBindIndex = -1;//reset this index
        }
    }

    /**
     * resetStatus runs first, then tilt starts at 35 and level at 18, and the margins are
     * converted from dp to pixels with the engine's context.
     */
    public BestViewController(@NonNull NaviMapView mapView, @NonNull NaviEngine engine) {
        this.mapView = mapView;
        this.engine = engine;
        resetStatus();
        lastAngleLimit = MAX_SCALE_LEVEL_VALUE;
        currentLevel = DEFAULT_NAV_LEVEL;

        //新建时初始化各个边距
        Context context = engine.getContext();
        bigLeftMargin = DisplayUtils.dip2px(context, 68);
        bigRightMargin = DisplayUtils.dip2px(context, 55);
        sideMargin = DisplayUtils.dip2px(context, DEFAULT_SIDE_MARGIN);
    }

    /**
     * 判断坐标是否有效，经纬度为-1表示无效
     */
    public static boolean isValidLatLng(LatLng latLng) {
        return latLng != null && latLng.longitude != -1 && latLng.latitude != -1;
    }

    /**
     * turnIcon为4或85~89时视为特殊转向
     */
    public static boolean isSpecialTurn(int turnICon) {
        // Special turns are excluded from start view and continuous-turn checks, and they are the
        // only turns for which isNearNextTurn can return true.
        return turnICon == 4 || (turnICon >= 85 && turnICon <= 89);
    }

    /**
     * 是否开启了best view调试
     */
    public static boolean isDebug() {
        return DEBUG;
    }

    /**
     * 判断边距是否已经设置
     */
    public static boolean isRectValid(@NonNull Rect rect) {
        // A rect counts as set only when all four sides differ from Integer.MIN_VALUE; three set
        // sides are not enough.
        return rect.top != Integer.MIN_VALUE && rect.bottom != Integer.MIN_VALUE &&
                rect.left != Integer.MIN_VALUE && rect.right != Integer.MIN_VALUE;
    }

    /**
     * 根据状态和距离计算俯仰角
     */
    public final float computeAngleLimit(int turnIcon, double upDis) {
        // Landscape is checked first, so it overrides every icon and distance.
        if (landscape) {
            return 30;
        }
        if (turnIcon == 4) {
            return 0;
        } else if (turnIcon == 3) {
            // Example: upDis 50 gives progress 0.5, the interpolator returns 0.5, tilt 17.5; upDis
            // 150 clips to 1 and gives 35.
            float progress = (float) (upDis / 100);
            progress = Math.max(0, Math.min(progress, 1));//clip to 0-1
            float factor = INTERPOLATOR.getInterpolation(progress);
            return 35f * factor;
        }
        // Exponential decay clamped to [20, 35]: upDis 0 gives 54.7, clamped to 35; upDis 2000
        // gives about 24.6; upDis 5000 gives about 7.4, raised to 20.
        return (float) Math.max(20D, Math.min(35D, 54.746D * Math.exp(-0.0004D * upDis)));
    }

    /**
     * updateBestView also adds this to the previous intersection's actionLength when deciding to
     * return to the drive state.
     */
    public static final int DEFAULT_ANGLE_LIMIT = 30;

    /**
     * View states kept in viewState; updateBestView produces only drive, prepare and execute, and
     * updateCarView passes show to computeCameraLevel, which ignores the state.
     */
    public static final int STATE_DRIVE = 1;
    public static final int STATE_PREPARE = 2;
    public static final int STATE_EXECUTE = 3;
    public static final int STATE_TURN = 4;
    public static final int STATE_SHOW = 5;

    /**
     * Distance within which a ramp turn (icons 60 to 62) counts as being approached in
     * isRampApproach.
     */
    public static final int TURN_DISTANCE_THRESHOLD = 300;
    public static final int TURN_ANGLE_LIMIT = 30;

    public int viewState;
    /**
     * Thresholds on segmentLeftDistance in updateBestView: above 200 drive, between 100 and 200
     * prepare, below 100 execute.
     */
    public static final float NEAR_DISTANCE = 200.0f;
    public static final float MID_DISTANCE_THRESHOLD = 100f;
    public static final float FAR_DISTANCE_THRESHOLD = 3000f;

    /**
     * 重置最佳视角的状态
     */
    public void resetStatus() {
        if (DEBUG) {
            HWLog.d(TAG, "resetStatus");
        }
        // Clearing lastTargetPos together with both intersections keeps the rule that
        // currentIntersection is non-null whenever lastTargetPos is, which updateBestView relies
        // on.
        lastTargetPos = null;
        currentIntersection = null;
        prevIntersection = null;
        viewState = STATE_DRIVE;
        lastBindIndex = -1;
        angleInit = false;
    }

    /**
     * Start view applies only to non-special turns, when the config enables it, and while the
     * car's route distance from the first route point is below startDist; the config is re-read
     * into viewConfig on each call so its scale is current.
     */
    public final boolean shouldStartView(a3.RouteGuide.Intersection intersection, ba.AttachInfo carPoint) {

        if (isSpecialTurn(intersection.turnIcon)) {
            return false;
        }

        viewConfig = com.didi.hawiinav.common.utils.ApolloHawaii.getStartViewConfig();
        if (!viewConfig.openStartView) {
            return false;
        }

        navigation.route.Route routeInfo = engine.getCurrentRoute();
        if (CollectionsUtils.isEmpty(routeInfo.points)) {
            return false;
        }

        LatLng startPoint = routeInfo.points.get(0);
        // computeDistance writes its result into this single-element array.
        int[] dis_from_start = new int[1];
        engine.computeDistance(0, 0d, startPoint, carPoint.prePointIndex,
                carPoint.shapeOffset, carPoint.attached, dis_from_start);
        return dis_from_start[0] < viewConfig.startDist;
    }

    /**
     * The top debug line marks the combined 2D and 3D top inset, the bottom line the 2D top alone;
     * a field of view already cached by computeFovAngle is not recomputed.
     */
    public void setMargin2D(int l, int r, int t, int b) {
        margin2D.left = l;
        margin2D.right = r;
        margin2D.top = t;
        margin2D.bottom = b;

        HWLog.d(TAG, "setMargin2D l=" + l + "|r=" + r + "|t=" + t + "|b=" + b);

        debugView.setTopLineTop(margin2D.top + margin3D.top);
        debugView.setBottomLineTop(margin2D.top);
    }

    /**
     * Only the top debug line depends on the 3D offset, so the bottom line is left where it is.
     */
    public void setMargin3DOffset(int l, int r, int t, int b) {
        margin3D.left = l;
        margin3D.right = r;
        margin3D.top = t;
        margin3D.bottom = b;

        HWLog.d(TAG, "setMargin3DOffset l=" + l + "|r=" + r + "|t=" + t + "|b=" + b);

        debugView.setTopLineTop(margin2D.top + margin3D.top);
    }

    /**
     * 车标位置更新的入口
     */
    public void updateCarPosition(boolean stTurn, ba.AttachInfo stCarPoint, RouteInfo routeOverlay,
                                  @Nullable a3.RouteGuide.Intersection nextIntersection) {
        // When enabled and the car moved less than the configured distance since the last fix,
        // showend is true, which lets updateBestView animate on a locked map; the first fix has no
        // last point and always passes false.
        if (START_VIEW_CONFIG.first && stCarPoint != null && lastCarPoint != null &&
                i4.GeoMath.distance(stCarPoint.attached, lastCarPoint.attached) < START_VIEW_CONFIG.second) {
            applyCarPosition(stTurn, stCarPoint, true, routeOverlay, nextIntersection);
        } else {
            applyCarPosition(stTurn, stCarPoint, false, routeOverlay, nextIntersection);
        }
    }

    public RouteInfo routeOverlay;
    public double lastShapeOffset;

    /**
     * Detaches the debug views, or only drops their references when the map or its view is
     * missing, and forgets the bound route; per-route view state is cleared by resetStatus.
     */
    public void reset(){
        debugView.detach(mapView.getDidiMap() == null ? null : mapView.getDidiMap().getMapView());
        lastBindIndex = -1;
        routeOverlay = null;
    }

    /**
     * Straight distance from pos to the last point of the current route, compared with dis; false
     * without a route or points.
     */
    public final boolean isNearEnd(LatLng pos, int dis) {
        navigation.route.Route routeInfo = engine.getCurrentRoute();
        if (routeInfo == null || routeInfo.points.isEmpty()) {
            return false;
        }

        LatLng endPos = routeInfo.points.get(routeInfo.points.size() - 1);
        return i4.GeoMath.distance(pos, endPos) < dis;
    }

    /**
     * @param bCurve 是否使用3D最佳视角
     * @param carPoint 车子的位置的对象
     * @param showend 车子与上一次位置是否足够近
     * @param curIntersect 下一道路口的信息
     */
    public void applyCarPosition(boolean bCurve, ba.AttachInfo carPoint, boolean showend, RouteInfo routeOverlay,
                                  @Nullable a3.RouteGuide.Intersection curIntersect) {
        if (routeOverlay != null) {//bind polyline and update overlay
            bindRouteOverlay(routeOverlay);
        }
        // currentBindIndex and lastShapeOffset take this fix's values before the update, while
        // lastBindIndex still holds the previous fix's index; it advances only after the update.
        currentBindIndex = carPoint.prePointIndex;
        lastShapeOffset = carPoint.shapeOffset;
        // bCurve picks the 3D best view; otherwise the plain follow view is used.
        if (bCurve) {
            updateBestView(carPoint, showend, curIntersect);
        } else {
            updateCarView(carPoint);
        }
        lastBindIndex = currentBindIndex;
        lastCarPoint = carPoint;
    }

    /**
     * 非3D视角下，跟随车头方向更新地图
     */
    public final void updateCarView(ba.AttachInfo carPoint) {
        DidiMap didiMap = mapView.getDidiMap();
        if (isDebug()) {
            debugLog.setLength(0);
            debugLog.append("\n----Best View 3D----\n");
        }
        if (didiMap == null || carPoint == null || carPoint.attached == null || !(didiMap instanceof DidiMapExt)) {
            return;
        }
        DidiMapExt mapExt = (DidiMapExt) didiMap;
        // Returns without moving the camera when there is no next intersection, because its target
        // is what the level is fitted to.
        a3.RouteGuide.Intersection intersection = engine.getNextIntersection();
        if (intersection == null) {
            return;
        }
        LatLng carPos = new LatLng(carPoint.attached);
        LatLng targetPos = new LatLng(intersection.targetPos);
        // Map bearing is 360 minus the car direction, used both for rotation and car heading, with
        // zero tilt.
        float angle = 360 - carPoint.direction;
        // Fits car and intersection target into view; the false flags skip the ramp shortcuts and
        // the jam range.
        float level = computeCameraLevel(STATE_SHOW, mapExt, carPos, targetPos, 0, angle, false, false);
        mapView.onLevelChanged(level);
        // Animates only when the map view is locked; otherwise the camera jumps at once.
        moveMapCamera(mapExt, carPos, angle, angle, 0, level, defaultSmoothFactor, nearTurn, mapView.isLocked(), intersection);
        currentLevel = level;
        if (isDebug()) {
            HWLog.d(TAG, debugLog.toString());
        }
    }

    /**
     * 根据车的位置和前方路口计算最佳视角
     *
     * @param stCarPoint 车子的位置的对象
     * @param bNearEnd 车子与上一次位置是否足够近
     * @param stIntersection 下一道路口的信息，为空时从引擎获取
     */
    public final void updateBestView(ba.AttachInfo stCarPoint, boolean bNearEnd, a3.RouteGuide.Intersection stIntersection) {
        DidiMap didiMap = mapView.getDidiMap();
        if (isDebug()) {
            debugLog.setLength(0);
            debugLog.append("\n----Best View 3D----\n");
        }
        if(stCarPoint == null || stCarPoint.attached == null || !(didiMap instanceof DidiMapExt)) {
            return;
        }
        // A coordinate of -1 marks an invalid attach, the same rule as isValidLatLng.
        if(stCarPoint.attached.longitude == -1 || stCarPoint.attached.latitude==-1) {
            return;
        }

        DidiMapExt mapExt = (DidiMapExt) didiMap;
        if (stIntersection == null) {
            stIntersection = engine.getNextIntersection();
        }

        if (stIntersection == null) {
            return;
        }
        // Once false, start view stays off for later fixes.
        if (startView) {
            startView = shouldStartView(stIntersection, stCarPoint);
        }

        if (isDebug()) {
            debugLog.append("startView=").append(startView).append("\n");
        }

        // connectionLength above zero sets inTunnel; above 100 it also sets longRamp.
        boolean inTunnel = stIntersection.connectionLength > 0;
        longRamp = stIntersection.connectionLength > LONG_RAMP_THRESHOLD;

        LatLng carPos = new LatLng(stCarPoint.attached.latitude, stCarPoint.attached.longitude);

        GeoPoint geoPoint = geo.GeoConverter.toGeoPoint(carPos);
        LatLng targetPos = new LatLng(stIntersection.targetPos);
        // A new target position or target coordinate index means the car moved on, so the old
        // current intersection becomes the previous one; lastTargetPos is non-null only together
        // with currentIntersection.
        if (lastTargetPos != null && (!lastTargetPos.equals(stIntersection.targetPos) || currentIntersection.targetCoorIndex != stIntersection.targetCoorIndex)) {
            prevIntersection = currentIntersection;
        }

        lastTargetPos = stIntersection.targetPos;
        currentIntersection = stIntersection;

        // Without a tracked previous intersection, the engine's route progress info is used; if
        // that is null too, distances are measured from route index 0, offset 0.
        if (prevIntersection == null) {
            prevIntersection = engine.getRouteProgressInfo();
            if (prevIntersection != null) {
                HWLog.d(TAG, "previous intersection " + prevIntersection.targetPos + "," + prevIntersection.actionLength + ", " +
                        prevIntersection.targetShapeOffset);
                if (isDebug()) {
                    debugLog.append("use RG's previous intersection: actionLength=").append(prevIntersection.actionLength)
                            .append(", connectionLength=").append(prevIntersection.connectionLength)
                            .append(", targetPos=").append(prevIntersection.targetPos)
                            .append(", targetCoorIndex=").append(prevIntersection.targetCoorIndex);
                }
            }
        }
        double disToNext = stIntersection.segmentLeftDistance;
        if (isDebug()) {
            debugLog.append("disToNext=").append(disToNext).append("\n");
        }

        //距离路口800米以上且有拥堵时按拥堵处理
        boolean hasJam = disToNext > 800 && stIntersection.hasJamSection;

        LatLng furtherPos = targetPos;
        boolean useFurthestPos = false;
        // Framing point priority: the default position when navigation level is on (target if
        // null), the jam end when jammed, the route arrow's furthest point when valid, else the
        // intersection target; only the arrow case sets useFurthestPos.
        if (useNavigationLevel) {
            furtherPos = mapView.getDefaultPosition();
            if (furtherPos == null) {
                furtherPos = targetPos;
            }
        }else if (hasJam) {
            furtherPos = stIntersection.jamSectionEndPoint;
        } else {
            furtherPos = mapExt.getRouteArrowFurthestPoint();
            if (isValidLatLng(furtherPos)) {
                useFurthestPos = true;
            } else {
                furtherPos = targetPos;
            }
        }
        if (isDebug()) {
            debugLog.append("Curr Intersection: actionLength=").append(stIntersection.actionLength)
                    .append(", connectionLength=").append(stIntersection.connectionLength)
                    .append(", targetPos=").append(stIntersection.targetPos)
                    .append(", targetCoorIndex=").append(stIntersection.targetCoorIndex).append("\n");

            if (prevIntersection != null) {
                debugLog.append("Last Intersection: actionLength=").append(prevIntersection.actionLength)
                        .append(", connectionLength=").append(prevIntersection.connectionLength)
                        .append(", targetPos=").append(prevIntersection.targetPos)
                        .append(", targetCoorIndex=").append(prevIntersection.targetCoorIndex).append("\n");
            }
            debugLog.append("Car: pos=").append(carPos)
                    .append(", direction=").append(stCarPoint.direction)
                    .append(", coorIndex=").append(stCarPoint.prePointIndex)
                    .append(", attachValid=").append(stCarPoint.isValidAttach)
                    .append(", shapeOffset=").append(stCarPoint.shapeOffset).append("\n")
                    .append("useFurthestPos=").append(useFurthestPos)
                    .append(", bestViewPoint=").append(furtherPos).append("\n");
        }

        // Both the car's index and the previous intersection's index must lie inside the display
        // route; otherwise nothing else runs for this fix and viewState keeps its old value.
        if (stCarPoint.prePointIndex < engine.getDisplayRoute().points.size() &&
                (prevIntersection == null ? 0 : prevIntersection.targetCoorIndex) < engine.getDisplayRoute().points.size()) {
            // Distance along the display route between the previous intersection's target and the
            // car.
            double disFromPreviousTarget = com.didi.hawiinav.common.utils.RouteDistanceUtils.distanceAlong(engine.getDisplayRoute().points,
                    stCarPoint.prePointIndex, prevIntersection == null ? 0 : prevIntersection.targetCoorIndex, stCarPoint.shapeOffset,
                    prevIntersection == null ? 0 : prevIntersection.targetShapeOffset);
            boolean onRamp = false;
            if (inTunnel && prevIntersection != null) {
                int prevActionLength = prevIntersection.actionLength;
            }
            if (isDebug()) {
                debugLog.append("disFromLast=").append(disFromPreviousTarget)
                        .append(", onRamp=").append(onRamp)
                        .append(", mLongRamp=").append(longRamp).append("\n");
            }


            //根据路口距离计算状态
            boolean useLastAngleLimit = false;
            // Example: previous actionLength 40, car 75 past it, 500 to next: 75 > 70 gives drive;
            // only 50 past it after execute keeps execute and reuses the last tilt. Exactly 200 or
            // 100 match no branch and keep the previous state.
            int carState = viewState;
            if (disToNext > NEAR_DISTANCE) {
                if (disFromPreviousTarget > (prevIntersection == null ? 0 : prevIntersection.actionLength)  + DEFAULT_ANGLE_LIMIT) {
                    carState = STATE_DRIVE;
                } else if (viewState == STATE_EXECUTE) {
                    //turning
                    useLastAngleLimit = true;
                }
            } else if (disToNext < NEAR_DISTANCE && disToNext > MID_DISTANCE_THRESHOLD) {
                carState = STATE_PREPARE;
            } else if (disToNext < MID_DISTANCE_THRESHOLD) {
                carState = STATE_EXECUTE;
            }
            if (isDebug()) {
                if (carState == STATE_DRIVE) {
                    debugLog.append("Enter 驾驶轮 ").append("\n");
                } else if (carState == STATE_PREPARE) {
                    debugLog.append("Enter 准备轮 ").append("\n");
                } else if (carState == STATE_EXECUTE) {
                    debugLog.append("Enter 执行轮 ").append("\n");
                } else if (carState == STATE_TURN) {
                    debugLog.append("Enter 匝道").append("\n");
                }
            }

            // nearTurn needs the execute state and isNearNextTurn; skipNextAnimation is raised
            // only on the change from off to on.
            if (carState == STATE_EXECUTE && isNearNextTurn(stIntersection)) {
                if (!nearTurn) {
                    skipNextAnimation = true;
                }
                nearTurn = true;
            } else {
                nearTurn = false;
            }

            float mapOffset;
            float angle = 360 - stCarPoint.direction;
            // Example: 1500 ahead at level 16 lets smoothAngle swap the heading for the bearing
            // toward the target; within 500, beyond 3000, or at level 18 or more the map follows
            // the heading.
            if (disToNext > 500D && disToNext < 3000D && currentLevel < DEFAULT_NAV_LEVEL) {
                //smooth logic
                mapOffset = 360 - stCarPoint.attached.bearingTo(targetPos);
                float rd = smoothAngle(mapOffset, angle);
                if (isDebug()) {
                    debugLog.append("Enter S: baseAngle=").append(mapOffset).append(", ")
                            .append("carAngle=").append(angle).append(", ")
                            .append("mapAngle=").append(rd).append("\n");
                }
                mapOffset = rd;
            } else {
                //直接对齐到车子的方向
                mapOffset = angle;
            }
            // smoothAngle compares its candidates with this value on the next fix.
            lastAngle = mapOffset;

            boolean locked = mapView.isLocked();
            // When unlocked, the map is centred on the car and rotated at once, before the camera
            // move below.
            if (!mapView.isLocked()) {
                mapExt.setCenter(geoPoint.getLatitudeE6(), geoPoint.getLongitudeE6());
                mapExt.setRotateAngle(mapOffset);
                mapExt.setCenter(geoPoint);
            }

            // Animation needs both a locked map and showend true; otherwise this direct path keeps
            // the previous tilt and level, or the start view's zero tilt and config scale.
            if (!locked || !bNearEnd) {
                //不做动画，直接移动地图
                float angleLimit = startView ? 0 : lastAngleLimit;
                float levelRestore = startView ? viewConfig.scale : currentLevel;
                moveMapCamera(mapExt, carPos, angle, mapOffset, angleLimit, levelRestore, smoothFactor, nearTurn, false, stIntersection);
                debugView.update(mapExt.getMapView(), levelRestore, angleLimit, angle, false, useFurthestPos, (float) disToNext, smoothFactor, nearTurn, false, (float) disFromPreviousTarget);
            } else {
                // Execute passes the bearing through; other states hold a stable bearing through
                // small changes.
                float stableOffset = stabilizeAngle(mapOffset, carState);
                float h = 0f;
                // Start view: flat camera at the config scale. Turning out of execute: last tilt,
                // currentLevel kept. Otherwise tilt and level are both recomputed.
                if (startView) {
                    currentLevel = viewConfig.scale;
                } else if (useLastAngleLimit) {
                    h = lastAngleLimit;
                } else {
                    // The state code goes in as the first argument, so execute (3) takes the
                    // interpolated branch and drive (1) or prepare (2) the exponential one.
                    h = computeAngleLimit(carState, disToNext);
                    if (hasJam) {
                        currentLevel = computeCameraLevel(carState, mapExt, carPos, furtherPos, h, stableOffset, false, true);
                        if (isDebug()) {
                            HWLog.d("traffic_jam", "level=" + currentLevel + ", jamPt=" + stIntersection.jamSectionEndPoint);
                        }
                    } else {
                        a3.RouteGuide.Intersection followingIntersection = engine.getFollowingIntersection();
                        // isContinuousTurn is false when followingIntersection is null, so the
                        // following intersection's fields are read only when it exists.
                        boolean nextTurnNear = isContinuousTurn(stIntersection, followingIntersection);
                        boolean onNextRamp = isRampApproach(stIntersection, followingIntersection);
                        List<LatLng> interestPoints = new ArrayList<>();

                        // Interest points: the intersection target while distance remains, the
                        // arrow's furthest point when valid, and the intersection's timeEndPos.
                        if (stIntersection.segmentLeftDistance > 0) {
                            interestPoints.add(stIntersection.targetPos);
                        }

                        if (useFurthestPos) {
                            interestPoints.add(furtherPos);
                        }
                        interestPoints.add(stIntersection.timeEndPos);

                        // A ramp approach also fits end-view marker rectangles; a near continuous
                        // turn outside big mode adds the following target and timeEndPos;
                        // otherwise computeNaviLevel fits with 10-pixel sides outside big mode.
                        if (onNextRamp) {
                            currentLevel = computeRouteLevel(mapExt, carPos, interestPoints, buildEndViewPairs(), h, stableOffset);
                        } else if (!bigMode && nextTurnNear) { // near next turn
                            interestPoints.add(followingIntersection.targetPos);
                            interestPoints.add(followingIntersection.timeEndPos);
                            long t0 = System.currentTimeMillis();
                            currentLevel = computeRouteLevel(mapExt, carPos, interestPoints, null, h, stableOffset);
                            if (isDebug()) {
                                HWLog.log(TAG, "continuous code, level=" + currentLevel + " duration =" + (System.currentTimeMillis() - t0));
                            }
                        } else {
                            currentLevel = computeNaviLevel(carState, mapExt, carPos, interestPoints, h, stableOffset, false);
                        }
                    }

                }
                // Animated move with the stable bearing and new tilt and level; the tilt is then
                // remembered for the next direct move or turning fix.
                moveMapCamera(mapExt, carPos, angle, stableOffset, h, currentLevel, smoothFactor, nearTurn, true, stIntersection);
                mapView.onLevelChanged(currentLevel);
                lastAngleLimit = h;
                debugView.update(mapExt.getMapView(), currentLevel, h, angle, false, useFurthestPos, (float) disToNext, smoothFactor, nearTurn, stIntersection.hasJamSection, (float) disFromPreviousTarget);
            }
            if (isDebug()) {
                HWLog.d(TAG, debugLog.toString());
            }
            // Stored last so the state rules above compare against the previous fix's state.
            viewState = carState;
        }
    }



    /**
     * 根据车的位置和目标点计算缩放等级
     */
    public final float computeCameraLevel(int carState, DidiMap mapExt, LatLng carPos, LatLng targetPoint,
                                     float angleLimit, float rotation, boolean isOnRamp, boolean isTrafficJam) {
        // The fitted level is clamped to [min, max]; bigMode swaps in its own cap and a traffic
        // jam swaps both bounds for the config's jam range.
        float maxScale = bigMode ? maxScaleInBigMode : g3.NavLevels.sMaxNavLevel;
        float minScale = g3.NavLevels.sMinNavLevel;

        // More than one screen in multi-screen mode, or any missing input, returns the cap without
        // fitting.
        if ((mapView.isMultiScreen() && mapView.getScreenCount() > 1) ||mapExt == null || carPos == null || targetPoint == null) {
            return maxScale;
        }

        // Ramp with a long connection: one level below the cap; any other ramp: the cap itself.
        if (isOnRamp && longRamp) {
            return maxScale - 1;
        }

        if (isOnRamp) {
            return maxScale;
        }

        // Top inset is the 2D top plus the 3D offset only when both rects are fully set, else 0.
        int top = isRectValid(margin3D) && isRectValid(margin2D) ? margin3D.top + margin2D.top : 0;
        //拥堵时使用单独的缩放范围
        if (isTrafficJam) {
            maxScale = ApolloHawaii.getJamViewMaxScale();
            minScale = ApolloHawaii.getJamViewMinScale();
        }
        int left = bigMode ? bigLeftMargin : 10;
        int right = bigMode ? bigRightMargin : 10;
        // The Rect carries left, top and right insets and, in its fourth slot, the route count.
        // Example with a cap of 20 and a floor of 12: 21.3 becomes 20, 10 becomes 12.
        float h = mapExt.calNaviLevel3(carPos, targetPoint, angleLimit, rotation, new Rect(left, top, right, mapView.getRouteCount()), true, currentLevel);
        return Math.min(maxScale, Math.max(h, minScale));
    }

    public final boolean isRampTurn(a3.RouteGuide.Intersection intersection) {
        if (intersection == null) {
            return false;
        }
        int beforeTurnICon = intersection.turnIcon;
        // Icons 60, 61 and 62 count as ramp turns; null does not.
        return beforeTurnICon == 60 || beforeTurnICon == 61 || beforeTurnICon == 62;
    }

    /**
     * 收集终点附近marker的位置和区域，遇到离终点太远的marker就停止
     */
    public final List<Pair<LatLng, RectF>> buildEndViewPairs() {
        // Returns null, not an empty list, when no markers were set; computeRouteLevel passes it
        // on as is.
        if (endViewMarkers == null) {
            return null;
        }

        List<Pair<LatLng, RectF>> list = new ArrayList<>();
        Iterator<Map.Entry<com.didi.map.outer.model.MapElement, Integer>> ite = endViewMarkers.entrySet().iterator();

        // Iteration stops at the first marker beyond its distance limit from the route end, so
        // later entries in the map's order are dropped even if near; non-marker elements are
        // skipped. Each pair holds position and current screen rect.
        while (ite.hasNext()) {
            Map.Entry<com.didi.map.outer.model.MapElement, Integer> entry = ite.next();
            com.didi.map.outer.model.MapElement polygon = entry.getKey();
            if (!(polygon instanceof com.didi.map.outer.model.MapMarker)) {
                HWLog.d(TAG, "only marker supported in end view");
                continue;
            }
            com.didi.map.outer.model.MapMarker marker = (com.didi.map.outer.model.MapMarker) polygon;
            int limit = entry.getValue();
            if (!isNearEnd(marker.getPosition(), limit)) {
                HWLog.d(TAG, "marker too far off end" + marker.hashCode());
                break;
            }

            RectF rect = marker.getScreenRect();
            list.add(new Pair<LatLng, RectF>(marker.getPosition(), rect));
        }

        return list;
    }


    /**
     * 根据车的位置和关注点计算导航缩放等级
     */
    public final float computeNaviLevel(int carState, DidiMap mapExt, LatLng carPos, List<LatLng> interestPos,
                                   float gMapAngle, float gMapOffset, boolean onRamp) {
        // Same guards, ramp shortcuts and clamping as computeCameraLevel, but it fits a list of
        // points and has no jam range.
        float maxViewLevel = bigMode ? maxScaleInBigMode : g3.NavLevels.sMaxNavLevel;
        float minViewLevel = g3.NavLevels.sMinNavLevel;


        if ((mapView.isMultiScreen() && mapView.getScreenCount() > 1) || mapExt == null || carPos == null || interestPos == null) {
            return maxViewLevel;
        }

        if (onRamp && longRamp) {
            return maxViewLevel - 1;
        }

        if (onRamp) {
            return maxViewLevel;
        }

        int top = isRectValid(margin3D) && isRectValid(margin2D) ? margin3D.top + margin2D.top : 0;
        int left = 10;
        int right = 10;
        if (bigMode) {
            left = bigLeftMargin;
            right = bigRightMargin;
        }
        float h = mapExt.calcLevel(carPos, interestPos, null, gMapAngle, gMapOffset, new Rect(left, top, right, mapView.getRouteCount()));
        return Math.min(maxViewLevel, Math.max(h, minViewLevel));
    }

    /**
     * 角度变化很小时保持稳定的角度，连续4次不变后才更新
     */
    public final float stabilizeAngle(float curAngle, int viewState) {
        // Execute passes the angle through and records it only as rawAngle, leaving stableAngle
        // untouched.
        if (viewState == STATE_EXECUTE) {
            rawAngle = curAngle;
            return curAngle;
        }

        // A single wrap into [0, 360): 370 becomes 10 and -20 becomes 340; inputs beyond one extra
        // turn stay out of range.
        if (curAngle >= 360) {
            curAngle -= 360;
        }

        if (curAngle < 0) {
            curAngle += 360;
        }

        if (!angleInit) {
            angleInit = true;
            stableAngle = curAngle;
            rawAngle = curAngle;
            angleStableCount = 0;
            return curAngle;
        }

        float diff = i4.AngleMath.absDiff(stableAngle, curAngle);
        // A jump of more than 5 degrees from the stable angle is taken at once and restarts the
        // count.
        if (diff > 5) {
            stableAngle = curAngle;
            angleStableCount = 0;
            rawAngle = curAngle;
            return curAngle;
        }

        // Example: stable and raw 100, then five readings of 102: the first resets the count, the
        // next four raise it to 4, and only the fifth returns 102.
        diff = i4.AngleMath.absDiff(curAngle, rawAngle);
        if (diff == 0) {
            angleStableCount++;
        } else {
            angleStableCount = 0;
        }

        if (angleStableCount >= 4) {
            stableAngle = curAngle;
        }

        rawAngle = curAngle;
        return stableAngle;
    }

    /**
     * Returns baseAngle only when its gap to carAngle lies in the field-of-view band and carAngle
     * is further from lastAngle than baseAngle. Example, half FOV 18.4: band 4.6 to 27.6; base
     * 100, car 110, last 100 keeps 100.
     */
    public final float smoothAngle(float baseAngle, float carAngle) {
        double diff;
        float fov = computeFovAngle();

        if(fov == -1){
            return carAngle;
        }

        if(mapView.getDidiMap() == null) {
            return carAngle;
        }

        diff = Math.abs(i4.AngleMath.diff(baseAngle, carAngle));
        if (diff < ANGLE_RATIO_MIN * fov || diff > ANGLE_TOLERANCE_RATIO * fov) {
            return carAngle;
        }

        if (Math.abs(i4.AngleMath.diff(lastAngle, carAngle)) > Math.abs(i4.AngleMath.diff(lastAngle, baseAngle))) {
            return baseAngle;
        }

        return carAngle;
    }

    /**
     * 计算并缓存屏幕的FOV角度
     */
    public final float computeFovAngle() {
        // Cached after the first success and never reset here, so later margin or size changes
        // don't affect it; -1 (no map or unset 2D margin) is not cached.
        if (cachedFovAngle != -1) {
            return cachedFovAngle;
        }

        DidiMap mapExt = mapView.getDidiMap();

        if(mapExt == null ){
            return -1;
        }
        if(!isRectValid(margin2D)){
            return -1;
        }
        // Example: width 1080 with zero side margins, height 1920, top inset 300: 540 / 1620 gives
        // an arctangent of about 18.4 degrees.
        float screenH = mapExt.getHeight();
        int screenW = mapExt.getWidth();
        int right = screenW - margin2D.right - margin2D.left, t = isRectValid(margin3D) && isRectValid(margin2D) ? margin3D.top + margin2D.top : 0;
        // right/2 uses integer division. Half of the visible width over (screenH - t) gives the
        // half-angle in degrees.
        float angle = (float) (Math.atan((right / 2) / (screenH - t)) * 180 / Math.PI);
        cachedFovAngle = angle;
        return angle;
    }

    /**
     * 移动地图视角，animation为false时直接移动，否则做动画
     *
     * @param carAngle 车头角度
     * @param gMapAngle 地图旋转角度
     * @param gMapOffset 俯仰角
     * @param level 缩放等级
     */
    public final void moveMapCamera(@NonNull DidiMapExt mapExt, @NonNull LatLng carPos, float carAngle,
                               float gMapAngle, float gMapOffset, float level, float smoothFactor, boolean nearTurn, boolean animation, a3.RouteGuide.Intersection stTurn) {
        if (mapExt == null) {
            return;
        }
        com.didi.map.outer.model.NavigationCamera camera = mapExt.getGuideLine();
        // Direct path sets target, bearing, tilt and zoom at once, then places the car icon at 360
        // minus carAngle, which is the car's own direction when carAngle was derived as 360 minus
        // direction.
        if (!animation) {
            CameraPosition target = CameraPosition.builder().target(carPos).bearing(gMapAngle)
                    .tilt(gMapOffset).zoom(level).build();
            if (isDebug()) {
                debugLog.append("MOVE:").append("level=").append(level).append(", skew=").append(gMapOffset).append(", angle=").append(carAngle);
            }
            mapExt.moveCamera(com.didi.map.outer.map.CameraUpdateFactory.newCameraPosition(target));
            camera.setCarPosition(carPos, 360 - carAngle);
        } else { //增加一个动画
            if (isDebug()) {
                debugLog.append("ANIMATE:").append("level=").append(level).append(", skew=").append(gMapOffset).append(", angle=").append(carAngle);
            }

            // Route animation needs a bound route, an advance past at least one shape point with a
            // non-zero offset, and the turn target equal to a passed point. Example: last 10,
            // current 13 checks points 11, 12 and 13.
            if(routeOverlay != null) {
                if (lastBindIndex != -1 && lastBindIndex < currentBindIndex && lastShapeOffset != 0) {
                    HWLog.d(TAG, " lastBind=" + lastBindIndex + ", currentBindIndex=" + currentBindIndex +
                            ",shapeOffset=" + lastShapeOffset);
                    if (stTurn != null) {
                        HWLog.d(TAG, "use new animation navigation, point = " + (currentBindIndex - lastBindIndex));

                        //经过的形点中包含路口时，沿路线做动画
                        List<LatLng> routePts = routeOverlay.getRoutePoints();

                        LatLng turnPos = new LatLng(stTurn.targetPos);

                        boolean findTarget = false;
                        for (int i = lastBindIndex + 1; i < currentBindIndex + 1; i++) {
                            if (routePts.get(i).equals(turnPos)) {
                                findTarget = true;
                                break;
                            }
                        }

                        if (findTarget) {
                            // Near a turn follow mode 0 is used, otherwise follow mode 1, before
                            // animating over exactly the passed points.
                            if (nearTurn) {
                                camera.setFollowMode(0);
                            } else {
                                camera.setFollowMode(1);
                            }
                            camera.moveAlongRoute(true, carAngle, gMapAngle, gMapOffset, level, smoothFactor, routeOverlay.getRoutePoints(), lastBindIndex + 1, currentBindIndex + 1, carPos);
                            return;
                        }
                    }
                }
            }

            // Otherwise the camera moves toward the car; on the first near-turn fix
            // skipNextAnimation suppresses the follow-mode-0 call and is cleared, so mode 0 is set
            // from the next near-turn fix on.
            if (camera != null) {
                if (nearTurn) {
                    if (!skipNextAnimation) {
                        camera.setFollowMode(0);//only set once
                    }
                    skipNextAnimation = false;
                } else {
                    camera.setFollowMode(1);//only set once
                }
                camera.moveToCar(true, carPos, carAngle, gMapAngle, level, gMapOffset);
            }
        }
    }

    /**
     * 根据路线上的关注点和marker区域计算缩放等级
     */
    public final float computeRouteLevel(DidiMap map, LatLng carPos, List<LatLng> geoPoints, List<Pair<LatLng, RectF>> polygons, float carGmapAngle, float gmapOffset) {
        // Uses sideMargin on both sides in every mode and has no multi-screen or ramp shortcuts;
        // polygons may be null.
        int top = isRectValid(margin3D) && isRectValid(margin2D) ? margin3D.top + margin2D.top : 0;
        float maxViewLevel = bigMode ? maxScaleInBigMode : g3.NavLevels.sMaxNavLevel;
        float minViewLevel = g3.NavLevels.sMinNavLevel;
        int routeCount = mapView.getRouteCount();
        float h = map.calcLevel(carPos, geoPoints, polygons, carGmapAngle, gmapOffset, new Rect(sideMargin, top, sideMargin, routeCount));
        return Math.min(maxViewLevel, Math.max(h, minViewLevel));
    }

    public final boolean isRampApproach(a3.RouteGuide.Intersection stTurn, a3.RouteGuide.Intersection curIntersect) {
        //当前路口是匝道且距离较近
        if (isRampTurn(stTurn) && stTurn.segmentLeftDistance < TURN_DISTANCE_THRESHOLD) {
            return true;
        }

        return !isSpecialTurn(stTurn.turnIcon) && isRampTurn(curIntersect) && curIntersect.segmentLeftDistance < TURN_DISTANCE_THRESHOLD;
    }

    /**
     * 判断路口在屏幕上是否已经靠近车标
     */
    public final boolean isNearNextTurn(@NonNull a3.RouteGuide.Intersection curIntersect) {
        // Only special turns with actionLength under 35 qualify.
        if (curIntersect.actionLength >= 35 || !isSpecialTurn(curIntersect.turnIcon)) {
            return false;
        }

        DidiMap didiMap = mapView.getDidiMap();
        Point targetPos = ((DidiMapExt) didiMap).toScreenLocation(curIntersect.targetPos);
        if (targetPos == null) {
            return false;
        }

        // top is the 2D top plus the 3D offset, each counted only if that rect is set.
        float top = isRectValid(margin2D) ? 0 + margin2D.top : 0;
        if (isRectValid(margin3D)) {
            top += margin3D.top;
        }
        float viewHeight = didiMap.getHeight();
        float bottom = viewHeight + 1;
        // Example: top 300, height 1900: y must lie from 1100 to 1901, the lower half of the area
        // below the top inset.
        if (targetPos.y < top + (viewHeight - top) / 2 || targetPos.y > bottom) {
            return false;
        }

        float viewWith = didiMap.getViewCenterX();
        // The window around the view centre narrows as the target nears the bottom: y 1800 gives
        // 50.5, capped to 50; y 1895 gives 3, raised to 5.
        float offsetX = Math.min(50F, Math.max(5F, (bottom - targetPos.y) / 2));
        float left = Math.max(0F, viewWith - offsetX);
        return !(targetPos.x < left || targetPos.x > viewWith + offsetX);
    }

    /**
     * 判断两个路口是否是连续的转弯
     */
    public final boolean isContinuousTurn(a3.RouteGuide.Intersection curIntersect, a3.RouteGuide.Intersection nextIntersect) {
        curIntersect.refresh();
        if (isSpecialTurn(curIntersect.turnIcon)) {
            return false;
        }
        if (nextIntersect == null) {
            return false;
        }
        // Route distance between the two targets; a following ramp turn must be within 50, any
        // other within 200. Example: 120 apart counts unless the next is a ramp turn.
        int[] distance = new int[1];
        engine.computeDistance(curIntersect.targetCoorIndex, curIntersect.targetShapeOffset, curIntersect.targetPos,
                nextIntersect.targetCoorIndex, nextIntersect.targetShapeOffset, nextIntersect.targetPos, distance);
        return distance[0] <= (isRampTurn(nextIntersect) ? 50 : 200);
    }

    public void setMapListener(com.didi.map.outer.model.Polygon mapListener) {

    }

    /**
     * Changes the static default too, so controllers created later and updateCarView use the new
     * value.
     */
    public void setSmoothFactor(float factor) {
        defaultSmoothFactor = factor;
        smoothFactor = factor;
    }

    public float getSmoothFactor() {
        return smoothFactor;
    }

    public void setBigMode(boolean big, float screenPercent) {
        bigMode = big;
        // Cap = max level + log2(screenPercent), clamped to [19.5, max]. Example with max 20: 0.5
        // gives 19, raised to 19.5; 0 gives negative infinity, also 19.5. With bigMode off the cap
        // is kept but not read.
        if (bigMode && com.didi.hawiinav.common.utils.ApolloHawaii.isBigModeLevelEnabled() && screenPercent >= 0) {
            maxScaleInBigMode = (float) (g3.NavLevels.sMaxNavLevel + Math.log(screenPercent) / Math.log(2));
            maxScaleInBigMode = Math.max(19.5f, Math.min(maxScaleInBigMode, g3.NavLevels.sMaxNavLevel));
        }
        startView = false; //bigMode时就不再进行起点放大
        HWLog.d(TAG, "notifyBigShow " + bigMode + ", mapHeightPercent " + screenPercent + ", maxScaleInBigMode " + maxScaleInBigMode);
    }

    public void setUseNavigationLevel(boolean useNavigationLevel) {
        this.useNavigationLevel = useNavigationLevel;
    }

    public void setLandscape(boolean landscape) {
        HWLog.d(TAG, "setLandScapeView " + landscape);
        this.landscape = landscape;
    }

    public Rect getMargin3D() {
        return margin3D;
    }

    public void setEndViewMarkers(Map<com.didi.map.outer.model.MapElement, Integer> endViewMarkers) {
        this.endViewMarkers = endViewMarkers;
    }

    public void updateForNullRoute(@NonNull ba.AttachInfo carPoint, boolean bCurve) {
        HWLog.d(TAG, "updateForNullRoute");
        DidiMapExt mapExt = (DidiMapExt) mapView.getDidiMap();
        if (mapExt == null) {
            return;
        }
        // Without a route the camera goes to level 19 with tilt 35 in follow mode 0; nearTurn
        // mirrors bCurve and lastAngle is set as for a normal fix.
        lastAngleLimit = MAX_SCALE_LEVEL_VALUE;
        float targetScaleLevel = 19;//update current target
        currentLevel = targetScaleLevel;
        nearTurn = bCurve;
        lastAngle = 360 - carPoint.direction;
        com.didi.map.outer.model.NavigationCamera camera = mapExt.getGuideLine();
        if (camera != null) {
            camera.setFollowMode(0);
            boolean animation = true;
            camera.moveToCar(animation, carPoint.attached, carPoint.direction, lastAngle, targetScaleLevel, MAX_SCALE_LEVEL_VALUE);
        }
    }

    public final void onRouteTime(long t) {

    }

    /**
     * 去掉边距后可视区域四个角的经纬度
     * @return 左上、右上、左下、右下
     */
    public LatLng[] getScreenCorners() {
        DidiMap didiMap = mapView.getDidiMap();
        if (didiMap == null) {
            return null;
        }
        LatLng[] corners = new LatLng[4];
        // Each side combines the 2D margin with the 3D offset before the screen pixels are
        // projected to coordinates.
        int l = margin2D.left + margin3D.left, t = margin2D.top + margin3D.top;
        int r = didiMap.getWidth() - margin2D.right - margin3D.right;
        int b = didiMap.getHeight() - margin2D.bottom - margin3D.bottom;
        corners[0] = didiMap.getProjection().fromScreenLocation(new Point(l, t));
        corners[1] = didiMap.getProjection().fromScreenLocation(new Point(r, t));
        corners[2] = didiMap.getProjection().fromScreenLocation(new Point(l, b));
        corners[3] = didiMap.getProjection().fromScreenLocation(new Point(r, b));
        return corners;
    }

    /**
     * 最佳视角的调试信息面板和边距参考线
     */
    public static class DebugOverlay {
        public ImageView topLine;
        public ImageView bottomLine;
        public TextView infoText;
        public LinearLayout infoPanel;
        public int topLineTop;
        /**
         * The dirty flags make update reapply a line's top margin only after its setter changed
         * it.
         */
        public boolean topLineDirty = true;
        public int bottomLineTop;
        public boolean bottomLineDirty = true;
        public final DateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd\nHH:mm:ss.SSS", Locale.CHINA);

        public DebugOverlay() {
            NetConfig.init();//make sure HWSystem.currentTime work
        }

        public void setBottomLineTop(int top) {
            if (!isDebug()) {
                return;
            }
            bottomLineTop = top;
            bottomLineDirty = true;
        }

        public void setTopLineTop(int top) {
            if (!isDebug()) {
                return;
            }
            topLineTop = top;
            topLineDirty = true;
        }

        /**
         * Only infoText and topLine are dropped or removed; with a null parent the references are
         * cleared so update rebuilds them next time.
         */
        public void detach(FrameLayout parent) {
            if (!isDebug()) {
                return;
            }
            if (parent == null) {
                infoText = null;
                topLine = null;
                return;
            }
            if (infoText != null) {
                parent.removeView(infoText);
                infoText = null;
            }
            if (topLine != null) {
                parent.removeView(topLine);
                topLine = null;
            }
        }

        public void update(FrameLayout parent, float level, float skew, float rotate, boolean onRamp, boolean angleLimit,
                            float disToNext, float smoothFactor, boolean moveCar, boolean jam, float disFromLast) {
            if (!isDebug() || parent == null) {
                return;
            }

            // Views are created on the first update with a parent, the panel first because
            // infoText is added into it.
            if (infoPanel == null) {
                infoPanel = new LinearLayout(parent.getContext());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = 1000;
                infoPanel.setOrientation(LinearLayout.VERTICAL);
                infoPanel.setBackgroundColor(Color.parseColor("#80ffffff"));
                // The panel aligns right when the host package name contains a certain string.
                if (HWSystem.getPackageName() != null && HWSystem.getPackageName().contains("com.example.hawaii")) {
                    params.gravity = Gravity.RIGHT;
                }
                parent.addView(infoPanel, params);
                Toast.makeText(parent.getContext(), "开启最佳View调试模式", Toast.LENGTH_LONG).show();
            }
            if (infoText == null) {
                infoText = new TextView(parent.getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                infoText.setBackgroundColor(Color.parseColor("#dcffffff"));
                infoText.setPadding(5, 35, 5, 5);
                infoText.setTextSize(10);
                infoText.setTextColor(Color.parseColor("#5b5b5b"));
                infoPanel.addView(infoText, params);
            }
            if (infoText != null) {
                infoText.setText(String.format(Locale.CHINA, "level=%4.2f\nskew=%4.2f\nrotate=%4.2f\nramp=%s\nuseAngle=%s\ndisNext=%4.2f\ndisFromLast=%4.2f\noffsetX=%4.2f\nmoveCar=%s\ntraffic=%s\n%s",
                        level, skew, rotate, onRamp, angleLimit, disToNext, disFromLast, smoothFactor, moveCar, jam, timeFormat.format(new Date(HWSystem.currentTime()))));
            }

            // A new line takes its position at creation; an existing one is repositioned only when
            // dirty.
            if (topLine == null) {
                topLine = new ImageView(parent.getContext());
                topLine.setBackgroundColor(Color.RED);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                params.topMargin = topLineTop;
                parent.addView(topLine, params);
            } else if (topLineDirty) {
                ViewGroup.LayoutParams params = topLine.getLayoutParams();
                if (params != null && params instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) params;
                    lp.topMargin = topLineTop;
                    params.height = 1;
                }
                topLine.setLayoutParams(params);
                topLineDirty = false;
            }

            if (bottomLine == null) {
                bottomLine = new ImageView(parent.getContext());
                bottomLine.setBackgroundColor(Color.BLUE);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                params.topMargin = bottomLineTop;
                parent.addView(bottomLine, params);
            } else if (bottomLineDirty) {
                ViewGroup.LayoutParams params = bottomLine.getLayoutParams();
                if (params != null && params instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) params;
                    lp.topMargin = bottomLineTop;
                    params.height = 1;
                }
                bottomLine.setLayoutParams(params);
                bottomLineDirty = false;
            }
        }


    }
}
