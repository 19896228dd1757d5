/*
 * Funnels every loading outcome into one chain. onError hands on to onLoadResult, which by default
 * hands on to onResult. So a listener that overrides only onResult still sees failures, and one
 * that overrides onLoadResult also catches onError, with the error's source in the device id's
 * place.
 */
package com.megvii.liveness;

/**
 * Told when the loading of a detection ends, with its code (1000: ready) and message. A listener
 * overrides either form; the loading calls onLoadResult, which by default hands on to onResult.
 */
public interface LoadingListener {
    default void onLoadResult(String deviceId, int resultCode, String resultMsg) {
        onResult(deviceId, resultCode, resultMsg);
    }

    default void onResult(String deviceId, int resultCode, String resultMsg) {
    }

    /** A failure, told as a loading result. */
    default void onError(String source, int code, String message) {
        onLoadResult(source, code, message);
    }
}
