package k;

import android.util.Log;

/** Log of the Bluetooth link (tag "BLE"). */
public final class BleLog {
    private BleLog() {
    }

    public static void error(String msg) {
        Log.e("BLE", msg);
    }
}
