/*
 * Heap use comes from the runtime: total minus free is what is allocated now, not the heap limit.
 * Device figures come from a fresh ActivityManager.MemoryInfo per call, so every call queries the
 * system again.
 */
package com.peltelin.driver.util;

import android.app.ActivityManager;
import android.content.Context;

import com.peltelin.driver.app.HHDriverApplication;

/** Memory figures of the app and the device, in bytes. */
public final class MemoryUtil {

    private MemoryUtil() {
    }

    /** What the app's Java heap holds now. */
    public static long getConsumedMemory() {
        Runtime runtime = Runtime.getRuntime();
        return runtime.totalMemory() - runtime.freeMemory();
    }

    public static long getAvailableMemory() {
        return memoryInfo().availMem;
    }

    public static long getTotalMemory() {
        return memoryInfo().totalMem;
    }

    private static ActivityManager.MemoryInfo memoryInfo() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) HHDriverApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        // Without the service, the info keeps its zeroed defaults, so both device figures read 0.
        if (am != null) {
            am.getMemoryInfo(info);
        }
        return info;
    }
}
