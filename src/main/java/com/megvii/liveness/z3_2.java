package com.megvii.liveness;

import java.util.HashMap;

/** What the detector tells the action screen, under its names. */
public interface z3_2 extends DetectCallback2 {
    void a(int quality);

    void a(String color);

    void a(Throwable error);

    void a(int code, String message, RequestInfo info, byte[] delta, byte[] extra);

    void a(HashMap<String, byte[]> images);

    void a(i5_2 code, String token);

    /** An action's result: its type and index. */
    void a(int resultType, int actionIndex);

    /** The action now asked for, and its index. */
    void b(int actionIndex, int action);

    @Override
    default void onQualityResult(int quality) {
        a(quality);
    }

    @Override
    default void onColorChanged(String color) {
        a(color);
    }

    @Override
    default void onError(Throwable error) {
        a(error);
    }

    @Override
    default void onResult(int code, String message, RequestInfo info, byte[] delta, byte[] extra) {
        RequestInfo r = new RequestInfo();
        if (info != null) {
            r.first = info.first;
            r.second = info.second;
            r.third = info.third;
        }
        a(code, message, r, delta, extra);
    }

    @Override
    default void onImageData(HashMap<String, byte[]> images) {
        a(images);
    }

    @Override
    default void onFail(ErrorCode2 code, String token) {
        a(i5_2.of(code), token);
    }
}
