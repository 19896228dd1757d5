/*
 * Static entry points that turn a message or a string resource into a Toasts.showInfo call.
 * show(String) and showInfo do the same thing.
 */
package com.peltelin.driver.util;

import com.peltelin.driver.app.HHDriverApplication;

/** Short toasts of the app; hands on to {@link Toasts}. */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void show(String msg) {
        Toasts.showInfo(msg);
    }

    public static void show(int res) {
        Toasts.showInfo(HHDriverApplication.getInstance().getString(res));
    }

    public static void showInfo(String msg) {
        Toasts.showInfo(msg);
    }
}
