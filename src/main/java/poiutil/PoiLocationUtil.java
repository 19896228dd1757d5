/*
 * Static helpers for the POI code. They format millisecond timestamps, serialize recent device
 * locations to JSON and build a POI from the last known location. They also map network exceptions
 * to error codes and gate sending history on both a process-wide switch and a flag persisted in
 * KeyValueStore.
 */
package poiutil;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.bigdata.dp.locsdk.DIDILocBusinessHelper;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.util.List;

import com.sdk.poibase.store.KeyValueStore;

import util.CollectionUtil;
import poilog.PoiLog;

public class PoiLocationUtil {

    public static final String SUPPORT_SEND_HISTORY_KEY = "map_support_send_history_key";

    /**
     * Process-wide switch read by isSupportHistory. When false, history is reported unsupported
     * whatever the stored flag says.
     */
    public static boolean enabled = true;

    /**
     * Formats milliseconds as seconds with a three-digit fraction for non-negative t, padding the
     * remainder: 1234567 gives 1234.567, 1050 gives 1.050 and 5 gives 0.005.
     */
    public static String formatTimestamp(long t) {
        long a = t / 1000L;
        long b = t % 1000L;

        StringBuilder builder = new StringBuilder();
        builder.append(a).append(".");
        if (b < 10) {
            builder.append("0").append("0");
        } else if (b < 100) {
            builder.append("0");
        }
        builder.append(b);

        return builder.toString();
    }

    public static String getLocationsJson() {
        // Passes 10 to getRecentLocations. An empty result makes the method return an empty string
        // instead of an empty array.
        List<DIDILocation> locations = DIDILocBusinessHelper.getInstance().getRecentLocations(10);
        if (!CollectionUtil.isEmpty(locations)) {
            JsonArray jsonArray = new JsonArray();
            for (DIDILocation location : locations) {
                // Each location becomes one object holding accuracy, provider and timestamp, with
                // longitude under dlng and latitude under dlat.
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("loc_accuracy", location.getAccuracy());
                jsonObject.addProperty("loc_provider", location.getProvider());
                jsonObject.addProperty("loc_timestamp", location.getTime());
                jsonObject.addProperty("dlng", location.getLongitude());
                jsonObject.addProperty("dlat", location.getLatitude());
                jsonArray.add(jsonObject);
            }
            return String.valueOf(jsonArray);
        }
        return "";
    }

    public static RpcPoiBaseInfo getCurrentPoi(Context context) {
        RpcPoiBaseInfo address = null;
        // Returns null when no last known location exists. Otherwise only lat and lng are filled
        // in.
        DIDILocation didiLocation = DIDILocationManager.getInstance(context).getLastKnownLocation();
        if (didiLocation != null) {
            address = new RpcPoiBaseInfo();
            address.lat = didiLocation.getLatitude();
            address.lng = didiLocation.getLongitude();
        }
        return address;
    }

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static int getErrorCode(Throwable exception) {
        // -1 is returned for a null exception or when no name below matches.
        int errno = -1;

        if (exception != null) {
            // Matching is on the text of toString, which includes the message, and the first
            // branch that matches wins; java.net.UnknownHostException: host gives -6. The generic
            // SocketException check comes last, after several of its subclasses.
            String e = exception.toString();
            if (!TextUtils.isEmpty(e)) {
                if (e.contains("ConnectException")) {
                    errno = -4;
                } else if (e.contains("SocketTimeoutException")) {
                    errno = -5;
                } else if (e.contains("UnknownHostException")) {
                    errno = -6;
                } else if (e.contains("UnknownServiceException")) {
                    errno = -7;
                } else if (e.contains("NoRouteToHostException")) {
                    errno = -8;
                } else if (e.contains("HttpRetryException")) {
                    errno = -9;
                } else if (e.contains("PortUnreachableException")) {
                    errno = -10;
                } else if (e.contains("SocketException")) {
                    errno = -11;
                }
            }
        }

        return errno;
    }

    public static boolean isSupportHistory(Context context) {
        // All three must hold: a non-null context, enabled true, and the stored flag, which
        // defaults to false when never written.
        boolean isSupport = context != null && enabled && KeyValueStore.getInstance(context)
                .getBoolean(SUPPORT_SEND_HISTORY_KEY, false);
        PoiLog.d("PoiBaseLibCommonUtil", "isSupportHistory=" + isSupport);
        return isSupport;
    }

    public static void setSupportSendHistory(Context context, boolean isSupportSendHistory) {
        // A null context makes this a no-op, so nothing is logged or stored.
        if (context != null) {
            PoiLog.d("PoiBaseLibCommonUtil", " setSupportSendHistory =" + isSupportSendHistory);
            KeyValueStore.getInstance(context).putBoolean(SUPPORT_SEND_HISTORY_KEY, isSupportSendHistory);
        }
    }

}
