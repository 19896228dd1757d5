/*
 * Sends two analytics events through OmegaTracker, each with a new parameter map: the mmap switch
 * value of this run, and a write status code with the file it concerns.
 */
package logutil;

import com.didi.sdk.business.api.OmegaTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics events about the logging library: the mmap switch of this run and write failures.
 */
public final class LogTracker {
    public static final String EVENT_MMAP_SWITCH = "tech_logging_mmap_switch";
    public static final String EVENT_WRITE_STATUS = "tech_logging_write_status";

    private LogTracker() {
    }

    /**
     * on is passed as given under "mmap", so the tracker receives an int, not a boolean.
     */
    public static void trackMmapSwitch(int on) {
        Map<String, Object> params = new HashMap<>();
        params.put("mmap", on);
        OmegaTracker.getInstance().trackEvent(EVENT_MMAP_SWITCH, params);
    }

    public static void trackWriteStatus(int code, String fileName) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("file", fileName);
        OmegaTracker.getInstance().trackEvent(EVENT_WRITE_STATUS, params);
    }
}
