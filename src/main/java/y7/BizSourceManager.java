/*
 * Tracks whether the driver side is on the Honghu source or the Hxz source, and repoints the map,
 * route and navigation components when that changes. setDriverSourceType turns a route request
 * source type into a call to onSourceTypeChanged. That method sets the flag and baseUrl, then
 * switches map settings, the map SDK, route planning, the navigation domain and the scene manager.
 * The location and status URLs are built from baseUrl on each call, so they follow the latest
 * switch.
 */
package y7;

import com.didi.hawiinav.outer.navigation.NavUrlSwitch;
import com.didi.map.setting.sdk.MapSettings;
import com.didi.navi.outer.json.DriverRouteParamReq;

import log.Logger;

import mapsdk.MapSdkSwitch;
import routing.RouteSettings;
import scene.SceneManager;

public class BizSourceManager {

    public static final String HONGHU_BASE_URL = "https://map-api.primary.example";
    public static final String HXZ_BASE_URL = "https://map-api.secondary.example";
    /**
     * Starts equal to HONGHU_BASE_URL to match honghu = true; creating the instance runs none of
     * the component switches.
     */
    public String baseUrl = "https://map-api.primary.example";

    /**
     * 上报经纬度地址
     */
    public static final String LOCATION_PATH = "/navi/v1/userlocation/";

    /**
     * 上报状态
     */
    public static final String REPORT_STATUS_PATH = "/driver/reportstatus/";




    public boolean honghu = true;

    public static BizSourceManager instance;

    public static final String TAG = "BizSourceManager";

    /**
     * Creates the shared instance on first use, re-checking inside the class lock before creating
     * it.
     */
    public static BizSourceManager getInstance() {
        if (instance == null) {
            synchronized(BizSourceManager.class) {
                if (instance == null) {
                    instance = new BizSourceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only SourceTypeHxz selects Hxz; any other value, null included, selects Honghu. The refer
     * text only feeds the log.
     */
    public static void setDriverSourceType(DriverRouteParamReq.DriverSourceType sourceType) {
        Logger.log(TAG, "setDriverSourceType, sourceType:" + sourceType);
        if (sourceType == DriverRouteParamReq.DriverSourceType.SourceTypeHxz) {
            getInstance().onSourceTypeChanged(false, "setDriverSourceType:" + sourceType);
        } else {
            getInstance().onSourceTypeChanged(true, "setDriverSourceType:" + sourceType);
        }
    }


    /**
     * 获取地址
     */
    public String getLocationUrl() {
        // For example, after an Hxz switch this yields HXZ_BASE_URL followed by LOCATION_PATH.
        return baseUrl + LOCATION_PATH;
    }

    /**
     * 获取地址
     */
    public String getReportStatusUrl() {
        return baseUrl + REPORT_STATUS_PATH;
    }



    /**
     * Runs every switch on each call, even when the source is unchanged. The two branches mirror
     * each other except NavUrlSwitch.domainToggle, which gets false for Honghu and true for Hxz.
     */
    public final void onSourceTypeChanged(boolean honghu,String refer) {
        Logger.log(TAG, "onSourceTypeChanged, isHonghu:" + honghu + ", refer:" + refer);
        this.honghu = honghu;
        if (honghu) {
            baseUrl = HONGHU_BASE_URL;
            /**
             * 地图切换到方内
             */
            MapSettings.useHonghuDefaults();
            /**
             * 地图sdk切换到方内
             */
            MapSdkSwitch.enableHonghu();

            /**
             * 导航路线规划切换到方内
             */
            RouteSettings.useHonghuDefaults();
            /**
             * 导航切换到方内
             */
            NavUrlSwitch.domainToggle(false);
            SceneManager.getInstance().setDriverSourceType(DriverRouteParamReq.DriverSourceType.SourceTypeHonghu);
        } else {
            baseUrl = HXZ_BASE_URL;
            /**
             * 地图切换到方外
             */
            MapSettings.useHxzDefaults();
            /**
             * 地图sdk切换到方外
             */
            MapSdkSwitch.enableHxz();

            /**
             * 导航路线规划切换到方外
             */
            RouteSettings.useHxzDefaults();
            /**
             * 导航切换到方外
             */
            NavUrlSwitch.domainToggle(true);
            SceneManager.getInstance().setDriverSourceType(DriverRouteParamReq.DriverSourceType.SourceTypeHxz);

        }
    }


    public boolean isHonghu() {
        return honghu;
    }
}
