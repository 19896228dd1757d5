/*
 * Reads remote feature toggles through the Apollo SDK and turns them into booleans or tuning
 * values for the map and recommendation pages. Each method asks Apollo on every call and caches
 * nothing. Numeric getters return the experiment parameter when the toggle is on and a local
 * default otherwise, and that default also serves as the fallback passed to getParam.
 */
package com.sdk.address.util;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

public class MapToggles {

    public static final String BEST_VIEW_MAPLEVEL_TOGGLE = "map_confirmstart_bestview_maplevel_android";
    public static final float DEFAULT_MAP_LEVEL = 17.0f;
    public static final String NORMAL_MAPLEVEL_KEY = "normal_maplevel";

    public static boolean isRecShowEnabled() {
        IToggle toggle = Apollo.getToggle("gray_map_assistant_recshow");
        if (toggle.allow()) {
            return true;
        }
        return false;
    }

    /**
     * With the toggle on but no normal_maplevel parameter, the 17.0f fallback passed to getParam
     * applies, so both branches can yield 17.0f.
     */
    public static float getBestViewMapLevel() {
        IToggle bestViewLevelToggle = Apollo.getToggle(BEST_VIEW_MAPLEVEL_TOGGLE);
        if (bestViewLevelToggle.allow()) {
            return bestViewLevelToggle.getExperiment().getParam(NORMAL_MAPLEVEL_KEY, DEFAULT_MAP_LEVEL);
        } else {
            return DEFAULT_MAP_LEVEL;
        }
    }

    public static final String USE_RECSUG_CACHE_TOGGLE = "gray_map_use_recsug_cache";
    public static final String SUG_FAIL_COUNT_KEY = "sugfailcount";
    /**
     * Not final, so callers can change this fallback at runtime; it is shared by both branches of
     * getSugFailCount.
     */
    public static int defaultSugFailCount = 3;

    /**
     * Reads the same toggle as getCitySavedCount, so switching it off reverts both counts to their
     * defaults of 3.
     */
    public static int getSugFailCount() {
        IToggle bestViewLevelToggle = Apollo.getToggle(USE_RECSUG_CACHE_TOGGLE);
        if (bestViewLevelToggle.allow()) {
            return bestViewLevelToggle.getExperiment().getParam(SUG_FAIL_COUNT_KEY, defaultSugFailCount);
        } else {
            return defaultSugFailCount;
        }
    }


    public static boolean isLogoViewEnabled() {
        IToggle toggle = Apollo.getToggle("gray_map_logo_view");
        if (toggle.allow()) {
            return true;
        }
        return false;
    }


    public static final String CITY_SAVED_COUNT_KEY = "citysavedcount";
    public static int defaultCitySavedCount = 3;

    public static int getCitySavedCount() {
        IToggle bestViewLevelToggle = Apollo.getToggle(USE_RECSUG_CACHE_TOGGLE);
        if (bestViewLevelToggle.allow()) {
            return bestViewLevelToggle.getExperiment().getParam(CITY_SAVED_COUNT_KEY, defaultCitySavedCount);
        } else {
            return defaultCitySavedCount;
        }
    }

    // 只读取开关，结果始终为true
    public static boolean warmUpRecsugCacheToggle() {
        Apollo.getToggle(MapToggles.USE_RECSUG_CACHE_TOGGLE);
        return true;
    }

    public static final String MAP_DROPOFF_CONFIRM_ENTRANCE_WAYPOINT_TOGGLE = "map_dropoff_confirm_entrance_waypoint";

    /**
     * The toggle name comes from AddressConstants.DESTINATION_MAP_APPLO_CONTROL, so renaming it
     * there changes which toggle is read.
     */
    public static boolean isNativeMapEndDragEnabled() {
        IToggle toggle = Apollo.getToggle(AddressConstants.DESTINATION_MAP_APPLO_CONTROL);
        return toggle.allow();
    }
    /**
     * Both conditions are needed: the toggle must allow and is_new must equal 1. A missing is_new
     * falls back to 0, and a value such as 2 also gives false.
     */
    public static boolean isNewDropoffConfirmEnabled() {
        IToggle toggle = Apollo.getToggle("wyc_old_and_new_dropoff_confirm_NA_switch");
        if (toggle.allow() && 1 == toggle.getExperiment().getParam("is_new", 0)){
            return true;
        }
        return false;
    }

}
