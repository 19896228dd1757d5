/*
 * isEnabled asks Apollo on every call, with nothing cached here; logging_mmap_write is the only
 * name defined.
 */
package logutil;

import com.didichuxing.apollo.sdk.Apollo;

/**
 * Remote toggles of the logging library. They are on unless the toggle server turns them off.
 */
public final class Toggles {
    /** Writes go through the memory-mapped buffers. */
    public static final String logging_mmap_write = "logging_mmap_write";

    private Toggles() {
    }

    public static boolean isEnabled(String name) {
        return Apollo.getToggle(name, true).allow();
    }
}
