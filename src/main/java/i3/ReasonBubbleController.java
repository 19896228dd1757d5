/*
 * Shows map bubbles for ReasonInfo entries, one per id, through the map's BubbleManager. addReason
 * skips ids already shown, registers the bitmap loader and the zoom listener on first use, and
 * picks a direction from the point's screen side. It then builds the bubble with its overlay rects
 * and hands it to the manager. While bubbles are disabled, reasons are parked in pendingReasons
 * and built when they are enabled again. Zoom changes and night mode toggles update visibility or
 * rebuild every bubble. Each visibility change ends with a collision pass.
 */
package i3;

import android.graphics.Color;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.didi.hawaii.basic.HWContextProvider;
import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.common.utils.RouteGeoUtils;
import com.didi.hawiinav.outer.navigation.bubble.ReasonBitmapLoader;
import com.didi.hawiinav.outer.navigation.bubble.ReasonBitmapOptions;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.base.bubble.Bubble;
import com.didi.map.base.bubble.BubbleConfig;
import com.didi.map.base.bubble.BubbleManager;
import com.didi.map.base.bubble.BubbleRenderer;
import com.didi.map.core.base.OnMapScaleChangedListener;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.hawiinavsdk.R;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import x9.ReasonInfo;
import z2.LngLat;

/**
 * 封装展示原因气泡的功能
 */
public class ReasonBubbleController {

    /**
     * Source of the map; every map call is skipped when it or its DidiMap is null.
     */
    public final NaviMapView mapView;
    /**
     * Registered with the BubbleManager under the name "ReasonForUnreasonableRouteBitmapLoader";
     * every ReasonBitmapOptions built here carries that same name.
     */
    public final ReasonBitmapLoader bitmapLoader;
    /**
     * True only after a successful registration; unregisterLoader resets it so the loader can be
     * registered again.
     */
    public boolean bitmapLoaderRegistered = false;
    public boolean listenerAttached = false;

    // 控制气泡是否显示，默认显示
    public boolean bubblesEnabled = true;

    public static final String TAG = "ReasonForUnreasonableRouteDisplay";

    /**
     * Indexes both BUBBLE_ANCHORS and the columns of backgroundResources, so the four values must
     * stay 0..3 in this order.
     */
    public static final byte DIRECTION_LT = 0;
    public static final byte DIRECTION_LB = 1;
    public static final byte DIRECTION_RT = 2;
    public static final byte DIRECTION_RB = 3;
    /**
     * Read by createReasonBubble for new bubbles; setNightMode updates it only after the rebuild.
     */
    public boolean nightMode = false;
    /**
     * 白天模式下气泡文字颜色
     */
    public static final int DAY_TEXT_COLOR = Color.parseColor("#000000");

    /**
     * 夜晚模式下气泡文字颜色
     */
    public static final int NIGHT_TEXT_COLOR = Color.parseColor("#EBF6FF");

    /**
     * 气泡背景图片集合
     */
    @DrawableRes
    public static final int[][] backgroundResources = new int[][]{
            {
                    R.drawable.multi_traffic_regulations_bubble_day_left_3x,
                    R.drawable.multi_traffic_regulations_bubble_day_left_bottom_3x,
                    R.drawable.multi_traffic_regulations_bubble_day_right_3x,
                    R.drawable.multi_traffic_regulations_bubble_day_right_bottom_3x
            },
            {
                    R.drawable.multi_traffic_regulations_bubble_night_left_3x,
                    R.drawable.multi_traffic_regulations_bubble_night_left_bottom_3x,
                    R.drawable.multi_traffic_regulations_bubble_night_right_3x,
                    R.drawable.multi_traffic_regulations_bubble_night_right_bottom_3x
            }
    };

    /**
     * Anchor per direction index: LT gets (1,1), LB (1,0), RT (0,1) and RB (0,0).
     */
    public static final float[][] BUBBLE_ANCHORS = new float[][]{{1, 1}, {1, 0}, {0, 1}, {0, 0}};
    /**
     * Alignment values handed to the bitmap loader; buildBubble reads them by position, not by
     * direction.
     */
    public static final int[] CORNER_INDICES = new int[]{0, 3, 0, 3};

    /**
     * Reasons whose bubble was built and handed to the manager; addReason keeps ids unique here.
     */
    public final List<ReasonBubble> reasonBubbles = new ArrayList<>();

    /**
     * Reasons that arrived while bubbles were disabled, keyed by id, so a repeated id replaces the
     * earlier entry.
     */
    public final HashMap<Long, ReasonInfo> pendingReasons = new HashMap<>();

    /**
     * Attached once by attachScaleListener; on any scale change it re-runs the zoom-range
     * visibility check.
     */
    public final OnMapScaleChangedListener scaleListener = new OnMapScaleChangedListener() {
        @Override
        public void onScaleChanged(ScaleChangedType scaleChangedType) {
            DidiMap map = getMapOf(ReasonBubbleController.this);
            if (map != null) {
                // The zoom is read only so the map can be checked for null; onZoomChanged
                // recomputes visibility from the map itself.
                int zoom = map.getZoomLevel();
                dispatchZoomChanged(ReasonBubbleController.this, zoom);
            }
        }
    };

    /**
     * Pairs a reason with its current bubble; rebuildBubbles swaps in a new bubble on each night
     * mode change.
     */
    public static class ReasonBubble {
        @NonNull
        public ReasonInfo reasonInfo;
        @NonNull
        public Bubble bubble;
    }

    public ReasonBubbleController(NaviMapView mapView) {
        this.mapView = mapView;
        // The loader is tied to the shared application context, not to the map view.
        this.bitmapLoader = new ReasonBitmapLoader(HWContextProvider.getContext());
    }

    /**
     * 根据气泡在屏幕上的位置设置其方向
     */
    public static void updateDirection(DidiMap didiMap, ReasonInfo newReasonInfo) {
        // A reason whose location yields no GeoPoint keeps its previous direction.
        GeoPoint point = MapUtil.getGeoPointFromLatLng(newReasonInfo.getLatLng());
        if (point == null) {
            return;
        }

        // Compares with half the map width in integer math: with width 1080, a point at x=300 is
        // left of 540 and gets direction 2 (RT); x=600 gets 1 (LB).
        if (didiMap.toScreentLocation(point).x < didiMap.getWidth() / 2) {
            newReasonInfo.direction = 2;
            newReasonInfo.curDirection = 2;
        } else {
            newReasonInfo.direction = 1;
            newReasonInfo.curDirection = 1;
        }
    }

    public final DidiMap getMap() {
        return mapView != null ? mapView.getDidiMap() : null;
    }

    public final BubbleManager getBubbleManager() {
        DidiMap map = getMap();
        // Returns null when no map is available; callers then skip adding or colliding.
        return map != null ? ((DidiMapExt) map).getBubbleManager() : null;
    }

    /**
     * Idempotent; safe to call before every add.
     */
    public final void registerLoader() {
        if (!bitmapLoaderRegistered) {
            DidiMap map = getMap();
            if (map != null) {
                ((DidiMapExt) map).getBubbleManager().registerBitmapLoader("ReasonForUnreasonableRouteBitmapLoader", bitmapLoader);
                // The flag is set only once a map is available, so later calls retry otherwise.
                bitmapLoaderRegistered = true;
            }
        }
    }

    public final void unregisterLoader() {
        if (bitmapLoaderRegistered) {
            DidiMap map = getMap();
            if (map != null) {
                ((DidiMapExt) map).getBubbleManager().unregisterBitmapLoader("ReasonForUnreasonableRouteBitmapLoader");
            }
            // The flag is cleared even without a map, so the next registerLoader registers again.
            bitmapLoaderRegistered = false;
        }
    }

    public final void attachScaleListener() {
        if (!listenerAttached) {
            DidiMap map = getMap();
            if (map != null) {
                ((DidiMapExt) map).addOnMapScaleChangedListener(scaleListener);
                // As with the loader flag, it is set only once a map is available.
                listenerAttached = true;
            }
        }
    }

    /**
     * 缩放级别在范围内且气泡开启时才显示
     */
    public final boolean shouldShowBubbles() {
        DidiMap map = getMap();
        // The zoom range is inclusive: at 15 or 20 bubbles may show, at 14 or 21 they never do,
        // whatever bubblesEnabled says.
        if (map == null || map.getZoomLevel() < MIN_ZOOM || map.getZoomLevel() > MAX_ZOOM) {
            return false;
        }
        return bubblesEnabled;
    }

    /**
     * Sets existing bubbles straight to the flag, without the zoom check that
     * updateBubbleVisibility applies.
     */
    public final void applyVisibility(boolean visible) {
        for (ReasonBubble reasonBubble : reasonBubbles) {
            reasonBubble.bubble.setVisible(visible);
        }
        // Pending reasons are built only when turning on; bubblesEnabled must already be true so
        // createReasonBubble builds them instead of parking them again.
        if (visible) {
            for (ReasonInfo reasonInfo : pendingReasons.values()) {
                Bubble bubble = createReasonBubble(reasonInfo);
                if (bubble == null) {
                    continue;
                }
                ReasonBubble bubbleObj = new ReasonBubble();
                bubbleObj.reasonInfo = reasonInfo;
                bubbleObj.bubble = bubble;
                HWLog.log("addNavigationalReason", "reasonID:" + bubbleObj.reasonInfo.getId() + "type:" + bubbleObj.reasonInfo.getType() + "trafficRegulationsType:" + bubbleObj.reasonInfo.getTrafficRegulationsType() + "actualLocation.lnglat:" + bubbleObj.reasonInfo.getLatLng().longitude + "," + bubbleObj.reasonInfo.getLatLng().latitude);
                reasonBubbles.add(bubbleObj);
            }
            // Cleared after the loop, so a reason that fails to build is dropped rather than kept
            // pending.
            pendingReasons.clear();
        }
        // Collision runs after every visibility change so overlapping bubbles are resolved by the
        // manager.
        BubbleManager bubbleManager = getBubbleManager();
        if (bubbleManager != null) {
            bubbleManager.handleBubbleCollision();
        }
    }

    /**
     * updateBubbleVisibility already runs a collision pass; this one runs again on the same map.
     */
    public final void onZoomChanged(int zoomLevel) {
        updateBubbleVisibility();
        DidiMap map = getMap();
        if (map != null) {
            ((DidiMapExt) map).getBubbleManager().handleBubbleCollision();
        }
    }

    public void setNightMode(boolean nightMode) {
        if (this.nightMode != nightMode) {
            // The new mode is passed in explicitly because the field still holds the old one at
            // this point.
            rebuildBubbles(nightMode);
            this.nightMode = nightMode;
        }
    }

    public void setBubblesEnabled(boolean enabled) {
        if (bubblesEnabled != enabled) {
            // Assigned before applyVisibility, which relies on the new value when building pending
            // reasons.
            bubblesEnabled = enabled;
            applyVisibility(enabled);
        }
    }

    public void addReason(ReasonInfo reasonInfo) {
        if (reasonInfo == null) {
            return;
        }
        // Only shown bubbles are checked; a reason already pending is not treated as a duplicate
        // and simply replaces the pending entry.
        for (int i = 0; i < reasonBubbles.size(); i++) {
            ReasonBubble reasonBubble = reasonBubbles.get(i);
            if (reasonBubble.reasonInfo.getId() == reasonInfo.getId()) {
                HWLog.log("duplicateReason", "reasonID:" + reasonBubble.reasonInfo.getId() + "type:" + reasonBubble.reasonInfo.getType() + "trafficRegulationsType:" + reasonBubble.reasonInfo.getTrafficRegulationsType() + "actualLocation.lnglat:" + reasonBubble.reasonInfo.getLatLng().longitude + "," + reasonBubble.reasonInfo.getLatLng().latitude);
                return;
            }
        }
        // Loader and listener are set up before the first bubble is built so the manager can find
        // the loader by name.
        registerLoader();
        attachScaleListener();
        DidiMap didiMap = getMap();
        if (didiMap != null) {
            // Without a map the reason keeps whatever direction it already had.
            updateDirection(didiMap, reasonInfo);
        }
        // Null here means the reason was parked as pending or could not be built, so nothing is
        // tracked.
        Bubble bubble = createReasonBubble(reasonInfo);
        if (bubble == null) {
            return;
        }
        ReasonBubble bubbleObj = new ReasonBubble();
        bubbleObj.reasonInfo = reasonInfo;
        bubbleObj.bubble = bubble;
        HWLog.log("addNavigationalReason", "reasonID:" + bubbleObj.reasonInfo.getId() + "type:" + bubbleObj.reasonInfo.getType() + "trafficRegulationsType:" + bubbleObj.reasonInfo.getTrafficRegulationsType() + "actualLocation.lnglat:" + bubbleObj.reasonInfo.getLatLng().longitude + "," + bubbleObj.reasonInfo.getLatLng().latitude);
        reasonBubbles.add(bubbleObj);

    }

    /**
     * Builds with the current nightMode and adds to the manager; returns null when disabled or
     * when buildBubble rejects the reason.
     */
    public final Bubble createReasonBubble(@NonNull ReasonInfo reasonInfo) {
        if (!bubblesEnabled) {
            pendingReasons.put(reasonInfo.getId(), reasonInfo);
            return null;
        }
        Bubble bubble = newBubble(bitmapLoader, reasonInfo, nightMode);
        if (bubble == null) {
            return null;
        }

        addBubble(bubble);
        return bubble;
    }
    /**
     * Static bridges let the anonymous listener reach this instance's methods.
     */
    public static void dispatchZoomChanged(ReasonBubbleController reasonBubbleController, int zoom) {
        reasonBubbleController.onZoomChanged(zoom);
    }

    public static DidiMap getMapOf(ReasonBubbleController reasonBubbleController) {
        return reasonBubbleController.getMap();
    }
    /**
     * 更新气泡的夜晚模式
     *
     * @param nightMode 是否为夜晚模式
     */
    public final void rebuildBubbles(boolean nightMode) {
        // All old bubbles are removed before any new one is added, so old and new never coexist in
        // the manager.
        for (ReasonBubble reasonBubble : reasonBubbles) {
            removeBubble(reasonBubble.bubble.getId());
        }
        for (ReasonBubble reasonBubble : reasonBubbles) {
            Bubble bubble = newBubble(bitmapLoader, reasonBubble.reasonInfo, nightMode);
            // On failure the entry keeps its removed bubble and the loop goes on with the rest.
            if (bubble == null) {
                HWLog.log(TAG, "toggleDayNight||bubbleUpdate is null");
                continue;
            }

            // New bubbles take the current zoom and enabled state rather than the old bubble's
            // visibility.
            bubble.setVisible(shouldShowBubbles());
            addBubble(bubble);
            reasonBubble.bubble = bubble;
        }
    }

    /**
     * Recomputes shouldShowBubbles for each bubble, then lets the manager resolve overlaps.
     */
    public final void updateBubbleVisibility() {
        for (ReasonBubble reasonBubble : reasonBubbles) {
            reasonBubble.bubble.setVisible(shouldShowBubbles());
        }
        DidiMap map = getMap();
        if (map != null) {
            ((DidiMapExt) map).getBubbleManager().handleBubbleCollision();
        }
    }

    public static Bubble newBubble(ReasonBitmapLoader bitmapLoader, ReasonInfo reasonInfo, boolean nightMode) {
        return buildBubble(bitmapLoader, reasonInfo, null, nightMode);
    }

    /**
     * Fills a given bubble or a new one made from the reason's location; this class always passes
     * null.
     */
    public static Bubble buildBubble(ReasonBitmapLoader bitmapLoader, ReasonInfo reasonInfo, Bubble bubble, boolean nightMode) {
        LatLng latLng = new LatLng(reasonInfo.getLatLng());
        if (bubble == null) {
            MarkerOptions markerOptions = new MarkerOptions(latLng);
            bubble = new Bubble(markerOptions);
        }
        // Rejects only directions above 4, the anchor count; the direction is not otherwise read
        // here.
        if (reasonInfo.direction > BUBBLE_ANCHORS.length) {
            return null;
        }

        // Z-index, type, collision type and priority are fixed for every reason bubble.
        bubble.position(latLng);
        bubble.setzIndex(13);
        bubble.setShowInfo(reasonInfo.getInfoText());
        bubble.setType(4);
        bubble.setCollisionType(49212);
        bubble.setPriority(353);
        // With useNoting a single measured common background is used for both rects; otherwise
        // four rects are built, one per direction.
        if (BubbleConfig.useNoting) {
            BubbleRenderer.BubbleBitmapInfo bubbleBitmapInfo = createBitmapInfo(bubble, reasonInfo.getInfoText(), nightMode, bitmapLoader);
            BubbleRenderer bubbleRenderer = BubbleRenderer.getInstance(HWContextProvider.getContext());
            Bubble.OverlayRect left = bubbleRenderer.buildOverlayRect(bubbleBitmapInfo, nightMode);
            Bubble.OverlayRect right = bubbleRenderer.buildOverlayRect(bubbleBitmapInfo, nightMode);
            List<Bubble.OverlayRect> rects = bubbleRenderer.buildOverlayRects(bubble.getId(), left, right);
            bubble.updateOverlayRectList(rects);
        } else {
            // Rect order is RT with alignment 0, LT with 0, RB with 3, LB with 3; the variable
            // names do not follow the directions.
            Bubble.OverlayRect leftTop = createOverlayRect(bubble, CORNER_INDICES[2], reasonInfo.getInfoText(), nightMode, DIRECTION_RT, bitmapLoader);
            Bubble.OverlayRect leftBottom = createOverlayRect(bubble, CORNER_INDICES[0], reasonInfo.getInfoText(), nightMode, DIRECTION_LT, bitmapLoader);
            Bubble.OverlayRect rightTop = createOverlayRect(bubble, CORNER_INDICES[3], reasonInfo.getInfoText(), nightMode, DIRECTION_RB, bitmapLoader);
            Bubble.OverlayRect rightBottom = createOverlayRect(bubble, CORNER_INDICES[1], reasonInfo.getInfoText(), nightMode, DIRECTION_LB, bitmapLoader);

            List<Bubble.OverlayRect> rects = new ArrayList<>();
            rects.add(leftTop);
            rects.add(leftBottom);
            rects.add(rightTop);
            rects.add(rightBottom);
            bubble.updateOverlayRectList(rects);
        }
        bubble.setAnimatiomSetting(1, 300L, 0);
        return bubble;
    }

    /**
     * 创建Bitmap尺寸信息
     *
     * @param bubble           气泡对象
     * @param text             文字内容
     * @param isNightMode      是否为夜晚模式
     * @param reasonBitmapLoader 位图加载器
     * @return Bitmap尺寸信息对象
     */
    public static BubbleRenderer.BubbleBitmapInfo createBitmapInfo(Bubble bubble, String text, boolean isNightMode, ReasonBitmapLoader reasonBitmapLoader) {
        // Uses the V2 loader options and measures without a direction or alignment.
        ReasonBitmapOptions bitmapOpt = new ReasonBitmapOptions(bubble.getId(), "ReasonForUnreasonableRouteBitmapLoader");
        bitmapOpt.setV2(true);
        bitmapOpt.setBackgroundRes(isNightMode ? R.drawable.common_bubble_bg_night : R.drawable.common_bubble_bg_day);
        bitmapOpt.setText(text);
        // measure returns width at index 0 and height at index 1.
        int[] wh = reasonBitmapLoader.measure(bitmapOpt);
        BubbleRenderer.BubbleBitmapInfo info = new BubbleRenderer.BubbleBitmapInfo();
        info.width = wh[0];
        info.height = wh[1];
        info.bitmapOpt = bitmapOpt;
        return info;
    }

    /**
     * 创建气泡的OverlayRect
     *
     * @param bubble            气泡对象
     * @param alignment         排列方向
     * @param text              文字内容
     * @param nightMode         是否为夜晚模式
     * @param direction         方向，使用参考{@link #BUBBLE_ANCHORS}
     * @param reasonBitmapLoader 位图加载器
     * @return Bubble.OverlayRect对象
     */
    public static Bubble.OverlayRect createOverlayRect(Bubble bubble, int alignment, String text, boolean nightMode, int direction, ReasonBitmapLoader reasonBitmapLoader) {
        Bubble.OverlayRect rect = new Bubble.OverlayRect(bubble.getId());
        // The options object is stored as resourcePaths, so drawing later uses exactly what was
        // measured here.
        ReasonBitmapOptions bitmapOpt = new ReasonBitmapOptions(bubble.getId(), "ReasonForUnreasonableRouteBitmapLoader");
        bitmapOpt.setNight(nightMode);
        bitmapOpt.setText(text);
        bitmapOpt.setTextColor(nightMode ? NIGHT_TEXT_COLOR : DAY_TEXT_COLOR);
        bitmapOpt.setAlignment(alignment);
        bitmapOpt.setCornerIndex(direction);
        // Row 0 is day, row 1 night; the column is the direction index, so direction must be 0..3.
        bitmapOpt.setBackgroundRes(backgroundResources[nightMode ? 1 : 0][direction]);
        int[] wh = reasonBitmapLoader.measure(bitmapOpt);
        // The anchor and the background both come from the same direction index, which keeps the
        // shape and its pinned corner in step.
        float anchor[] = BUBBLE_ANCHORS[direction];
        rect.anchorX = anchor[0];
        rect.anchorY = anchor[1];
        rect.width = wh[0];
        rect.height = wh[1];
        rect.resourcePaths = bitmapOpt;
        return rect;
    }

    /**
     * Without a map the bubble is silently not added, though callers still track it.
     */
    public final void addBubble(Bubble bubble) {
        BubbleManager bubbleManager = getBubbleManager();
        if (bubbleManager != null) {
            bubbleManager.addBubble(bubble);
        }
    }

    /**
     * Removes every shown entry with the same id, then drops any pending entry, so it works
     * whether or not the reason was ever displayed.
     */
    public void removeReason(ReasonInfo reasonInfo) {
        // The explicit iterator allows removal during the loop.
        for (Iterator<ReasonBubble> iterator = reasonBubbles.iterator(); iterator.hasNext(); ) {
            ReasonBubble reasonBubble = iterator.next();
            if (reasonBubble.reasonInfo.getId() == reasonInfo.getId()) {
                HWLog.log("removeNavigationalReason", "reasonID:" + reasonBubble.reasonInfo.getId() + "type:" + reasonBubble.reasonInfo.getType() + "trafficRegulationsType:" + reasonBubble.reasonInfo.getTrafficRegulationsType() + "actualLocation.lnglat:" + reasonBubble.reasonInfo.getLatLng().longitude + "," + reasonBubble.reasonInfo.getLatLng().latitude);
                removeBubble(reasonBubble.bubble.getId());
                LngLat lngLat = new LngLat();
                RouteGeoUtils.fillLngLat(reasonInfo.getLatLng(), lngLat);
                // Coordinates are cut to whole numbers by the int cast, so a filled longitude of
                // 116.7 and latitude of 39.2 give the key "116,39".
                String latLngId = (int) lngLat.longitude + "," + (int) lngLat.latitude;
                HWLog.log("removeReason", "latLngID=" + latLngId);
                removeMapKey(latLngId);
                iterator.remove();
            }
        }
        // Uses the id of the argument, so a reason that never reached the map is also forgotten.
        if (pendingReasons.containsKey(reasonInfo.getId())) {
            pendingReasons.remove(reasonInfo.getId());
        }
    }

    /**
     * Removes every bubble and pending reason and unregisters the loader; the scale listener stays
     * attached.
     */
    public void clearReasons() {
        for (ReasonBubble reasonBubble : reasonBubbles) {
            removeBubble(reasonBubble.bubble.getId());
        }
        // Unregistering after the removals lets the manager drop the bubbles while the loader is
        // still known.
        unregisterLoader();
        reasonBubbles.clear();
        pendingReasons.clear();
    }

    /**
     * Takes a bubble id, not a Bubble.
     */
    public final void removeBubble(long bubble) {
        DidiMap didiMap = getMap();
        if (didiMap != null) {
            ((DidiMapExt) didiMap).getBubbleManager().removeBubble(bubble);
        }
    }

    /**
     * Passes the "lng,lat" key built in removeReason to the map.
     */
    public final void removeMapKey(String key) {
        DidiMap didiMap = getMap();
        if (didiMap != null) {
            didiMap.removeByLatLngId(key);
        }
    }

    /**
     * Static and not final, so changing these affects the next visibility check of every
     * controller.
     */
    public static int MIN_ZOOM = 15;
    public static int MAX_ZOOM = 20;

}
