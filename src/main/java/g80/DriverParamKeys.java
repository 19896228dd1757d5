/*
 * Declares string key constants for driver parameters. Fields in an interface are implicitly
 * public, static and final, so types extending it, such as DriverFeatureKeys, inherit them
 * unqualified.
 */
package g80;

public interface DriverParamKeys {
    public static final String API_LOG = "api_log";
    public static final String DAEMON = "driver_daemon_toggle";
    public static final String DB_WAL_MODE_TOGGLE = "driver_db_wal_mode_toggle";
    public static final String DRIVER_NAV_TTS_SPEEDPARAM = "timeSpeedParam";
    public static final String DRIVER_NAV_TTS_TIMEOUT = "DComponet_Audio_play_timeout_param";
    public static final String DRIVER_UPLOAD_LOCATION_MAX_NUMBER = "driver_upload_location_max_number";
    public static final String IDC_DEGRADE = "driver_idcDegrade_toggle";
    public static final String PARAM_TIME_INTERVAL = "time_interval";
    public static final String PREFERENCES_OPTIMIZATION = "driver_preferences_optimization";
    public static final String UPDATE_CITY_ID_CONFIG = "driver_update_city_id_config";
}
