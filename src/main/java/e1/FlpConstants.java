/*
 * Collects the string keys, numeric codes and defaults shared across the location code, with no
 * behavior of its own. Experiment keys sit next to the parameter keys read under them, and several
 * parameter keys share one literal such as "enable", so only the experiment tells them apart.
 * Integer and byte codes label scenes, fix sources, ESKF sources, coordinate systems and
 * tunnel-flag origins, most using 0 for the invalid or default case. Four interval fields are the
 * only mutable state: seconds constants turned into milliseconds when the class loads.
 */
package e1;

public class FlpConstants {

    /**
     * Each key literal in this group is distinct, so values stored under them in one map cannot
     * overwrite each other.
     */
    public static final String KEY_FIX_SATELLITE_NUM = "didi_fix_satellite_num";
    public static final String KEY_NMEA_GGA_HDOP = "didi_nmea_gga_hdop";
    public static final String KEY_SIGNAL_LEVEL = "didi_signal_level"; // current signal level
    public static final String KEY_BT_LOCATION_ELAPSED_REALTIME = "didi_bt_loc_elapsed_realtime";
    public static final String KEY_BT_LOCATION_SOURCE = "didi_bt_loc_source";
    public static final String OG_NO_FUSION_BY_GPS_BEARING = "no_fusion_by_gps_bearing";
    public static final String OG_NO_FUSION_BY_VDR_ANGLE = "no_fusion_by_vdr_angle";
    public static final String OG_NO_FUSION_BY_LINK_DIRECTION = "no_fusion_by_link_direction";
    /**
     * Very short literals such as spd, acy and dir stand for the fields, so readers must match
     * these exact strings rather than the constant names.
     */
    public static final String js_stg_flp_strategy = "stg";
    public static final String js_stg_flp_quality = "quality";
    public static final String js_stg_flp_fused = "fused";
    public static final String js_stg_gps = "gps";
    public static final String js_stg_vdr_static = "vdr_static";
    // gps data
    public static final String js_stg_gps_speed = "spd";
    public static final String js_stg_gps_accuracy = "acy";
    public static final String js_stg_gps_direction = "dir";
    // vdr data
    public static final String js_stg_vdr_bearing = "vdr_b";
    public static final String js_stg_vdr_bearing_conf = "vdr_b_conf";
    public static final String js_stg_gps_ts = "ts";
    public static final String js_stg_gps_lon = "lon";
    public static final String js_stg_gps_lat = "lat";
    /**
     * Comma, colon, bracket and brace literals for assembling text by hand; each left literal
     * needs its matching right one for balanced output.
     */
    public static final String jsSepr = ",";
    public static final String jsAssi = ":";
    public static final String jaLeft = "[";
    public static final String jaRight = "]";
    public static final String joLeft = "{";
    public static final String joRight = "}";
    /**
     * Bare file names with no directory part, so whatever loads them supplies the location.
     */
    public static final String qualityModelName = "gps_quality_flp4.model";
    public static final String obsModelName = "obs_flp4.model";
    /**
     * All quality values are long, even the small cache counts, so arithmetic with them stays in
     * long.
     */
    public static final long QUALITY_DEFAULT_WIN_SIZE = 90000L;
    public static final long QUALITY_GPS_TRACE_SIZE = 10000L;
    /**
     * Written as 10 × 1000 = 10000, the same number as QUALITY_GPS_TRACE_SIZE; they are separate
     * constants, so changing one leaves the other.
     */
    public static final long QUALITY_JUDGE_INTERVAL = 10 * 1000L;
    /**
     * Each value matches the number in its name (10, 20, 15, 60, 120, 150); keep the two aligned
     * if a value changes.
     */
    public static final long QUALITY_ML_CACHE_10_SIZE = 10L;
    public static final long QUALITY_ML_CACHE_20_SIZE = 20L;
    public static final long QUALITY_ML_CACHE_15_SIZE = 15L;
    public static final long QUALITY_ML_CACHE_60_SIZE = 60L;
    public static final long QUALITY_ML_CACHE_120_SIZE = 120L;
    public static final long QUALITY_ML_CACHE_150_SIZE = 150L;
    /**
     * Whole seconds; the millisecond fields below are derived from these four.
     */
    public static final long NLPReqFusionMaxInterval = 30; // 30 s
    public static final long NLPReqFusionMinInterval = 10; // 10 s
    public static final long NLPReqNormalMaxInterval = 60; // 60 s
    public static final long NLPReqNormalMinInterval = 20; // 20 s
    /**
     * Not final: computed once at class load as 30 × 1000 = 30000, 10 × 1000 = 10000, 60 × 1000 =
     * 60000 and 20 × 1000 = 20000 ms, and any code may overwrite them later. The defaults keep
     * each min below its max.
     */
    public static long mFusionMaxInterval = NLPReqFusionMaxInterval * 1000L;
    public static long mFusionMinInterval = NLPReqFusionMinInterval * 1000L;
    public static long mNormalMaxInterval = NLPReqNormalMaxInterval * 1000L;
    public static long mNormalMinInterval = NLPReqNormalMinInterval * 1000L;
    public static final int defaultDoubleDot = 5;
    public static final int defaultFloatDot = 2;

    /**
     * Consecutive from 0, so an int field left at its default value reads as the unknown scene.
     */
    public static final int SCENE_SOURCE_INVALID = 0; // 场景值， 未知
    public static final int SCENE_SOURCE_GOODGPS = 1; // 场景值， 好的gps场景
    public static final int SCENE_SOURCE_BADGPS = 2; // 场景值， 差的gps场景
    public static final int SCENE_SOURCE_NOGPS_TUNNEL = 3; // 场景值，隧道内的无gps场景
    public static final int SCENE_SOURCE_NOGPS_NOTUNNEL = 4; // 场景值，非隧道的无gps场景
    // AB Tests
    public static final String AB_READ_FISHBONE = "flpsdk_read_fishbone";
    public static final String AB_FLP_APPLY_VDR = "apply_vdr";
    public static final String AB_FLP_APPLY_BLUETOOTH_ABSOLUTE_LOC = "apply_loc";
    public static final String AB_FLP_APPLY_FUSION = "apply_fusion";
    public static final String AB_FLP_BLUETOOTH_ABSOLUTE_LOC = "flpsdk_use_bluetooth_absolute_loc"; // use bluetooth absolute loc
    public static final String AB_FLP_BLUETOOTH_RELATIVE_LOC_TIME = "flpsdk_use_bt_loc_relative_time"; // use bluetooth relative loc time
    public static final String AB_FLP_BLUETOOTH_RELATIVE_LOC_TIME_PARAM = "time_ms";
    public static final String AB_FLP_FUSION = "flpsdk_fusion_strategy";
    public static final String AB_FLP_VDR_PHONE_TYPE = "phone_type";
    public static final String AB_VDR_ELEVATED_ROAD = "vdrsdk_elevated_road_detaction";
    public static final String AB_VDR_FILTER_BAD_GPS = "didi_vdr_filter_bad_gps"; // filter bad gps
    /**
     * Same "enable" literal as several keys below; which experiment's parameters are read decides
     * the meaning.
     */
    public static final String AB_VDR_FILTER_BAD_GPS_ENABLE = "enable";
    public static final String AB_VDR_FILTER_BAD_GPS_ACC_LIMIT = "acc_limit";
    public static final String AB_VDR_FILTER_BAD_GPS_MM_DIST_LIMIT = "mm_dist_limit";
    public static final String AB_SENSOR_TRACE_SAMPLE_TIME = "sample_time";
    public static final String AB_NLP_REQ_CONFIG = "flpsdk_nlp_request_configure";
    /**
     * These four names line up one-to-one with the four m*Interval fields above.
     */
    public static final String AB_NLP_REQ_CONFIG_FUS_MAX_INTERVAL = "fusion_max_interval";
    public static final String AB_NLP_REQ_CONFIG_FUS_MIN_INTERVAL = "fusion_min_interval";
    public static final String AB_NLP_REQ_CONFIG_NOR_MAX_INTERVAL = "normal_max_interval";
    public static final String AB_NLP_REQ_CONFIG_NOR_MIN_INTERVAL = "normal_min_interval";
    public static final String AB_FLP_SDK_GNSS_EXPERIMENT = "map_loc_duid_locsdk_gnss_experiment2"; // gnss experiment
    /**
     * Paired keys for the fail and success cases; this class gives no default for either.
     */
    public static final String AB_FLP_SDK_GNSS_EXPERIMENT_PARAM_FA_TM = "fail_time_interval";
    public static final String AB_FLP_SDK_GNSS_EXPERIMENT_PARAM_SU_TM = "success_time_interval";

    // gnss shade identify
    public static final String AB_GNSS_SHADE_IDENTIFY = "flpsdk_gnss_shade_identify"; // gnss shade identify
    public static final String AB_GNSS_SHADE_IDENTIFY_ENABLE = "enable";
    /**
     * Six settings follow the enable switch; their defaults are not defined in this class.
     */
    public static final String AB_GNSS_SHADE_IDENTIFY_TIME = "identify_time";
    public static final String AB_GNSS_SHADE_IDENTIFY_INFO_VALID_TIME = "gnss_info_valid_time";
    public static final String AB_GNSS_SHADE_IDENTIFY_ABS_VALUE = "gnss_absolute_threshold_value";
    public static final String AB_GNSS_SHADE_IDENTIFY_RELATIVE_VALUE = "gnss_relative_threshold_value";
    public static final String AB_GNSS_SHADE_IDENTIFY_RELATIVE_LINE_ANGLE = "gnss_relative_line_angle";
    public static final String AB_GNSS_SHADE_IDENTIFY_RELATIVE_CHANGED_INTERVAL = "gnss_relative_change_interval";

    // BT config
    public static final String AB_FILTER_GPS_USING_BTLOC = "flpsdk_filter_gps_using_bt_loc";
    /**
     * Upper case, unlike the parameter keys elsewhere; Java string keys compare case-sensitively,
     * so lowercase spellings will not match.
     */
    public static final String AB_FILTER_GPS_USING_BTLOC_SPEED = "FILTER_SPEED_MAX";
    public static final String AB_FILTER_GPS_USING_BTLOC_ANGLE = "FILTER_ANGLE_MAX";
    public static final String AB_FILTER_GPS_USING_BTLOC_COUNT = "FILTER_COUNT_MAX";
    public static final String AB_FILTER_GPS_USING_BTLOC_HDOP = "FILTER_HDOP_MAX";
    public static final String AB_FILTER_GPS_USING_BTLOC_LINE_ANGLE = "LOC_LINE_ANGLE_CHANGED_MAX";
    public static final String AB_FILTER_GPS_USING_BTLOC_LINE_COUNT = "LOC_LINE_COUNT";
    public static final String AB_FILTER_TUNNEL_GPS_WITHOUT_SATELLITES = "flpsdk_filter_tunnel_gps_without_satellites";
    public static final String AB_FILTER_TUNNEL_GPS_WITHOUT_SATELLITES_ENABLE = "enable";
    public static final String AB_FILTER_TUNNEL_GPS_WITHOUT_SATELLITES_NUM = "nSatNum";
    /**
     * Mixed-case literals such as nSatNum and Snr must be copied exactly.
     */
    public static final String AB_FILTER_TUNNEL_GPS_WITHOUT_SATELLITES_CONTINUOUS_TUNNEL_NUM = "continuous_tunnel_nSatNum";
    public static final String AB_FILTER_TUNNEL_GPS_WITHOUT_SATELLITES_SNR = "Snr";

    // gps out tunnel
    public static final String AB_FLP_SDK_GPS_OUT_TUNNEL = "flp_sdk_gps_out_tunnel"; // gps on tunnel exit
    /**
     * The enable keys in the next groups share one literal; only the experiment key decides which
     * switch is read.
     */
    public static final String AB_FLP_SDK_GPS_OUT_TUNNEL_PARAM_ENABLE = "enable";

    // NEW BAD GPS control
    public static final String AB_FLP_SDK_NEW_BAD_GPS = "flp_sdk_new_bad_gps";
    public static final String AB_FLP_SDK_NEW_BAD_GPS_PARAM_ENABLE = "enable";

    // update tunnel control
    public static final String AB_FLP_UPDATE_TUNNEL = "flpsdk_update_tunnel";
    public static final String AB_FLP_UPDATE_TUNNEL_PARAM_ENABLE = "enable";

    // net work status
    public static final String AB_FLP_SDK_NET_WORK_STATUS = "flp_sdk_net_work_status_config";
    public static final String AB_FLP_SDK_NET_WORK_STATUS_PARAM_ENABLE = "enable";
    public static final String AB_FLP_SDK_NET_WORK_STATUS_PARAM_MIN_INTERVAL = "min_interval";

    // FLP V3 Strategy
    public static final String AB_FLP_SDK_V3_STRATEGY = "flp_sdk_v3_strategy_driver";
    public static final String AB_FLP_SDK_V3_STRATEGY_PARAM_ENABLE = "enable";

    // WIFI LOCATION NAVIGATION EXPERIMENT
    public static final String AB_FLP_SDK_WIFI_LOCATION_NAVIGATION_EXPERIMENT = "map_loc_duid_locsdk_loc_enhance_experiment"; // wifi location navigation
    /**
     * Expected group values are 0 to 3; any other number matches none of these constants.
     */
    public static final String AB_FLP_SDK_WIFI_LOCATION_NAVIGATION_EXPERIMENT_PARAM_GROUP = "group";
    public static final int AB_FLP_SDK_WIFI_LOCATION_NAVIGATION_EXPERIMENT_PARAM_GROUP_0 = 0;
    public static final int AB_FLP_SDK_WIFI_LOCATION_NAVIGATION_EXPERIMENT_PARAM_GROUP_1 = 1;
    public static final int AB_FLP_SDK_WIFI_LOCATION_NAVIGATION_EXPERIMENT_PARAM_GROUP_2 = 2;
    public static final int AB_FLP_SDK_WIFI_LOCATION_NAVIGATION_EXPERIMENT_PARAM_GROUP_3 = 3;

    // Bluetooth Loc Location
    public static final String AB_FLP_SDK_BT_LOC_4_STATISTICS = "flpsdk_upload_bluetooth_location_4_statistics"; // upload bluetooth loc
    public static final String AB_FLP_SDK_SENSOR_TRACE_FOR_TEST = "flpsdk_sensor_trace_for_test"; // sensor trace

    /**
     * Evaluates to 7200 (2 × 60 × 60) and the force value to 50400 (14 × 60 × 60); no unit is
     * fixed here.
     */
    public static final long DEFAULT_SENSOR_SAMPLE_TIME = 2 * 60 * 60;
    public static final long DEFAULT_FORCE_SENSOR_SAMPLE_TIME = 14 * 60 * 60;

    // FIND JAMMER LOCATION EXPERIMENT
    public static final String AB_FLP_SDK_FIND_JAMMER_LOCATION_EXPERIMENT = "locsdk_find_jammer_location_v2";
    public static final String AB_FLP_SDK_FIND_JAMMER_LOCATION_EXPERIMENT_PARAM_IS_INTERCEPT = "is_intercept";
    public static final String AB_FLP_SDK_FIND_JAMMER_LOCATION_EXPERIMENT_PARAM_GROUP = "group";
    public static final String AB_FLP_SDK_FIND_JAMMER_LOCATION_EXPERIMENT_PARAM_PUSH_OMEGA_TIME_BUFFER = "push_omega_time_buffer";
    public static final String AB_FLP_SDK_FIND_JAMMER_LOCATION_EXPERIMENT_PARAM_IS_NEED_SENSOR_TRACE = "is_need_sensor_trace";
    public static final String AB_FLP_SDK_FIND_JAMMER_LOCATION_EXPERIMENT_PARAM_MAX_TRACE_TIME = "max_trace_time";

    /**
     * None of the OG_ literals equals any AB_ literal, so the two sets cannot be confused by
     * value.
     */
    public static final String OG_VDR_LOC_INVALID = "vdr_loc_invalid"; // vdr location is invalid
    public static final String OG_VDR_LOC_ERROR = "vdr_loc_error"; // vdr location error
    public static final String OG_REQUEST_APOLLO = "flpsdk_request_apollo_ab";
    public static final String OG_USE_FUSION_LOC = "flpsdk_use_fusion_loc"; // use fusion loc
    // APOLLO_START_BLUETOOTH_LOC
    public static final String APOLLO_START_BLUETOOTH_LOC = "locsdk_start_bluetooth_transfer";
    /**
     * Paired with the Bluetooth start key above: one for exiting a tunnel, one for inside it.
     */
    public static final String APOLLO_START_BLUETOOTH_LOC_PARAM_USE_EXITING_TUNNEL = "flp_use_loc_exiting_tunnel";
    public static final String APOLLO_START_BLUETOOTH_LOC_PARAM_USE_IN_TUNNEL = "flp_use_loc_in_tunnel";
    // APOLLO_LOC_LOST_ESKF_OUTPUT_CONTROL
    public static final String APOLLO_LOC_LOST_ESKF_OUTPUT_CONTROL = "loc_lost_eskf_output_control";
    public static final String OG_ESKF_ERROR_CODE = "pub_eskf_error_code_bt";
    public static final String OG_GNSS_AND_IMU_TIME_NOT_ALIGNED = "pub_loc_gnss_and_imu_timestamps_not_aligned_bt";
    public static final String OG_FLP_UPDATE_GPS_ERROR = "flp_update_gps_error";

    /**
     * 0 means invalid and 9–10 are unassigned; 11–16 are Bluetooth variants in pairs, odd absolute
     * and even relative, of GPS (1), GPS_NLP_VDR (3) and GPS_VDR_FISHBONE (8).
     */
    public static final int FLP_SOURCE_INVALID = 0;
    public static final int FLP_SOURCE_GPS = 1;
    public static final int FLP_SOURCE_GPS_VDR = 2;
    public static final int FLP_SOURCE_GPS_NLP_VDR = 3;
    public static final int FLP_SOURCE_VDR = 4;
    public static final int FLP_SOURCE_VDR_NLP = 5;
    public static final int FLP_SOURCE_INERTIAL = 6;
    public static final int FLP_SOURCE_VDR_FISHBONE = 7;
    public static final int FLP_SOURCE_GPS_VDR_FISHBONE = 8;
    public static final int FLP_SOURCE_BLUETOOTH_GPS_ABSOLUTE = 11;
    public static final int FLP_SOURCE_BLUETOOTH_GPS_RELATIVE = 12;
    public static final int FLP_SOURCE_BLUETOOTH_GPS_ABSOLUTE_NLP_VDR = 13;
    public static final int FLP_SOURCE_BLUETOOTH_GPS_RELATIVE_NLP_VDR = 14;
    public static final int FLP_SOURCE_BLUETOOTH_GPS_ABSOLUTE_VDR_FISHBONE = 15;
    public static final int FLP_SOURCE_BLUETOOTH_GPS_RELATIVE_VDR_FISHBONE = 16;

    // eskf source
    public static final int ESKF_SRC_INVALID = 0;
    public static final int ESKF_SRC_GPS = 1;
    public static final int ESKF_SRC_FUSED = 2;
    public static final int ESKF_SRC_VDR = 3;
    public static final int ESKF_SRC_SIM = 4;

    //坐标系类型
    public static final int COORDINATE_TYPE_WGS84 = 0; // wgs84坐标系,
    public static final int COORDINATE_TYPE_GCJ02 = 1; // gcj-02坐标系,

    // tunnel flag source
    public static final int TUNNEL_FLAG_SOURCE_NAVIGATION = 0; // navigation tunnel
    public static final int TUNNEL_FLAG_SOURCE_FLP = 1; // flp tunnel

    // new bads gps ml models
    public static final String NEW_BAD_GPS_RECALL_MODEL = "recall_link_v4.model";
    public static final String NEW_BAD_GPS_RANK_MODEL = "rank_link_v5.model";

    // bluetooth data source type
    public static final byte BLUETOOTH_SOURCE_UNKNOWN = -1;
    public static final byte BLUETOOTH_SOURCE_GPS = 0;       //GPS数据
    public static final byte BLUETOOTH_SOURCE_FLP_GPS = 1;
    /**
     * 1 to 4 follow 0 without gaps, so the valid range is -1 to 4.
     */
    public static final byte BLUETOOTH_SOURCE_FLP_FLP = 2;
    public static final byte BLUETOOTH_SOURCE_FLP_VDR = 3;
    public static final byte BLUETOOTH_SOURCE_FLP_INERTIAL = 4;
}
