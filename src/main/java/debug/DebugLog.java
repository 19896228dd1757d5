/*
 * Writes one info line through the location SDK's LogHelper: the [debug] tag, the reason and the
 * location's string form.
 */
package debug;

import com.didichuxing.bigdata.dp.locsdk.common.DLocation;
import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper;

/** Debug lines about fixes a plugin dropped. */
public class DebugLog {
    public static void log(String reason, DLocation location) {
        LogHelper.INSTANCE.i("[debug] " + reason + " " + location);
    }
}
