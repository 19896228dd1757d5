/*
 * Reads map zoom levels, feature switches and snapping rates from remotely configured toggles.
 * Each getter fetches a toggle by name. When the toggle is not allowed, a getter returns a
 * hard-coded default; otherwise it reads a named experiment parameter with that same default. The
 * zoom getters choose among toggles and keys by caller page, fast-drag and sync flags.
 * getAdsorbRate picks a rate from the number of map drags and is read through
 * DepartureStoreUtils.getAdsorbRate.
 */
package rs;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

public class MapLevelConfig {

    /**
     * Tag passed to DepartureStoreUtils.logDebug by getAdsorbRate.
     */
    public static final String TAG = "hundredfortythreelmoqjru";


    /**
     * 自定义缩放级  开关
     */
    public static final String HOMEPAGE_BESTVIEW_TOGGLE = "map_homepage_bestview_maplevel_android";
    public static final String CONFIRM_START_BESTVIEW_TOGGLE = "map_confirmstart_bestview_maplevel_android";


    public static final String NORMAL_LEVEL_KEY = "normal_maplevel";
    public static final String NORMAL_LEVEL_WIDGET_KEY = "normal_maplevel_widget";
    public static final String MIN_LEVEL_KEY = "min_maplevel";
    public static final String MIN_LEVEL_WIDGET_KEY = "min_maplevel_widget";

    /**
     * AB缩放级  开关
     */
    public static final String HOMEPAGE_AB_TOGGLE = "kf_homepage_bestview_maplevel_AB";
    public static final String REMOVE_REGO_REPLACE_KEY = "remove_rego_replace";

    public static final String ROAM_FOLD_STRATEGY_KEY = "roam_mapPickUpTitle_foldStrategy";

    /**
     * DEFAULT_LEVEL_VAL is the homepage default zoom, MIN_LEVEL_DEFAULT the minimum-zoom default,
     * and BEST_VIEW_LEVEL the confirm-start default.
     */
    public static final float DEFAULT_LEVEL_VAL = 17.0f;
    public static final float MIN_LEVEL_DEFAULT = 14.0f;
    public static final float BEST_VIEW_LEVEL = 18.0f;

    public static boolean isMapLevelEnabled() {
        // 自定义缩放级始终开启
        return true;
    }

    /**
     * 首页自定义缩放级别
     */
    public static float getHomepageLevel(boolean isFastDrag, boolean syncRemoveRego) {
        // When the toggle is off, the result is 17. With syncRemoveRego set, the normal key is
        // read whatever isFastDrag says; otherwise a fast drag reads the widget key.
        IToggle toggle = Apollo.getToggle(HOMEPAGE_BESTVIEW_TOGGLE);
        if (!toggle.allow()) {
            return DEFAULT_LEVEL_VAL;
        }
        if (syncRemoveRego) {
            return toggle.getExperiment().getParam(NORMAL_LEVEL_KEY, DEFAULT_LEVEL_VAL);
        }
        return toggle.getExperiment().getParam(isFastDrag ?
                NORMAL_LEVEL_WIDGET_KEY : NORMAL_LEVEL_KEY, DEFAULT_LEVEL_VAL);
    }

    /**
     * AB 控制的最小缩放级
     */
    public static float getMinLevel() {
        IToggle toggle = Apollo.getToggle(HOMEPAGE_AB_TOGGLE);
        if (!toggle.allow()) {
            return MIN_LEVEL_DEFAULT;
        }

        return toggle.getExperiment().getParam(MIN_LEVEL_KEY, MIN_LEVEL_DEFAULT);
    }

    /**
     * 获取缩放级
     */
    public static float getPickupLevel(String from, boolean isfast_drag) {
        // Starts at 14, which is returned both when the toggle is off and for any from value other
        // than "homepage" or "pickupconfirm". In those other cases no toggle is read at all.
        IToggle toggle = null;
        float val = 14.0f;

        if ("homepage".equals(from)) {
            toggle = Apollo.getToggle(HOMEPAGE_BESTVIEW_TOGGLE);
            if (!toggle.allow()) {
                return val;
            }
            // On the homepage a fast drag reads the widget minimum key; otherwise it reads the
            // plain minimum key.
            val = toggle.getExperiment().getParam(
                    (isfast_drag ? MIN_LEVEL_WIDGET_KEY : MIN_LEVEL_KEY), MIN_LEVEL_DEFAULT);

        } else if ("pickupconfirm".equals(from)) {
            toggle = Apollo.getToggle(CONFIRM_START_BESTVIEW_TOGGLE);
            if (!toggle.allow()) {
                return val;
            }
            // The confirm page reads only the plain minimum key, with no fast-drag variant.
            val = toggle.getExperiment().getParam(MIN_LEVEL_KEY, MIN_LEVEL_DEFAULT);
        }

        return val;
    }

    /**
     * 确认起点页使用的缩放级
     */
    public static float getConfirmStartLevel() {
        IToggle toggle = Apollo.getToggle(CONFIRM_START_BESTVIEW_TOGGLE);
        if (!toggle.allow()) {
            return BEST_VIEW_LEVEL;
        }

        // Defaults to 18 both when the toggle is off and when the key is missing.
        return toggle.getExperiment().getParam(NORMAL_LEVEL_KEY, BEST_VIEW_LEVEL);
    }

    /**
     * remove_fence_before_request 配置，默认值0，为1时返回true
     */
    public static boolean isRemoveFenceBeforeRequest() {
        // allow() is not checked here, so the experiment parameter is read directly. Only the
        // value 1 enables the feature.
        IToggle toggle = Apollo.getToggle(RESET_CONTROL_KEY);
        int flag = toggle.getExperiment().getParam(REMOVE_FENCE_KEY, 0);
        return flag == 1;
    }

    public static final String RESET_CONTROL_KEY = "map_bug_fix_reset_control";
    public static final String REMOVE_FENCE_KEY = "remove_fence_before_request";

    /**
     * remove_rego_replace 配置，默认值0，为1时返回true
     */
    public static boolean isResetControlEnabled() {
        IToggle toggle = Apollo.getToggle(RESET_CONTROL_KEY);
        // Reads the remove_rego_replace parameter under the reset-control toggle. Only the value 1
        // counts as enabled.
        int value = toggle.getExperiment().getParam(REMOVE_REGO_REPLACE_KEY, 0);
        return value == 1;
    }

    public static final String DISABLE_FIX_MOVE_MAP_TO_RGEO = "map_disable_fix_startbiz_move_map_to_rgeo";

    public static boolean isFixMoveMapToRgeoDisabled() {
        // Returns true when this toggle is allowed.
        return Apollo.getToggle(DISABLE_FIX_MOVE_MAP_TO_RGEO).allow();
    }

    /**
     * 是否开启折叠策略
     */
    public static boolean isRoamFoldStrategyEnabled() {
        IToggle toggle = Apollo.getToggle(ROAM_FOLD_STRATEGY_KEY);
        return toggle.allow();
    }


    public static boolean isDistanceAdsorbEnabled() {
        IToggle toggle = Apollo.getToggle("android_enable_distance_adsorb_after_poi");
        return toggle.allow();
    }


    //  默认 吸附率
    public static final float DEFAULT_ADSORB_RATE = 0.05f;

    public static float getAdsorbRate(int mapDragTimes) {
        float nearestRate = DEFAULT_ADSORB_RATE;
        //动态吸附，根据拖动地图的次数，决定吸附距离
        IToggle toggleAdsorb = Apollo.getToggle("drag_map_5-1-0");
        if (toggleAdsorb.allow()) {
            if (mapDragTimes == 0) {
                // Parameters are read as strings and parsed, so a non-numeric value makes
                // Float.parseFloat throw NumberFormatException. Drag count 0 reads max_range, 1
                // reads middle_range, and 2 or more read min_range.
                nearestRate = Float.parseFloat(toggleAdsorb.getExperiment().getParam(
                        "max_range", String.valueOf(DEFAULT_ADSORB_RATE)));
            } else if (mapDragTimes == 1) {
                nearestRate = Float.parseFloat(toggleAdsorb.getExperiment().getParam(
                        "middle_range", String.valueOf(DEFAULT_ADSORB_RATE)));
            } else if (mapDragTimes > 1) {
                nearestRate = Float.parseFloat(toggleAdsorb.getExperiment().getParam(
                        "min_range", String.valueOf(DEFAULT_ADSORB_RATE)));
            }
        }
        // allow() is called a second time here, only for the debug message.
        DepartureStoreUtils.logDebug(TAG, "getAdosorbRate-toggle.allow()=" + toggleAdsorb.allow()
                + "--nearestRate=" + nearestRate + "--mapdragTimes=" + mapDragTimes);
        return nearestRate;
    }

}
