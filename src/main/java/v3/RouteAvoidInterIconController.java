/*
 * Draws map markers and route lines for the NavRouteAvoidInterInfo items supplied by a
 * RouteAvoidInterDataSource, and keeps them in step with day/night mode, zoom level, route
 * refreshes and a per-icon open/closed state. loadData pulls the info list and filters it, reports
 * a show event for each kept item and wraps it in an AvoidInterIcon, which on construction adds a
 * Bubble to the map's BubbleManager and draws a Polyline. All icons live in drawList, which the
 * day/night, scale and route-refresh handlers walk and clearIcons releases. Bubble images come
 * from a bitmap loader registered with the BubbleManager under a fixed key, so registerLoader must
 * succeed before bubbles can render; it is retried from loadData and refreshIfNeeded and undone in
 * destroy.
 */
package v3;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hawaii.basic.HWContextProvider;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.CollectionsUtils;
import com.didi.map.base.bubble.Bubble;
import com.didi.map.base.bubble.BubbleManager;
import com.didi.map.base.bubble.outroute.NavRouteAvoidInterInfo;
import com.didi.map.base.bubble.outroute.OutRouteTrafficIconBitmapLoader;
import com.didi.map.base.bubble.outroute.OutRouteTrafficIconResource;
import com.didi.map.base.bubble.outroute.RouteAvoidDataCenter;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.map.outer.model.Polyline;
import com.didi.map.outer.model.PolylineOptions;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.json.RouteDownloader;

import f4.NavEventReporter;
import i3.NaviEngine;
import i3.NaviMapView;
import n4.AvoidInterIconClickListener;
import n4.AvoidInterIconClickParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 经过捷径-专用icon
 */
public class RouteAvoidInterIconController {

    /**
     * One drawn item: a bubble marker and an optional polyline, both created in the constructor
     * and removed by release. priority is fixed at construction and selects the wider fill-colored
     * line, which day/night switching and route refreshes do not redraw.
     */
    public class AvoidInterIcon {
        public Polyline polyline;
        public Bubble bubble;
        @NonNull
        public final NavRouteAvoidInterInfo info;
        /**
         * Mode the current polyline color and bubble resource were built with; setIconNightMode
         * compares against it to skip repeated switches.
         */
        public boolean nightMode;
        public final boolean priority;

        public AvoidInterIcon(@NonNull NavRouteAvoidInterInfo info, boolean nightMode) {
            this.info = info;
            this.nightMode = nightMode;
            // Only iconType 3 counts as priority.
            this.priority = 3 == info.iconType;
            // The bubble must exist before any overlay rect is built, because buildOverlayRect
            // reads bubble.getId(); the polyline does not depend on it and may stay null.
            addBubble();
            drawPolyline();
        }

        public static NavRouteAvoidInterInfo getInfo(AvoidInterIcon icon) {
            return icon.info;
        }

        /**
         * Looks the type up in RouteAvoidDataCenter.iconZIndexMap, falling back to 0 for unmapped
         * types.
         */
        public final int getZIndex(int iconType) {
            if (RouteAvoidDataCenter.iconZIndexMap.containsKey(iconType)) {
                return RouteAvoidDataCenter.iconZIndexMap.get(iconType);
            }
            return 0;
        }

        /**
         * Returns early when the mode is unchanged. Otherwise the low-priority line is redrawn in
         * the new color, and the bubble's show info and overlay resource are rebuilt with the new
         * flag and pushed to the BubbleManager; that bubble update is skipped when no manager is
         * available.
         */
        public void setIconNightMode(boolean nightMode) {
            if (this.nightMode == nightMode) {
                return;
            }
            this.nightMode = nightMode;

            //只有低优车道线才支持白天黑夜
            if (!priority) {
                removePolyline();
                drawPolyline();
            }

            if (bubble != null) {
                BubbleManager bubbleManager = bubbleManagerOf(RouteAvoidInterIconController.this);
                if (bubbleManager != null) {
                    // The show info embeds the night flag, e.g. out_route_traffic_event_icon|true,
                    // so it differs between modes.
                    bubble.setShowInfo("out_route_traffic_event_icon" + "|" + this.nightMode);
                    bubble.updateOverlayRect(buildOverlayRect());
                    bubbleManager.updateBubble(bubble);
                }
            }
        }

        /**
         * Shows or hides the polyline according to the argument (onScaleChanged passes whether the
         * zoom is in range), then re-evaluates bubble visibility.
         */
        public void setPolylineNight(boolean nightMode) {
            if (polyline != null) {
                polyline.setVisible(nightMode);
            }
            updateVisibility();
        }

        /**
         * Builds the marker at iconPosition and adds it to the BubbleManager; with no manager the
         * Bubble is still kept in the field but never added to the map.
         */
        public final void addBubble() {
            MarkerOptions options
                    = new MarkerOptions(info.iconPosition);

            bubble = new Bubble(options);
            bubble.setTag("out_route_traffic_event_icon");
            bubble.setShowInfo("out_route_traffic_event_icon" + "|" + nightMode);
            bubble.position(info.iconPosition);
            bubble.setzIndex(getZIndex(info.iconType));
            bubble.setType(16);
            bubble.setCollisionType(BubbleManager.getCollisionType(16));
            bubble.setPriority(0);
            // Initial visibility uses the same rule as updateVisibility: not closed by the
            // open/closed state and zoom allowed.
            bubble.setVisible(isVisibleNow());
            bubble.setAngle((long) info.angle);
            // Icon types 9 to 12 set the geo-angle flag to true; all other types set it to false.
            bubble.setGeoAngle(isGeoAnchored());

            // The resource in this rect names the bitmap loader the controller registers, so the
            // image resolves only once registerLoader has succeeded.
            Bubble.OverlayRect rect = buildOverlayRect();
            bubble.updateOverlayRect(rect);

            BubbleManager bubbleManager = RouteAvoidInterIconController.bubbleManagerOf(RouteAvoidInterIconController.this);
            if (bubbleManager != null) {
                bubbleManager.addBubble(bubble);
            }
        }

        /**
         * Priority lines are skipped when the controller is disabled (isEnabled returns true
         * here). Low-priority items with explainType 3 get no line at all, leaving polyline null.
         */
        public final void drawPolyline() {
            if (priority && !RouteAvoidInterIconController.isEnabledOf(RouteAvoidInterIconController.this)) {
                return;
            }
            //绘制经过捷径线
            final PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.points(info.geos);
            polylineOptions.clickable(false);
            polylineOptions.arrow(false);

            // Priority lines use level 9, width 15 and fill colors; low-priority lines use level
            // 5, width 6 and line colors. Both are overlay, solid, non-clickable and arrowless.
            if (priority) {
                polylineOptions.overlay(true);
                polylineOptions.level(9);
                polylineOptions.color(Color.parseColor(pickColor(this.nightMode,true)));
                polylineOptions.width(15.0f);
                polylineOptions.dotted(false);
            } else {
                if (3 == info.explainType) {
                    return;
                }
                polylineOptions.level(5);
                polylineOptions.overlay(true);
                polylineOptions.color(Color.parseColor(pickColor(this.nightMode,false)));
                polylineOptions.width(6.0f);
                polylineOptions.dotted(false);
            }

            // With no map the polyline stays null; removePolyline and later redraws tolerate that.
            final DidiMap map = getMap();
            if (map != null) {
                polyline = map.addPolyline(polylineOptions);
            }
        }

        /**
         * True only when shouldShowIcon allows this iconId and isZoomAllowed passes.
         */
        public boolean isVisibleNow(){
            return canShowIcon(RouteAvoidInterIconController.this,info.iconId) &&
                    isZoomAllowed();
        }

        public final boolean isGeoAnchored() {
            return info.iconType == 9
                    || info.iconType == 10
                    || info.iconType == 11
                    || info.iconType == 12;
        }

        /**
         * Each removal checks for null, so a partly built icon can be released.
         */
        public void release() {
            removePolyline();
            removeBubble();
        }

        /**
         * Changes the bubble flag and asks for a render only when visibility actually changes. A
         * null map makes the render call throw; that exception is caught and printed, leaving the
         * flag changed without a render request.
         */
        public void updateVisibility() {
            if (bubble != null) {
                boolean preVisible = bubble.isVisible();
                final boolean nowVisible = isVisibleNow();
                if (preVisible != nowVisible) {
                    bubble.setVisible(nowVisible);
                    try {
                        DidiMapExt didiMap = (DidiMapExt) RouteAvoidInterIconController.mapOf(RouteAvoidInterIconController.this);
                        didiMap.requestRender();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Nulling the field lets rebuilds and repeated release calls skip an already removed line.
         */
        public final void removePolyline() {
            if (polyline != null) {
                polyline.remove();
                polyline = null;
            }
        }

        /**
         * fill true gives the priority fill colors and false the low-priority line colors; each
         * pair is night versus day.
         */
        public final String pickColor(boolean nightMode, boolean fill) {
            if (fill) {
                //高优车道线填充
                return nightMode ? "#313948" : "#DAE0EB";
            } else {
                //低优车道线效果
                return nightMode ? "#AC3B49" : "#FA7481";
            }
        }

        /**
         * Priority lines are left as drawn, so they keep the color chosen when the icon was built.
         */
        public void rebuildPolyline() {
            if (priority) {
                return;
            }
            removePolyline();
            drawPolyline();
        }

        /**
         * The bubble field is cleared only when a manager is available to remove it from.
         */
        public final void removeBubble() {
            BubbleManager bubbleManager = RouteAvoidInterIconController.bubbleManagerOf(RouteAvoidInterIconController.this);
            if (bubbleManager != null) {
                if (bubble != null) {
                    bubbleManager.removeBubble(bubble.getId());
                    bubble = null;
                }
            }
        }

        /**
         * Centers the anchor, uses the loader's fixed icon size, and builds a resource from the
         * bubble id, loader key, icon type and night flag. Callers must ensure bubble is non-null.
         */
        public final Bubble.OverlayRect buildOverlayRect() {
            Bubble.OverlayRect overlayRect = new Bubble.OverlayRect(bubble.getId());
            overlayRect.anchorX = 0.5f;
            overlayRect.anchorY = 0.5f;
            overlayRect.width = OutRouteTrafficIconBitmapLoader.ICON_WIDTH;
            overlayRect.height = OutRouteTrafficIconBitmapLoader.ICON_HEIGHT;
            OutRouteTrafficIconResource res = new OutRouteTrafficIconResource(
                    bubble.getId(),
                    "OutRouteTrafficIconBitmapLoader",
                    info.iconType);
            res.setNight(nightMode);
            overlayRect.resourcePaths = res;
            return overlayRect;
        }

        /**
         * Ignores icons with iconId 0 or below, or when the map is missing. With a listener set,
         * it copies the display fields of info into a click param, reports a click event (show
         * false), then hands the param to the listener; without a listener nothing is reported.
         */
        public final void onClick() {
            if (info.iconId <= 0) {
                logMessage("click-N-invalid iconId");
                return;
            }

            final DidiMapExt didiMapExt = (DidiMapExt) RouteAvoidInterIconController.mapOf(RouteAvoidInterIconController.this);
            if (didiMapExt == null) {
                logMessage("click-N-map=null");
                return;
            }

            AvoidInterIconClickListener listener = didiMapExt.getAvoidInterIconClickListener();
            if (listener != null) {
                AvoidInterIconClickParam param = new AvoidInterIconClickParam();
                param.setIconId(info.iconId);
                param.setType(info.iconType);
                param.setAngle(info.angle);
                param.setPosition(info.iconPosition);
                param.setIcon(info.iconHint);
                param.setImgUrl(info.imgUrl);
                param.setGeos(info.geos);
                param.setLabelTitle(info.labelTitle);
                param.setLabelDesc(info.labelDesc);
                param.setLocDescription(info.locDescription);
                param.setBubbleStatus(info.explainType);
                logMessage("click:" + param);
                reportEventOf(RouteAvoidInterIconController.this, false,info);
                listener.onIconClick(param);
            }
        }
    }

    @NonNull
    public final NaviMapView mapView;

    @NonNull
    public final NaviEngine engine;

    @NonNull
    public Context context;

    @NonNull
    public final RouteAvoidInterDataSource dataSource;

    /**
     * Registered with the BubbleManager under the key that bubble resources reference.
     */
    public final OutRouteTrafficIconBitmapLoader trafficIconLoader;

    /**
     * Last mode applied through setNightMode; initialized from the map display options.
     */
    public boolean nightMode = false;

    /**
     * Inclusive zoom range in which icons and polylines are shown.
     */
    public static final int MIN_ZOOM = 15;
    public static final int MAX_ZOOM = 20;

    /**
     * Guards against double registration and lets registration be retried when no BubbleManager
     * was available.
     */
    public boolean loaderRegistered = false;
    /**
     * Icons currently on the map; clearIcons releases each entry before emptying it.
     */
    @NonNull
    public final List<AvoidInterIcon> drawList = new ArrayList<>();


    public RouteAvoidInterIconController(
            @NonNull NaviMapView mapView,
            @NonNull NaviEngine engine,
            @NonNull Context context,
            @NonNull RouteAvoidInterDataSource dataSource) {
        this.mapView = mapView;
        this.engine = engine;
        this.context = context;
        this.dataSource = dataSource;
        this.nightMode = isNightConfigEnabled();
        // The loader gets the context from HWContextProvider, not the context argument.
        this.trafficIconLoader = new OutRouteTrafficIconBitmapLoader(HWContextProvider.getContext());
        // Registration does nothing here if the map has no BubbleManager yet; later calls retry.
        registerLoader();
    }

    /**
     * A negative level means no map, and then zoom is not a reason to hide. E.g. level 14 gives
     * false, 15 and 20 give true, 21 gives false.
     */
    public final boolean isZoomAllowed() {
        int zoom = getZoomLevel();
        if (zoom >= 0) {
            return isZoomInRange(zoom);
        } else {
            return true;
        }
    }

    public final boolean isZoomInRange(int zoom) {
        return MIN_ZOOM <= zoom && zoom <= MAX_ZOOM;
    }

    public final boolean isEnabled() {
        return true;
    }

    /**
     * Last open/closed change; shouldShowIcon reads both fields.
     */
    public long activeIconId = 0;
    public boolean iconState = true;

    /**
     * Stores the new state and refreshes visibility of only the first drawn icon whose id matches;
     * other icons keep their bubble visibility until their next update.
     */
    public void updateIconState(long id, int explainType, boolean isOpen) {
        this.activeIconId = id;
        this.iconState = isOpen;
        log("updateIconState=" + this.iconState + "," + this.activeIconId + "," + id);
        for (AvoidInterIcon item : drawList) {
            if (AvoidInterIcon.getInfo(item).iconId == id) {
                item.updateVisibility();
                break;
            }
        }
    }

    /**
     * Returns -1 when the map is missing, which isZoomAllowed treats as allowed.
     */
    public final int getZoomLevel() {
        final DidiMap didiMap = getMap();
        if (didiMap == null) {
            return -1;
        }
        return didiMap.getScaleLevel();
    }

    /**
     * Rejects null items, AOI items and types without an icon resource in
     * RouteAvoidDataCenter.iconResMap, logging the reason for the last two.
     */
    public final boolean isValidInfo(NavRouteAvoidInterInfo info) {
        if (info == null) {
            return false;
        }
        if (info.isAOI()) {
            log("check-E-AOI");
            return false;
        }
        if (!RouteAvoidDataCenter.iconResMap.containsKey(info.iconType)) {
            //仅支持有图标的
            log("check-E-type:"+info.iconType);
            return false;
        }
        return true;
    }

    /**
     * Static forwarders to instance methods, called from AvoidInterIcon.
     */
    public static BubbleManager bubbleManagerOf(RouteAvoidInterIconController self) {
        return self.getBubbleManager();
    }

    public static boolean isEnabledOf(RouteAvoidInterIconController self) {
        return self.isEnabled();
    }

    public static DidiMap mapOf(RouteAvoidInterIconController self) {
        return self.getMap();
    }

    public static void logMessage(String message) {
        log(message);
    }

    public static boolean canShowIcon(RouteAvoidInterIconController self, long iconId) {
        return self.shouldShowIcon(iconId);
    }

    public static boolean isZoomAllowedOf(RouteAvoidInterIconController self) {
        return self.isZoomAllowed();
    }

    public static void reportEventOf(RouteAvoidInterIconController self, boolean show, NavRouteAvoidInterInfo info) {
        self.reportEvent(show,info);
    }

    public static void log(String text) {
        HWLog.log("RouteAvoidInterInfo", text);
    }

    @Nullable
    public final DidiMap getMap() {
        return mapView.getDidiMap();
    }

    /**
     * Returns null when the map is missing or when the cast or lookup throws.
     */
    @Nullable
    public final BubbleManager getBubbleManager() {
        try {
            DidiMapExt didiMap = (DidiMapExt)getMap();
            return didiMap != null ? didiMap.getBubbleManager() : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Null when the engine has no RouteDownloader; reportEvent then sends empty order and city
     * values.
     */
    @Nullable
    public final DriverRouteParamReq getRouteParam() {
        RouteDownloader service = engine.getRouteDownloader();
        if(service != null){
            return service.doParamGet();
        }
        return null;
    }

    /**
     * Until a BubbleManager exists, loaderRegistered stays false so the next call tries again.
     */
    public final void registerLoader() {
        if (loaderRegistered) {
            return;
        }
        BubbleManager bubbleManager = getBubbleManager();
        if (bubbleManager != null) {
            bubbleManager.registerBitmapLoader("OutRouteTrafficIconBitmapLoader", trafficIconLoader);
            loaderRegistered = true;
        }
    }

    /**
     * Always releases current icons first, so an empty or all-invalid list leaves none drawn. The
     * empty-list path returns before markConsumed; otherwise each valid item is reported as shown
     * and drawn with the map's current night setting, then the source is marked consumed.
     */
    public final void loadData() {
        clearIcons();
        registerLoader();
        List<NavRouteAvoidInterInfo> infoList = dataSource.getInfoList();

        if (CollectionsUtils.isEmpty(infoList)) {
            //无数据
            log("setData-NoData");
            return;
        }

        for (NavRouteAvoidInterInfo item : infoList) {
            if (!isValidInfo(item)) {
                continue;
            }
            log("setData:" + item);
            //上报展示事件
            reportEvent(true,item);
            drawList.add(new AvoidInterIcon(item, isNightConfigEnabled()));
        }
        dataSource.markConsumed();
    }

    /**
     * Reads the flag from the map view's display options, not from the nightMode field.
     */
    public final boolean isNightConfigEnabled() {
        return mapView.getDisplayOptions().isNightMode();
    }

    /**
     * orderStage 1 maps to pickwait and 4 to ontheway; any other stage or a missing route param
     * sends an empty string. Icon and explain types are sent as decimal strings.
     */
    public final void reportEvent(boolean show, @NonNull NavRouteAvoidInterInfo info) {
        if(info == null){
            return;
        }

        final int iconType = info.iconType;
        final int explainType = info.explainType;

        String oid = "";
        String city = "";
        String orderState = "";
        DriverRouteParamReq req = getRouteParam();
        if (req != null) {
            oid = req.orderId;
            city = req.cityId;
            logMessage("toOMG:" + req.orderStage + " " + oid + " " + city);
            if (1 == req.orderStage) {
                orderState = "pickwait";
            } else if (4 == req.orderStage) {
                orderState = "ontheway";
            }
        }

        NavEventReporter.reportAvoidInterIcon(show, city, oid, orderState,
                String.valueOf(iconType),
                String.valueOf(explainType));
    }

    /**
     * An icon is hidden only when the state is closed, an active id above 0 is set, and it equals
     * this iconId. E.g. activeIconId 7 with iconState false hides icon 7 but still shows icon 8.
     */
    public final boolean shouldShowIcon(long iconId) {
        return iconState || activeIconId <= 0 || activeIconId != iconId;
    }

    /**
     * Retries loader registration on each call and reloads only when the source reports new data.
     */
    public void refreshIfNeeded() {
        registerLoader();
        boolean newOne = dataSource.hasNewData();
        if(newOne) {
            loadData();
        }
    }

    /**
     * The field is updated even when no icons exist, so later comparisons use the new mode;
     * existing icons each switch themselves.
     */
    public void setNightMode(boolean nightMode) {
        if (this.nightMode == nightMode) {
            return;
        }
        //切换车道黑白
        log("toggleDayNight:" + nightMode);
        this.nightMode = nightMode;
        if (CollectionsUtils.isEmpty(drawList)) {
            return;
        }
        for (AvoidInterIcon item : drawList) {
            item.setIconNightMode(nightMode);
        }
    }

    /**
     * New data triggers a full reload; otherwise bubbles stay and only low-priority polylines are
     * redrawn.
     */
    public void onRouteRefresh() {
        boolean newOne = dataSource.hasNewData();
        if (newOne) {
            loadData();
            return;
        }

        if (CollectionsUtils.isEmpty(drawList)) {
            return;
        }
        log("routeRefresh:" + CollectionsUtils.size(drawList));

        for (AvoidInterIcon item : drawList) {
            item.rebuildPolyline();
        }
    }

    public void clearIcons() {
        for (AvoidInterIcon item : drawList) {
            item.release();
        }
        drawList.clear();
    }

    /**
     * Passes the in-range result to each icon, which shows or hides its polyline and re-checks
     * bubble visibility; the zoom level itself is read only for logging.
     */
    public void onScaleChanged() {
        if (CollectionsUtils.isEmpty(drawList)) {
            return;
        }

        final int curZoom = getZoomLevel();
        final boolean nowAllowed = isZoomAllowed();
        log("ScaleChange:" + curZoom + " " + nowAllowed);

        for (AvoidInterIcon item : drawList) {
            item.setPolylineNight(nowAllowed);
        }
    }

    /**
     * Unregisters the loader, then releases all icons.
     */
    public void destroy() {
        log("destroy");
        unregisterLoader();
        clearIcons();
    }

    /**
     * Leaves loaderRegistered true when no BubbleManager is available, so a later call can still
     * unregister.
     */
    public final void unregisterLoader() {
        if (!loaderRegistered) {
            return;
        }
        BubbleManager bubbleManager = getBubbleManager();
        if (bubbleManager != null) {
            bubbleManager.unregisterBitmapLoader("OutRouteTrafficIconBitmapLoader");
            loaderRegistered = false;
        }
    }
}
