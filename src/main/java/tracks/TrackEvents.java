/*
 * Declares string keys for tracking events and switches as interface constants, with no behaviour
 * of its own; callers share these values so that each event is always reported under the same key.
 */
package tracks;

public interface TrackEvents {
    String DEVICE_WHICH_ENABLE = "tech_tracks_audio_port";

    /**
     * Paired begin and end keys; each value is only a key string.
     */
    String PHONE_CALL_BEGIN_TRIGGER = "tracks_call_begin_trigger";
    String PHONE_CALL_END_TRIGGER = "tracks_call_end_trigger";
    String SPEEDING_SERVER_TRIGGER = "tracks_server_overspeed_trigger";
    String TRACKS_SENSOR_TRACKER_TRIGGER_CK = "tracks_sensor_tracker_trigger_ck";
    String TRACK_HEART_BEAT_REPORT_CK = "tracks_heart_beat_report_ck";
    String TRACK_PHONE_CALL_REPORT_CK = "tracks_phone_call_report_ck";
    String TRACK_PLAY_PHONE_REPORT_CK = "tracks_play_phone_report_ck";
    String TRACK_START_SERVICE_CK = "tracks_start_service_ck";
    String TRACK_STOP_SERVICE_CK = "tracks_stop_server_ck";
    String TRACK_OPEN_SAFETY_BIZ_TYPES_SW = "tracks_open_safety_biz_types_sw";
    /**
     * Outcome keys for HTTP calls, with separate keys for retry success and retry failure.
     */
    String HTTP_SUCCESS = "tracks_http_success";
    String HTTP_ERROR = "tracks_http_error";
    String TRACK_HTTP_RETRY_FAILED = "tracks_http_retry_failure";
    String TRACK_HTTP_RETRY_SUCCESS = "tracks_http_retry_success";
    String TRACK_C_SENSOR_PERFORMANCE = "tracks_c_sensor_performance";
    String FATIGUE_TRIGGER = "tracks_fatigue_trigger";
    String LOC_ACCELERATION_TRIGGER = "tracks_gps_acc_trigger";
    String SDK_START = "tracks_sdk_start";
    String KOP_TIME = "tracks_kop_time";
    /**
     * Inside a type that implements this interface, the simple name Exception used in an
     * expression resolves to this string field.
     */
    String Exception = "tracks_exception";
    String TRACK_JOLT_TRACKER_TRIGGER = "tracks_jolt_tracker_trigger";
    // 传感器不支持
    String SENSOR_UNSUPPORTED = "tracks_sensor_unsupported";
    String TRACK_RETRY_REQUEST_RESULT_SW = "tracks_retry_request_result_sw";

}
