/*
 * Pairs each result with the numeric code and the message that are reported for it.
 */
package com.megvii.liveness;

/** The result codes a detection reports, with their messages. */
public enum ErrorCode2 {
    LIVENESS_FINISH(1000, "LIVENESS_FINISH"),
    ILLEGAL_PARAMETER(1002, "ILLEGAL_PARAMETER"),
    AUTHENTICATION_FAIL(1003, "AUTHENTICATION_FAIL"),
    REQUEST_FREQUENTLY(1006, "REQUEST_FREQUENTLY"),
    USER_CANCEL(1011, "USER_CANCEL"),
    /**
     * The reported message differs from the constant's name for this entry and for CAMERA_ERROR.
     */
    CAMERA_FAIL(1004, "NO_CAMERA_PERMISSION"),
    CAMERA_ERROR(1005, "DEVICE_NOT_SUPPORT"),
    CAMERA_OPEN_FAIL(1009, "CAMERA_OPEN_FAIL"),
    GO_TO_BACKGROUND(1012, "GO_TO_BACKGROUND"),
    /**
     * Shares code 1000 with LIVENESS_FINISH, so only the message tells the two apart.
     */
    LOADING_FINISHED(1000, "LOADING_FINISHED");

    public final int code;
    public final String message;

    ErrorCode2(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
