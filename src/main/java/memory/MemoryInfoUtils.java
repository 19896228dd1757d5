/*
 * Static readers: getMemInfo reads the kernel's text file, the VM heap figures come from Runtime
 * and the native heap figures from android.os.Debug, all in bytes and read fresh on each call.
 */
package memory;

import android.os.Debug;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The memory figures the location SDK reports: /proc/meminfo as text, heap sizes in bytes. */
public final class MemoryInfoUtils {
    private MemoryInfoUtils() {
    }

    /** The text of /proc/meminfo, or "" where it cannot be read. */
    public static String getMemInfo() {
        try {
            // Reads the whole file at once as ASCII; runtime exceptions are caught as well as
            // IOException.
            return new String(Files.readAllBytes(Paths.get("/proc/meminfo")), StandardCharsets.US_ASCII);
        } catch (IOException | RuntimeException e) {
            return "";
        }
    }

    public static long getVmHeapLimit() {
        return Runtime.getRuntime().maxMemory();
    }

    public static long getVmHeapTotal() {
        return Runtime.getRuntime().totalMemory();
    }

    public static long getVmHeapFree() {
        return Runtime.getRuntime().freeMemory();
    }

    public static long getVmHeapUsed() {
        // Used heap is total minus free, e.g. 256 MB reserved with 64 MB free gives 192 MB.
        return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
    }

    public static long getNativeHeap() {
        return Debug.getNativeHeapSize();
    }

    public static long getNativeHeapAlloc() {
        return Debug.getNativeHeapAllocatedSize();
    }

    public static long getNativeHeapFree() {
        return Debug.getNativeHeapFreeSize();
    }
}
