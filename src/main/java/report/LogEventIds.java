package report;

/**
 * Event ids of the verification SDK's own reports.
 */
public final class LogEventIds {
    public static final String EVENT_ID_ENTER_SDK = "enter_sdk";
    public static final String EVENT_ID_LOG_EXCEPTION = "log_exception";

    private LogEventIds() {
    }
}
