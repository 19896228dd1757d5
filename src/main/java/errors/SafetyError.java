/*
 * Pairs an integer code with a message; the failure constants share the 1001xx range, while
 * SUCCESS takes its code from ResultCode.SUCCESS.
 */
package errors;

import result.ResultCode;

/** A verification fault: its code and text. */
public class SafetyError {
    public static final SafetyError SUCCESS = new SafetyError(ResultCode.SUCCESS.code, "success");
    public static final SafetyError EID_NET_EXCEPTION = new SafetyError(100101, "network exception");
    public static final SafetyError PARSE_JSON_EXCEPTION = new SafetyError(100102, "json parse exception");
    public static final SafetyError FACE_APPEAL_FAIL = new SafetyError(100103, "face appeal failed");
    public static final SafetyError UNKNOWN_EXCEPTION = new SafetyError(100104, "unknown exception");

    public final int code;
    public final String message;

    /**
     * Public, so codes beyond the constants can be made; AppealErrorCode copies code and message
     * from these.
     */
    public SafetyError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
