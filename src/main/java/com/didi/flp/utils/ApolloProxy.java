/*
 * Reads remote toggles and experiment parameters through the Apollo SDK and turns them into
 * booleans, numbers, arrays and small config objects for the location code. Most getters query
 * their toggle on every call and fall back to hard-coded defaults when the toggle is not allowed.
 * The GNSS, jammer and Wi-Fi navigation experiments are read once and kept in static fields, and
 * the network status config is kept in an instance field, so these getters never pick up later
 * toggle changes. The jammer helper methods all read the one cached experiment through the
 * singleton. Array getters use fixed index layouts, and some return null instead of defaults when
 * their toggle is off.
 */
package com.didi.flp.utils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper;

public class ApolloProxy {

    /**
     * Cached by getNetWorkStatusConfig on the instance that calls it; it is not static despite the
     * prefix.
     */
    public NetWorkStatus sNetWorkStatus = null;
    /**
     * Static caches: each is built on the first call to its getter, and stays null until then.
     */
    public static GNSSCalculationApolloExperiment gnssCalculationExperiment = null;
    public static FindJammerLocationApolloExperiment findJammerExperiment = null;
    public static WifiLocationNavigationExperiment sWifiLocationNavigationExperiment = null;

    public static ApolloProxy instance;

    public enum FindJammerLocationEunm {
        ONLY_STRATEGY, //仅仅开启策略
        ONLY_MODEL, //仅仅开启底层模型
        CLOSE, //关闭
        STRATEGY_MODEL, //同时开启策略、底层模型
    }

    public static class NetWorkStatus {
        public boolean isOpen = false;
        public int minInterval = 10000;
    }

    /**
     * Lazy singleton; synchronized so concurrent first calls cannot create two instances.
     */
    public static synchronized ApolloProxy getInstance() {
        if (null == instance) {
            instance = new ApolloProxy();
        }
        return instance;
    }

    //出隧道GPS开关，默认关
    public boolean isGpsOutTunnelEnabled() {

        IToggle toggle = Apollo.getToggle("flp_sdk_gps_out_tunnel");
        if (toggle.allow()) {
            // The match is exact and case-sensitive, so a value of "TRUE" or "1" yields false.
            return toggle.getExperiment().getParam("enable", "false").equals("true");
        }
        return false;
    }

    /**
     * 隧道内无卫星GPS过滤配置：{enable, nSatNum, Snr, continuous_tunnel_nSatNum}
     */
    public static long[] getTunnelGpsWithoutSatellitesFilter() {
        // Layout is {enable, nSatNum, Snr, continuous_tunnel_nSatNum}. When the toggle is off, -1
        // marks both thresholds as unset. When it is on, missing params default to {0, 3, 20, 2},
        // so enable is still 0 unless set.
        long[] cfg = {0, -1, -1, 0};

        IToggle toggle = Apollo.getToggle("flpsdk_filter_tunnel_gps_without_satellites");
        if (toggle.allow()) {
            cfg[0] = toggle.getExperiment().getParam("enable", 0).intValue();

            cfg[1] = toggle.getExperiment().getParam("nSatNum", 3).intValue();

            cfg[2] = toggle.getExperiment().getParam("Snr", 20).intValue();

            cfg[3] = toggle.getExperiment().getParam("continuous_tunnel_nSatNum", 2).intValue();
        }
        return cfg;
    }

    /**
     * 坏点GPS过滤配置：{enable, acc_limit, mm_dist_limit}
     */
    public static long[] getBadGpsFilterConfig() {
        // Layout is {enable, acc_limit, mm_dist_limit}, and both branches share the limits 75 and
        // 100; only a param can turn enable on.
        long[] cfg = {0, 75, 100};
        IToggle toggle = Apollo.getToggle("didi_vdr_filter_bad_gps");
        if (toggle.allow()) {
            cfg[0] = toggle.getExperiment().getParam("enable", 0).intValue();

            cfg[1] = toggle.getExperiment().getParam("acc_limit", 75).intValue();

            cfg[2] = toggle.getExperiment().getParam("mm_dist_limit", 100).intValue();
        }
        return cfg;
    }

    //每个品牌只对应一个机型key，其余返回DEFAULT
    public String getPhoneModelKey(String model) {
        // model must be non-null, or toUpperCase throws. Any brand not matched below keeps this
        // key.
        String strModeKey = "DEFAULT";

        String TempModel = model.toUpperCase();

        // Checks run in this order and the first hit wins: "Huawei Nexus 6P" gives NEXUS_6P,
        // "xiaomi mi 8" gives MINOTE, and "Redmi" gives DEFAULT.
        if (TempModel.indexOf("NEXUS") >= 0) {
            strModeKey = "NEXUS_6P";
        } else if (TempModel.indexOf("HUAWEI") >= 0) {
            strModeKey = "P9";
        } else if (TempModel.indexOf("XIAOMI") >= 0) {
            strModeKey = "MINOTE";
        } else if (TempModel.indexOf("OPPO") >= 0) {
            strModeKey = "OPPO_R9M";
        }

        return strModeKey;
    }

    //隧道内是否使用定位结果
    public boolean isUseLocInTunnel() {
        boolean sRet = true;

        // Shares its toggle with isUseLocExitingTunnel; each reads its own param, and both default
        // to true whether or not the toggle is allowed.
        IToggle toggle = Apollo.getToggle("locsdk_start_bluetooth_transfer");
        if (toggle.allow()) {
            sRet = toggle.getExperiment().getParam("flp_use_loc_in_tunnel", "true").equals("true");

        }
        return sRet;
    }

    //隧道离开后，是否还使用定位结果
    public boolean isUseLocExitingTunnel() {
        boolean sRet = true;

        IToggle toggle = Apollo.getToggle("locsdk_start_bluetooth_transfer");
        if (toggle.allow()) {
            sRet = toggle.getExperiment().getParam("flp_use_loc_exiting_tunnel", "true").equals("true");

        }
        return sRet;
    }

    //是否开启隧道更新
    public boolean isUpdateTunnelEnabled() {

        IToggle toggle = Apollo.getToggle("flpsdk_update_tunnel");
        if (toggle.allow()) {
            return toggle.getExperiment().getParam("enable", "false").equals("true");
        }
        return false;
    }

    //是否使用v3的策略结果
    public boolean isV3StrategyDriverEnabled() {

        IToggle toggle = Apollo.getToggle("flp_sdk_v3_strategy_driver");
        if (toggle.allow()) {
            // Defaults to true both when the param is missing and when the toggle is off, so only
            // an explicit non-"true" value disables it.
            return toggle.getExperiment().getParam("enable", "true").equals("true");
        }
        return true;
    }

    //是否开启定位融合策略
    public boolean isFusionStrategyEnabled() {

        IToggle toggle = Apollo.getToggle("flpsdk_fusion_strategy");
        if (toggle.allow()) {
            return toggle.getExperiment().getParam("apply_fusion", "false").equals("true");
        }
        return false;
    }

    //是否开启使用蓝牙定位
    public boolean isUseBluetoothAbsoluteLoc() {

        IToggle toggle = Apollo.getToggle("flpsdk_use_bluetooth_absolute_loc");
        if (toggle.allow()) {
            return toggle.getExperiment().getParam("apply_loc", "false").equals("true");
        }
        return false;
    }

    //蓝牙使用相对时间
    public long getBluetoothLocRelativeTime() {

        IToggle toggle = Apollo.getToggle("flpsdk_use_bt_loc_relative_time");
        if (toggle.allow()) {
            // The int param is widened to long; 300 is used both as the param default and as the
            // toggle-off result.
            return toggle.getExperiment().getParam("time_ms", 300).intValue();
        }
        return 300;
    }

    /**
     * Layout is {FILTER_COUNT_MAX, FILTER_SPEED_MAX, FILTER_HDOP_MAX, LOC_LINE_ANGLE_CHANGED_MAX,
     * LOC_LINE_COUNT, FILTER_ANGLE_MAX}, each 0 when missing. Returns null when the toggle is off,
     * so callers must check for null before indexing.
     */
    public int[] getBluetoothLocFilterConfig() {

        IToggle toggle = Apollo.getToggle("flpsdk_filter_gps_using_bt_loc");
        if (toggle.allow()) {
            int[] cfg = new int[6];
            IExperiment iExperiment = toggle.getExperiment();
            cfg[0] = iExperiment.getParam("FILTER_COUNT_MAX", 0).intValue();
            cfg[1] = iExperiment.getParam("FILTER_SPEED_MAX", 0).intValue();
            cfg[2] = iExperiment.getParam("FILTER_HDOP_MAX", 0).intValue();
            cfg[3] = iExperiment.getParam("LOC_LINE_ANGLE_CHANGED_MAX", 0).intValue();
            cfg[4] = iExperiment.getParam("LOC_LINE_COUNT", 0).intValue();
            cfg[5] = iExperiment.getParam("FILTER_ANGLE_MAX", 0).intValue();
            return cfg;
        }
        return null;
    }

    //是否开启新坏点GPS策略判断
    public boolean isNewBadGpsEnabled() {
        IToggle toggle = Apollo.getToggle("flp_sdk_new_bad_gps");
        if (toggle.allow()) {
            // The param defaults to "true" once the toggle is allowed, while the toggle-off result
            // is false, so allowing the toggle alone turns it on.
            return toggle.getExperiment().getParam("enable", "true").equals("true");
        }
        return false;
    }

    //是否开启蓝牙定位数据上传
    public boolean isUploadBluetoothLocStatisticsEnabled() {
        IToggle toggle = Apollo.getToggle("flpsdk_upload_bluetooth_location_4_statistics");
        // Only the toggle itself is consulted here, with no experiment params.
        return toggle.allow();
    }

    /**
     * Static, unlike its neighbours, so it can be called without the singleton.
     */
    public static boolean isLostEskfOutputControlEnabled() {
        IToggle toggle = Apollo.getToggle("loc_lost_eskf_output_control");
        return toggle.allow();
    }

    public boolean isSensorTraceForTest() {
        IToggle toggle = Apollo.getToggle("flpsdk_sensor_trace_for_test");
        return toggle.allow();
    }

    public boolean isElevatedRoadDetectionEnabled() {
        IToggle toggle = Apollo.getToggle("vdrsdk_elevated_road_detaction");
        return toggle.allow();
    }

    /**
     * 核查定位设备新增配置
     */
    public class FindJammerLocationApolloExperiment {
        /**
         * Stays false here; getFindJammerLocationExperiment never sets it.
         */
        public boolean isOpen = false;
        public int group = 0; //实验组
        public int is_intercept = 0;
        public int is_need_sensor_trace = 0;
        public int max_trace_time = 0;
        /**
         * The same default is reused as the param fallback when the toggle is allowed.
         */
        public int push_omega_time_buffer = 20000; //默认20s
        public FindJammerLocationEunm fjle;

        /**
         * Starts as CLOSE, so the experiment reads as off when the toggle is not allowed.
         */
        public FindJammerLocationApolloExperiment() {
            fjle = FindJammerLocationEunm.CLOSE;
        }

        @Override
        public String toString() {
            return "FindJammerLocationApolloExperiment{" +
                    "isOpen=" + isOpen +
                    ", group=" + group +
                    ", fjle=" + fjle +
                    ", is_intercept=" + is_intercept +
                    ", is_need_sensor_trace=" + is_need_sensor_trace +
                    ", max_trace_time=" + max_trace_time +
                    ", push_omega_time_buffer=" + push_omega_time_buffer +
                    '}';
        }
    }

    /**
     * gnss算法实验设置
     */
    public static class GNSSCalculationApolloExperiment {
        //开关
        public boolean isOpen = false;
        //使用gnss
        public boolean isUseGnss = false;
        //开启gnss
        public boolean isOpenGnss = false;
        //同isOpenGnss
        public boolean is84 = false;
        //成功时间间隔
        public long downLoadSuccessTimeInterval = 0;
        //失败时间间隔
        public long downLoadFailTimeInterval = 0;
        //Fusion算法版本
        public int fusionVersion = 0;

        @Override
        public String toString() {
            // Leaves out is84, which always equals isOpenGnss once filled.
            return "GNSSCalculationApolloExperiment{" +
                    "isOpen=" + isOpen +
                    ", isUseGnss=" + isUseGnss +
                    ", is_open_gnss=" + isOpenGnss +
                    ", downLoadSuccessTimeInterval=" + downLoadSuccessTimeInterval +
                    ", downLoadFailTimeInterval=" + downLoadFailTimeInterval +
                    ", fusionVersion=" + fusionVersion +
                    '}';
        }
    }

    public static class WifiLocationNavigationExperiment {
        public boolean isOpen = false;
        /**
         * -1 marks no group read, which isWifiLocationNavigationEnabled treats as off.
         */
        public int group = -1;
    }

    //实验组1、3为开启
    public static boolean isWifiLocationNavigationEnabled() {
        // Uses the cached experiment, so the toggle is queried only the first time. A disallowed
        // toggle leaves isOpen false, and any group other than 1 or 3, such as 2 or -1, gives
        // false.
        WifiLocationNavigationExperiment experiment = getWifiLocationNavigationExperiment();
        if (experiment.isOpen) {
            int group = experiment.group;
            if (group == 1 || group == 3) {
                return true;
            }
        }
        return false;
    }

    public static WifiLocationNavigationExperiment getWifiLocationNavigationExperiment() {
        // Unlike the other experiment getters this is not synchronized; the object is fully filled
        // before it is stored in the static field.
        if (sWifiLocationNavigationExperiment == null) {
            WifiLocationNavigationExperiment experiment = new WifiLocationNavigationExperiment();
            IToggle toggle = Apollo.getToggle("map_loc_duid_locsdk_loc_enhance_experiment");
            if (toggle.allow()) {
                experiment.group = toggle.getExperiment().getInt("group", -1);
                experiment.isOpen = true;
            }
            sWifiLocationNavigationExperiment = experiment;
        }
        return sWifiLocationNavigationExperiment;
    }

    /**
     * Synchronized on the instance while guarding a static field; this holds only because all
     * callers go through the same singleton.
     */
    public synchronized GNSSCalculationApolloExperiment getGnssCalculationExperiment() {
        if (null == gnssCalculationExperiment) {
            gnssCalculationExperiment = new GNSSCalculationApolloExperiment();
            IToggle toggle = Apollo.getToggle("map_loc_duid_locsdk_gnss_experiment2");
            if (toggle.allow()) {
                IExperiment experiment = toggle.getExperiment();
                gnssCalculationExperiment.isOpen = true;
                // Success and fail intervals default to 1800000 and 180000, so a missing param
                // waits ten times longer after success.
                gnssCalculationExperiment.downLoadSuccessTimeInterval = experiment.getInt("success_time_interval", 1800000);
                gnssCalculationExperiment.downLoadFailTimeInterval = experiment.getInt("fail_time_interval", 180000);
                // Flags are ints on the server and map to true only when greater than 0, so -1
                // gives false.
                gnssCalculationExperiment.isUseGnss = experiment.getInt("is_use_gnss", 0) > 0;
                gnssCalculationExperiment.isOpenGnss = experiment.getInt("is_open_gnss", 0) > 0;
                gnssCalculationExperiment.fusionVersion = experiment.getInt("fusion_version", 0);
                gnssCalculationExperiment.is84 = gnssCalculationExperiment.isOpenGnss;
            }
            // Logs once, when the cache is first built, whether or not the toggle was allowed.
            LogHelper.INSTANCE.i(gnssCalculationExperiment.toString());
        }
        return gnssCalculationExperiment;
    }

    public synchronized FindJammerLocationApolloExperiment getFindJammerLocationExperiment() {
        if (null == findJammerExperiment) {

            // Needs an enclosing ApolloProxy because the class is an inner, non-static class; here
            // it is this instance.
            findJammerExperiment = new FindJammerLocationApolloExperiment();

            IToggle iToggle = Apollo.getToggle("locsdk_find_jammer_location_v2");
            if (iToggle.allow()) {
                IExperiment experiment = iToggle.getExperiment();

                findJammerExperiment.group = experiment.getInt("group", 0);
                findJammerExperiment.is_intercept = experiment.getInt("is_intercept", 0);
                findJammerExperiment.is_need_sensor_trace = experiment.getInt("is_need_sensor_trace", 0);
                findJammerExperiment.max_trace_time = experiment.getInt("max_trace_time", 0);
                findJammerExperiment.push_omega_time_buffer = experiment.getInt("push_omega_time_buffer", 20000);

                // Only groups 1 to 3 turn anything on: group 2 gives ONLY_MODEL, and any other
                // value such as 0, 4 or -1 gives CLOSE. is_intercept and the trace fields are kept
                // whatever the group.
                switch (findJammerExperiment.group) {
                    case 1:
                        //仅仅策略开启
                        findJammerExperiment.fjle = FindJammerLocationEunm.ONLY_STRATEGY;
                        break;
                    case 2:
                        //仅仅底层模型开启
                        findJammerExperiment.fjle = FindJammerLocationEunm.ONLY_MODEL;
                        break;
                    case 3:
                        //策略模型都开启
                        findJammerExperiment.fjle = FindJammerLocationEunm.STRATEGY_MODEL;
                        break;
                    case 0:
                    default:
                        //实验关闭
                        findJammerExperiment.fjle = FindJammerLocationEunm.CLOSE;
                        break;
                }
            }

            LogHelper.INSTANCE.i("requestFindJammerLocationApolloExperiment = " + findJammerExperiment);
        }
        return findJammerExperiment;
    }

    public Boolean isModelEnabled() {
        // Goes through getInstance() rather than this; the cache is static, so the result is the
        // same.
        FindJammerLocationEunm fjle = ApolloProxy.getInstance().getFindJammerLocationExperiment().fjle;
        // True for groups 2 and 3, that is for ONLY_MODEL and STRATEGY_MODEL.
        if (fjle == FindJammerLocationEunm.ONLY_MODEL || fjle == FindJammerLocationEunm.STRATEGY_MODEL) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public Boolean isStrategyModelEnabled() {
        FindJammerLocationEunm fjle = ApolloProxy.getInstance().getFindJammerLocationExperiment().fjle;
        // True when the strategy side is on, ONLY_STRATEGY or STRATEGY_MODEL, so group 1 alone
        // also returns true.
        if (fjle == FindJammerLocationEunm.ONLY_STRATEGY || fjle == FindJammerLocationEunm.STRATEGY_MODEL) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public Boolean isIntercept() {
        // Any positive value counts as on; 0 from a missing param or a disallowed toggle gives
        // false.
        return ApolloProxy.getInstance().getFindJammerLocationExperiment().is_intercept > 0;
    }

    public Boolean isSensorTraceNeeded() {
        return ApolloProxy.getInstance().getFindJammerLocationExperiment().is_need_sensor_trace > 0;
    }

    public long getMaxTraceTime() {
        // The int field is widened to long; it is 0 when the toggle is off.
        return ApolloProxy.getInstance().getFindJammerLocationExperiment().max_trace_time;
    }

    /**
     * 获取网络状态收集的配置
     */
    public NetWorkStatus getNetWorkStatusConfig() {
        // Once cached, the result is returned without re-reading the toggle. This path is not
        // synchronized, so two first calls may each build a config; the last one stored wins.
        if (sNetWorkStatus != null) {
            return sNetWorkStatus;
        }
        NetWorkStatus netWorkStatus = new NetWorkStatus();
        IToggle netWorkStatusToggle = Apollo.getToggle("flp_sdk_net_work_status_config");
        if (netWorkStatusToggle.allow()) {
            IExperiment netWorkStatusExperiment = netWorkStatusToggle.getExperiment();
            //get enable
            netWorkStatus.isOpen = netWorkStatusExperiment.getParam("enable", "false").equals("true");
            //get min interval
            netWorkStatus.minInterval = netWorkStatusExperiment.getParam("min_interval", 10000).intValue();
        }
        //set net work status
        sNetWorkStatus = netWorkStatus;
        return sNetWorkStatus;
    }

    public long[] getNlpRequestIntervals() {
        IToggle nlpRequestConfig = Apollo.getToggle("flpsdk_nlp_request_configure");
        if (nlpRequestConfig.allow()) {
            IExperiment experiment = nlpRequestConfig.getExperiment();
            // Layout is {normal_min, normal_max, fusion_min, fusion_max}. Each param is multiplied
            // by 1000, so the default 20 becomes 20000. Returns null when the toggle is off.
            long[] cfg = new long[4];
            cfg[0] = experiment.getParam("normal_min_interval", 20L).longValue() * 1000;
            cfg[1] = experiment.getParam("normal_max_interval", 60L).longValue() * 1000;
            cfg[2] = experiment.getParam("fusion_min_interval", 10L).longValue() * 1000;
            cfg[3] = experiment.getParam("fusion_max_interval", 30L).longValue() * 1000;
            return cfg;
        }
        return null;
    }

    public int[] getGnssShadeIdentifyConfig() {
        IToggle gnssShadeIdentifyConfig = Apollo.getToggle("flpsdk_gnss_shade_identify");
        if (gnssShadeIdentifyConfig.allow()) {
            IExperiment experiment = gnssShadeIdentifyConfig.getExperiment();
            // int[0]->enable ; int[1]->identifyTime ; int[2]->gnssInfoValidTime ; int[3]->gnssAbsoluteThresholdValue ;
            // int[4]->gnssRelativeThresholdValue ; int[5]->gnssRelativeLineAngle ; int[6]->gnssRelativeChangeInterval ;
            int[] cfg = new int[7];

            // When the toggle is allowed, enable still defaults to 0, so callers must check cfg[0]
            // as well as the null case.
            cfg[0] = experiment.getParam("enable", 0).intValue();
            cfg[1] = experiment.getParam("identify_time", 30).intValue();
            cfg[2] = experiment.getParam("gnss_info_valid_time", 2).intValue();
            cfg[3] = experiment.getParam("gnss_absolute_threshold_value", 5).intValue();
            cfg[4] = experiment.getParam("gnss_relative_threshold_value", 4).intValue();
            cfg[5] = experiment.getParam("gnss_relative_line_angle", 10).intValue();
            cfg[6] = experiment.getParam("gnss_relative_change_interval", 1).intValue();
            return cfg;
        }
        return null;
    }

}
