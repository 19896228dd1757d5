/*
 * Passes an FLP on/off switch to the shared location manager, doing nothing unless navigation
 * config enables FLP and a context is given.
 */
package i3;

import android.content.Context;

import com.didi.hawaii.log.HWLog;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;

public final class LocationFlpHelper {
    public static void setFlpEnabled(boolean enabled, Context context) {
        if (!com.didi.hawiinav.common.utils.NaviConfigUtils.isFlpEnabled() || context == null) {
            return;
        }
        HWLog.i("hw", "flp use " + enabled);
        final DIDILocationManager locationManager = DIDILocationManager.getInstance(context);
        locationManager.enableFlp(enabled);
    }
}
