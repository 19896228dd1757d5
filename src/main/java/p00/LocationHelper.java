/*
 * Static helpers around the location SDK's manager, which is obtained from a Context on every
 * call. Each helper does nothing when no manager is returned, and getLastLocation returns null in
 * that case. startUpdating takes the manager's update option, sets a fixed module key and the
 * caller's interval mode on it, and then registers the listener with that option.
 */
package p00;

import android.content.Context;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;

public class LocationHelper {

    public static void startUpdating(Context context, DIDILocationUpdateOption.IntervalMode intervalMode,
                                     DIDILocationListener listener) {
        DIDILocationManager mLocMgr = DIDILocationManager.getInstance(context);
        if (mLocMgr != null) {
            DIDILocationUpdateOption updateOption = mLocMgr.getUpdateOption();
            updateOption.setModuleKey("mapRouter.sdk");
            updateOption.setIntervalMode(intervalMode);
            // Removing the listener first means a repeat call with the same listener drops its
            // earlier registration before it is registered again.
            mLocMgr.removeLocationListener(listener);
            mLocMgr.requestUpdates(listener, updateOption);
        }
    }

    public static void removeListener(Context context, DIDILocationListener listener) {
        DIDILocationManager mLocMgr = DIDILocationManager.getInstance(context);
        if (mLocMgr != null) {
            mLocMgr.removeLocationListener(listener);
        }
    }

    public static DIDILocation getLastLocation(Context context){
        DIDILocationManager mLocMgr = DIDILocationManager.getInstance(context);
        if (mLocMgr != null) {
          return mLocMgr.getLastLocation();
        }
        // Callers must handle null here, because it is returned whenever no manager is available.
        return null;
    }
}
