/*
 * Each constant carries a fixed numeric code and a short English message. The codes run from
 * 100000 to 100006 in declaration order, rising by one per constant.
 */
package result;

/**
 * Outcome of a detection run: a code and a message for the caller.
 */
public enum ResultCode {
    SUCCESS(100000, "success"),
    USER_CANCEL(100001, "user cancelled"),
    BUSINESS_CANCEL_ACTIVELY(100002, "cancelled by the business"),
    ACTIVITY_DESTROY(100003, "page destroyed"),
    STATE_EXCEPTION(100004, "state exception"),
    GLOBAL_BIOMETRIC_CHANGED(100005, "biometric data changed"),
    CAMERA_UNAVAILABLE(100006, "camera unavailable");

    public final int code;
    public final String message;

    ResultCode(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
