/*
 * Central store of constant values: device id provider and file names, SharedPreferences keys,
 * numeric codes for event sources, call direction, audio device, risk and detection types and
 * location sources, feature bit masks and config names, storage names, retry limits and priority
 * levels. Nested interfaces group related codes, so each family is referenced as, for example,
 * Constants.Config.MASK_OPEN_GPS.
 */
package r40;

/**
 * @description: 常量
 **/
public class Constants {

    public static final String AUTHORITY_DEVICE_ID = ".provider.securitytracker.deviceid";

    // uri及对应的deviceId
    public static final String COLUMN_DEVICE_ID = "COLUMN_DEVICE_ID";
    public static final String PATH_DEVICE_ID = "device_id";
    public static final String FILEPATH_DEVICE_ID = "/security_tracker/";
    public static final String FILENAME_DEVICE_ID = "device_id.txt";

    // 加速度模型版本
    public static final String VERSION_ACCELERATION_MODEL = "CJ-1.0.0";

    public static final String PROTOCOL_CHARSET = "UTF-8";
    public static final String STR_UNKNOWN = "-1";


    public static final String SP_DRIVER_INFO = "SP_DRIVER_INFO";
    /**
     * DriverInfo puts the driver id in front of these two keys and encodes the result, so each
     * driver gets separate stored country and coordinate values.
     */
    public static final String SP_KEY_DRIVER_COUNTRY = "SP_KEY_DRIVER_COUNTRY";
    public static final String SP_KEY_DRIVER_COORDINATE = "SP_KEY_DRIVER_COORDINATE";
    public static final String SP_EVENT_BACKGROUND = "SP_EVENT_BACKGROUND";
    public static final String SP_DRIVER_NAME = "SP_DRIVER_NAME";
    public static final String SP_EVENT_PHONE = "SP_EVENT_PHONE";
    public static final String SP_CALL_RECORD = "SP_CALL_RECORD";
    public static final String SP_KEY_WARN_DATA = "SP_KEY_WARN_DATA";
    public static final String SP_KEY_WARN_DATA_VERSION = "SP_KEY_WARN_DATA_VERSION";
    public static final String SP_KEY_LAST_WARN_WARNING_CITY = "SP_KEY_LAST_WARN_WARNING_CITY";
    public interface EventSource {
        int PHONE = 1;
        int BACKGROUND = 2;
    }

    public interface CallDirection {
        int CALL_OUT = 1;
        int CALL_IN = 2;
    }

    public interface DeviceType {
        int DEVICE_DEFAULT = 0;
        int DEVICE_BLUETOOTH = 1;
        int DEVICE_HEADSET = 2;
        int DEVICE_SPEAKER = 3;
        int DEVICE_CAR_PLAY = 4;
        int DEVICE_OTHER = 9;
    }

    public interface RiskBehavior2 {
        /**
         * NONE is 0 here but -1 in SeriesRiskType, so a no-risk check must use the constant of the
         * interface the value came from; codes 1 to 4 match across RiskBehavior2, SeriesRiskType
         * and DetectionType.
         */
        int NONE = 0;           // 无异常行为
        int DECELERATION = 1;   // 急减速
        int ACCELERATION = 2;   // 急加速
        int SWERVE = 3;         // 急转弯
        int LANE_CHANGING = 4;  // 变道
        int NEW_ACCELERATION = 5;//急加速新版
    }

    public interface SeriesRiskType {
        int NONE = -1;           // 无异常行为
        int DECELERATION = 1;   // 急减速
        int ACCELERATION = 2;   // 急加速
        int SWERVE = 3;         // 急转弯
        int LANE_CHANGING = 4;  // 变道
    }

    public interface LocationSource {
        int OBD = 1;            // OBD定位传感器
        int SENSOR = 2;         // 加速度传感器
        int GPS = 3;            // GPS定位
    }

    public interface DetectionType {
        /**
         * ERROR and TEST are negative, so they cannot collide with the non-negative codes of
         * RiskBehavior2.
         */
        int ERROR = -1;         // 检测出错
        int NONE = 0;           // 无异常行为
        int DECELERATION = 1;   // 急减速
        int ACCELERATION = 2;   // 急加速
        int SWERVE = 3;         // 急转弯
        int LANE_CHANGING = 4;  // 变道
        int TEST = -2;          // 测试数据

    }

    public interface Config {
        // 是否打印日志
        String PARAM_ENABLE_LOG = "enable_log";
        // 是否缓存数据
        String PARAM_ENABLE_NETWORK_CACHE = "enable_network_cache";
        // 公共时间间隔
        String PARAM_OMEGA_LIMIT_COMMON = "omega_limit_common";
        // 心跳时间间隔
        String PARAM_OMEGA_LIMIT_HEART_LIMIT = "omega_limit_heart_beat";
        // 打印日志开关
        int ENABLE_LOG = 1;
        // 网络缓存开关
        int ENABLE_NETWORK_CACHE = 1;
        // 功能开关掩码
        int MASK_OPEN_SENSOR = 0x01;
        /**
         * Each mask is a single bit, so features combine with OR and are tested with AND; for
         * example MASK_OPEN_SENSOR | MASK_OPEN_GPS is 0x03, and 0x03 & MASK_OPEN_DISTRACTION is 0,
         * so the distraction bit is not set.
         */
        int MASK_OPEN_GPS = 0x02;
        int MASK_OPEN_DISTRACTION = 0x04;
        int MASK_OPEN_OBD = 0x08;
        int MASK_OPEN_ACCELERATION = 0x10;
        int MASK_OPEN_SPEEDING = 0x20;
        int MASK_OPEN_LOCATION = 0x40;
        int MASK_OPEN_BACKGROUND = 0x80;
        int MASK_OPEN_IMU_GPS = 0x100;
        int MASK_OPEN_COLLISION = 0x200;
        int MASK_OPEN_RIDE = 0x400;
        int MASK_RULE_VERSION_V5 = 0x20;
        // 配置名
        String CONFIG_NAME_BIZ = "tracks_biz_config_android";
        String CONFIG_NAME_MODEL = "tracks_sensor_model_config";
        String CONFIG_NAME_OPEN_MAP = "tracks_open_config_map_android";
        String CONFIG_NAME_OPEN_GULF = "tracks_open_config_gulf_android";
        String CONFIG_LIMIT_MAP = "tracks_config_limit_map";
        String CONFIG_OPEN_EXEMPT_DISTRACTION = "tracks_open_exempt_distraction";

        /**
         * Same bit value as MASK_OPEN_SENSOR, so it can only be told apart when tested against a
         * separate mask.
         */
        int MASK_WARNING_JOLT = 0x01;
    }


    public interface Database {
        String DATABASE_NAME = "security_tracker_database";
        String TABLE_NAME = "security_tracker_requests";
    }

    public interface Storage {
        String ID = "security_tracker_mmkv";
    }

    public interface RetryPolicy {
        /**
         * The default of 3 retries sits below the cap of 10 set by MAX_RETRY_NUM.
         */
        int DEFAULT_RETRY_COUNT = 3;

        int DEFAULT_RETRY_INTERVAL = 5 * 1000;

        /**
         * 最大重试次数
         */
        int MAX_RETRY_NUM = 10;
    }

    public interface Priority2 {
        /**
         * Levels are spaced 100 apart, from VERY_LOW at -200 up to VERY_HIGH at 200, so comparing
         * the numbers orders them even though they are not declared in order.
         */
        int HIGH = 100;
        int NORMAL = 0;
        int LOW = -100;
        int VERY_HIGH = 200;
        int VERY_LOW = -200;
    }

    public interface AppBizType {
        /**
         * DriverInfo checks this value together with the hitchhiking app source to choose the "C"
         * driver id prefix.
         */
        int HITCHHIKING = 259;
    }
}
