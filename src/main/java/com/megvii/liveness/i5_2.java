package com.megvii.liveness;

/** The action screen's end codes (the same codes as ErrorCode2): a is the code, b the message. */
public enum i5_2 {
    y(ErrorCode2.USER_CANCEL), z(ErrorCode2.GO_TO_BACKGROUND), B(ErrorCode2.CAMERA_FAIL), M(ErrorCode2.CAMERA_ERROR),
    AUTHENTICATION_FAIL(ErrorCode2.AUTHENTICATION_FAIL), LIVENESS_FINISH(ErrorCode2.LIVENESS_FINISH),
    ILLEGAL_PARAMETER(ErrorCode2.ILLEGAL_PARAMETER), REQUEST_FREQUENTLY(ErrorCode2.REQUEST_FREQUENTLY),
    CAMERA_OPEN_FAIL(ErrorCode2.CAMERA_OPEN_FAIL);

    public final ErrorCode2 code;
    public final int a;
    public final String b;

    i5_2(ErrorCode2 code) {
        this.code = code;
        this.a = code.code;
        this.b = code.message;
    }

    public static i5_2 of(ErrorCode2 code) {
        for (i5_2 v : values()) {
            if (v.code == code) {
                return v;
            }
        }
        throw new IllegalArgumentException(code.name());
    }
}
