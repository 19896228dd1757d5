/*
 * Three abstract calls plus three pairs of defaults. Each default in a pair forwards to its
 * partner, so an implementation overrides at least one method of every pair.
 */
package com.megvii.liveness;

import java.util.HashMap;

/**
 * What the detector tells its screen. The screens name some of the calls differently: each pair
 * hands on to the name the screen implements.
 */
public interface DetectCallback2 {
    void onQualityResult(int result);

    void onColorChanged(String color);

    void onError(Throwable error);

    /**
     * Both names pass the same five arguments through unchanged, including the two byte arrays.
     */
    default void onResult(int code, String message, RequestInfo info, byte[] delta, byte[] extra) {
        onDetectResult(code, message, info, delta, extra);
    }

    default void onDetectResult(int code, String message, RequestInfo info, byte[] delta, byte[] extra) {
        onResult(code, message, info, delta, extra);
    }

    default void onImageData(HashMap<String, byte[]> images) {
        setImageData(images);
    }

    default void setImageData(HashMap<String, byte[]> images) {
        onImageData(images);
    }

    default void onFail(ErrorCode2 code, String token) {
        onDetectFailed(code, token);
    }

    default void onDetectFailed(ErrorCode2 code, String token) {
        onFail(code, token);
    }
}
