/*
 * Defines string event ids and reports one of them to EventTracker. report sends a new
 * single-entry map with the id under the key "eventid", so calls share no state. The ids are
 * six-digit strings, and the constant names show related actions grouped together: SDK entry and
 * init, capture, confirmation and upload, quitting, and watermark failure.
 */
package vf;

import com.didi.safety.god.http.EventTracker;

import java.util.HashMap;
import java.util.Map;

public class ShannonEvents {
    public static final String SHANNON_ENTER_SDK_SUCCESS = "101001";
    public static final String SHANNON_ENTER_SDK_FAILED = "101002";
    public static final String SHANNON_SDK_INIT = "101010";
    public static final String SHANNON_GUIDE_PAGE_SHOW = "101012";
    public static final String SHANNON_START_CAPTURE = "101013";
    public static final String SHANNON_START_REAL_CAPTURE = "101020";
    public static final String SHANNON_CLICK_CAPTURE_BUTTON = "101021";
    public static final String SHANNON_CLICK_CAPTURE_GUIDE = "101022";
    public static final String SHANNON_TORCH_BUTTON_CLICKED = "101023";
    public static final String SHANNON_VOLUME_BUTTON_CLICKED = "101024";
    public static final String SHANNON_CONFIRM_PAGE_SHOWED = "101030";
    public static final String SHANNON_UPLOAD_SUBMT_CLICKED = "101032";
    public static final String SHANNON_UPLOAD_SUCCESS = "101033";
    public static final String SHANNON_CARD_CHECK_ACCESSED = "101034";
    public static final String SHANNON_ZOOM_IN_CICKED = "101036";
    public static final String SHANNON_ERROR_REPORTED = "101037";
    public static final String SHANNON_QUIT_SDK = "101040";
    public static final String SHANNON_RECAPTURE_CLICKED = "101041";
    public static final String SHANNON_QUIT_SDK_CANCEL_CLICKED = "101042";
    public static final String SHANNON_ADD_WATERMARK_FAILED = "101051";

    /**
     * Any string is passed through unchecked, so callers should use the constants above.
     */
    public static void report(String eventId) {
        Map<String, Object> map = new HashMap<>();
        map.put("eventid", eventId);
        EventTracker.track(map);
    }
}
