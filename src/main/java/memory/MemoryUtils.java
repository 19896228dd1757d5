/*
 * Indices 0 and 3 switch the system and app checks on; the other entries are MB limits compared
 * through atLeast or atMost.
 */
package memory;

import android.os.Debug;

import com.peltelin.driver.util.MemoryUtil;

/**
 * Decides from the remote memory control (SensorExperimentConfig.getMemoryInfoControl, sizes in MB)
 * whether the device has memory enough for the full ESKF. A negative threshold is not checked.
 */
public final class MemoryUtils {
    /** Default comma lists of phone models whose system / app memory figures are not used. */
    public static final String PHONE_TYPE_NO_USE_SYS_MEM = "";
    public static final String PHONE_TYPE_NO_USE_APP_MEM = "";
    private static final double MB = 1024.0 * 1024.0;

    private MemoryUtils() {
    }

    public static boolean isMemoryEnough(double[] c) {
        if (c == null || c.length < 11) {
            // No config, or one too short to reach index 10, passes.
            return true;
        }
        if (c[0] != 0) {
            // c[1] is the least total and c[2] the least available system memory; either shortfall
            // fails at once.
            if (!atLeast(MemoryUtil.getTotalMemory() / MB, c[1]) || !atLeast(MemoryUtil.getAvailableMemory() / MB, c[2])) {
                return false;
            }
        }
        if (c[3] != 0) {
            Runtime rt = Runtime.getRuntime();
            // Free heap, max heap and heap still obtainable need at least c[4], c[5] and c[7];
            // total heap, native allocated and native size at most c[6], c[8] and c[9]; native
            // free at least c[10].
            return atLeast(Runtime.getRuntime().freeMemory() / MB, c[4])
                    && atLeast(rt.maxMemory() / MB, c[5])
                    && atMost(rt.totalMemory() / MB, c[6])
                    && atLeast((rt.maxMemory() - rt.totalMemory() + rt.freeMemory()) / MB, c[7])
                    && atMost(Debug.getNativeHeapAllocatedSize() / MB, c[8])
                    && atMost(Debug.getNativeHeapSize() / MB, c[9])
                    && atLeast(Debug.getNativeHeapFreeSize() / MB, c[10]);
        }
        return true;
    }

    private static boolean atLeast(double value, double threshold) {
        return threshold < 0 || value >= threshold;
    }

    private static boolean atMost(double value, double threshold) {
        return threshold < 0 || value <= threshold;
    }
}
