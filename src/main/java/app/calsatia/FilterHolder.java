/*
 * Holds one optional InfoFilter that decides whether a device info item may be collected.
 */
package app.calsatia;

import com.didichuxing.security.safecollector.DeviceInfoNameEnum;

/** Keeps the filter set through CalsaTia.setInfoFilter; with none set every item may be read. */
final class FilterHolder {
    private static volatile InfoFilter filter;

    private FilterHolder() {
    }

    static void setFilter(InfoFilter f) {
        filter = f;
    }

    /** Whether the item may be read now. */
    static boolean accepts(DeviceInfoNameEnum item) {
        // Reads the field once, so a concurrent setFilter cannot swap filters between the null
        // check and the call.
        InfoFilter f = filter;
        return f == null || f.accept(item);
    }
}
