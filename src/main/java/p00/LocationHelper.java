package p00;

import android.content.Context;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;

/**
 * Wraps the location manager; every method does nothing, or returns null, when no manager is
 * obtained for the context.
 */
public class LocationHelper {

    public static void startUpdating(Context context, DIDILocationUpdateOption.IntervalMode intervalMode,
                                     DIDILocationListener listener) {
        DIDILocationManager mLocMgr = DIDILocationManager.hundredfortythreeurelsh(context);
        if (mLocMgr != null) {
            DIDILocationUpdateOption updateOption = mLocMgr.hundredfortythreevvktj();
            updateOption.hundredfortythreetboepzvv("mapRouter.sdk");
            updateOption.hundredfortythreeazbkbo(intervalMode);
            // The listener is removed before it is registered again, so calling this twice with
            // the same listener does not leave it registered twice.
            mLocMgr.hundredfortythreesbzct(listener);
            mLocMgr.hundredfortythreefbljryh(listener, updateOption);
        }
    }

    public static void removeListener(Context context, DIDILocationListener listener) {
        DIDILocationManager mLocMgr = DIDILocationManager.hundredfortythreeurelsh(context);
        if (mLocMgr != null) {
            mLocMgr.hundredfortythreesbzct(listener);
        }
    }

    /**
     * Returns null when no manager is available, so callers must handle a missing location.
     */
    public static DIDILocation getLastLocation(Context context){
        DIDILocationManager mLocMgr = DIDILocationManager.hundredfortythreeurelsh(context);
        if (mLocMgr != null) {
          return mLocMgr.hundredfortythreelmoqjru();
        }
        return null;
    }
}
