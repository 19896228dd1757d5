/*
 * Keeps the package name captured by init in a static field and builds a JSON string of it
 * together with Build's model, brand and OS release. Before init the package is "".
 */
package deviceinfo;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/** The device facts the one-SDK sends with its requests, read once at init. */
public final class DeviceInfo {
    private static String packageName = "";

    private DeviceInfo() {
    }

    public static void init(Context context) {
        packageName = context.getPackageName();
    }

    /** The facts as JSON; with full, also the hardware name. */
    public static String buildEncodedInfo(boolean full) throws JSONException {
        // JSONObject.put with a null value removes the key, so a null Build field is left out
        // instead of being written as null.
        JSONObject o = new JSONObject().put("package", packageName).put("model", Build.MODEL)
                .put("brand", Build.BRAND).put("os", Build.VERSION.RELEASE);
        if (full) {
            o.put("hardware", Build.HARDWARE);
        }
        return o.toString();
    }
}
