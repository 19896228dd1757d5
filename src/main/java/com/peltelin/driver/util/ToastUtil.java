package com.peltelin.driver.util;

/** Shows a short notice, as {@link Toasts} does. */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void show(int res) {
        Toasts.showInfoRes(res);
    }
}
