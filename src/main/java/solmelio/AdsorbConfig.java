/*
 * Supplies snap (adsorb) rates and map zoom levels, most of them read from remote feature toggles
 * with hard-coded fallbacks. Snap rates are fractions of screen width. SensingTypeUtil and
 * CommonUtils compare a drag distance divided by screen width against them, and the rates shrink
 * once the user has dragged the map. Each zoom-level getter returns an experiment parameter when
 * its toggle allows it and the matching constant otherwise, so the constants here are also the
 * values seen with the toggle off.
 */
package solmelio;

import android.text.TextUtils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

public class AdsorbConfig {

    public static final String TAG = "hundredfortythreelmoqjru";
    /**
     * 默认缩放级别
     */
    public static final float DEFAULT_LEVEL = 17f;

    /**
     * 默认吸附率
     */
    public static final float DEFAULT_ADSORB_RATE = 0.05f;

    public static final String MIN_MAP_LEVEL_PARAM = "min_maplevel";
    public static final String NORMAL_MAP_LEVEL_PARAM = "normal_maplevel";
    /**
     * Fallback zoom in getMapLevel for every key other than NORMAL_MAP_LEVEL_PARAM.
     */
    public static final float MIN_LEVEL_VAL = 14f;

    public static final String END_COLLISION_LEVEL_PARAM = "show_poi_maplevel";
    /**
     * Returned by getShowPoiMapLevel when the toggle is off, and passed as the default for the
     * experiment parameter.
     */
    public static final float END_COLLISION_MIN_LEVEL_VAL = 15f;

    /**
     * 获取吸附地址率
     * @return 吸附地址率
     */
    public static float getNearestAdsorbRate(int mapdragTimes) {
        float nearestRate = DEFAULT_ADSORB_RATE;
        // Zero drags gives 0.05 of screen width; any other count, including a negative one, gives
        // 0.01.
        if(mapdragTimes == 0){
            nearestRate = DEFAULT_ADSORB_RATE;
        } else {
            nearestRate = 0.01f;
        }

        CommonUtils.logDebug(TAG, "getAdosorbRate =--nearestRate=" + nearestRate + "--mapdragTimes=" + mapdragTimes);
        return nearestRate;
    }

    /**
     * 获取 Apollo 下发的地图的 mapLevel
     * @param key NORMAL_MAP_LEVEL_PARAM ： normal等级下的 maplevel , MIN_MAP_LEVEL_PARAM ： min等级下的 maplevel
     * @return 配置的 level 值
     */
    public static float getMapLevel(String key){
        // A null or empty key returns 17 without consulting the toggle.
        if(TextUtils.isEmpty(key)){
            return DEFAULT_LEVEL;
        }
        IToggle toggle = Apollo.getToggle("map_dropoff_confirm_bestview_maplevel_Android");
        if(toggle.allow()){
            float levelVal = MIN_LEVEL_VAL;
            // Only the normal key defaults to 17; min_maplevel or any unknown key defaults to 14,
            // both here and in the toggle-off return below.
            if(NORMAL_MAP_LEVEL_PARAM.equalsIgnoreCase(key)){
                levelVal = toggle.getExperiment().getParam(key,DEFAULT_LEVEL).floatValue();
            } else {
                levelVal = toggle.getExperiment().getParam(key,MIN_LEVEL_VAL).floatValue();
            }
            return levelVal;
        }
        return NORMAL_MAP_LEVEL_PARAM.equalsIgnoreCase(key) ? DEFAULT_LEVEL : MIN_LEVEL_VAL;
    }

    /**
     * 是否开启上车点标题折叠策略
     */
    public static boolean isRoamFoldStrategyEnabled(){
        // The result is exactly the toggle's allow state.
        IToggle toggle = Apollo.getToggle("roam_mapPickUpTitle_foldStrategy");
        if(toggle.allow()){
            return true;
        }
        return false;
    }

    /**
     * Experiment parameter names for the sync pick-up rate at zero drags, one drag and more than
     * one drag; their values are read as numeric strings.
     */
    private static final String SYNC_MAX_RANGE_PARAM = "max_range";
    private  static final String SYNC_MIDDLE_RANGE_PARAM = "middle_range";
    private static final String SYNC_MIN_RANGE_PARAM = "min_range";

    /**
     * 获取同步定位点的吸附率
     * @return 吸附率
     */
    public static float getSyncDepartureAdsorbRate(int mapdragTimes) {
        float nearestRate = DEFAULT_ADSORB_RATE;

        IToggle toggle = Apollo.getToggle("map_alter_pickup_point_510");
        if (toggle.allow()) {

            // With the toggle on and no parameters set, 0 drags gives 0.05, 1 gives 0.01, and 2 or
            // more gives 0.00. A negative count, or the toggle off, keeps 0.05. A non-numeric
            // parameter makes Float.parseFloat throw NumberFormatException, which is not caught
            // here.
            if (mapdragTimes == 0) {
                String rate = toggle.getExperiment().getParam(SYNC_MAX_RANGE_PARAM, "0.05");
                nearestRate = Float.parseFloat(rate);
            } else if (mapdragTimes == 1) {
                String rate = toggle.getExperiment().getParam(SYNC_MIDDLE_RANGE_PARAM, "0.01");
                nearestRate = Float.parseFloat(rate);
            } else if (mapdragTimes > 1) {
                String rate = toggle.getExperiment().getParam(SYNC_MIN_RANGE_PARAM, "0.00");
                nearestRate = Float.parseFloat(rate);
            }
        }
        CommonUtils.logDebug(TAG, "getSyncDepartureAdosorbRate-toggle.allow()=" + toggle.allow() + "--nearestRate=" + nearestRate + "--mapdragTimes=" + mapdragTimes);
        return nearestRate;
    }

    public static float getShowPoiMapLevel(){
        IToggle toggle = Apollo.getToggle("map_dropoff_confirm_overlay_maplevel_Android");
        if(toggle.allow()){
            return toggle.getExperiment().getParam(END_COLLISION_LEVEL_PARAM,END_COLLISION_MIN_LEVEL_VAL).floatValue();
        }
        return END_COLLISION_MIN_LEVEL_VAL;
    }
}
