/*
 * Collects string lookup keys as interface constants. Because it extends DriverParamKeys, every
 * parameter key is also reachable through this type, so one reference gives access to both sets.
 */
package g80;

public interface DriverFeatureKeys extends DriverParamKeys {
    public static final String DRIVER_CHECK_LOCATION_PERMISSION_TOGGLE = "driver_check_location_permission_toggle";
    /**
     * The value here does not follow the constant's name; changing the value alters the key
     * itself, while renaming the constant leaves the key untouched.
     */
    public static final String DRIVER_DEBUG_ENTRANCE_ACTIVITY = "driver_entrance_activity";
    public static final String DRIVER_GOING_END_CHARGE_POLICY = "hh_driver_going_endcharge_policy";
    public static final String DRIVER_H5_ENTRANCE_URL = "h5_entrance_url";
    public static final String DRIVER_NONE_AUDIO_PERMISSION_TXT = "nopermission_alertText";
    public static final String DRIVER_NONE_WRITE_SDCARD_PERMISSION_TXT = "no_write_sdcard_permission_alertText";
    public static final String DRIVER_ORDER_SERVING_FINISH = "driver_order_serving_finish";
    public static final String DRIVER_RECORD_AUDIO_NONE_PERMISSION_TIPS = "driver_microphone_nopermission_alertText_toggle";
    public static final String DRIVER_START_TARGET_ACTIVITY = "driver_start_target_activity";
    public static final String DRIVER_UPLOAD_URL_CHECK_TOGGLE = "driver_upload_url_check_toggle";
    public static final String HHDRIVER_TRIP_END_BOTTOM_ACTION_BINDER_ENABLE = "hhdriver_trip_end_bottom_action_binder_enable";
    public static final String HHDRIVER_UA_RULE_CHANGE = "hhdriver_ua_rule_change";
    public static final String SWITCH_AUDIO_UPLOAD_SERVICE = "driver_android_audio_upload_service";
    public static final String TIME_OF_ENTRY_SAVE_POWER_MODE = "time_of_entry_save_power_mode";
}
