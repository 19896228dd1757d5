package com.megvii.lv5.sdk.result;

/** The liveness files of a finished detection, as the public API hands them out. */
public class LivenessFileResult {
    public int code;
    public String message;
    public byte[] data;
}
