/*
 * Counts a null context, a missing connectivity service or no active network as not connected, so
 * callers need no null checks.
 */
package com.didi.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The device's network state. */
public final class NetworkUtil {

    private NetworkUtil() {
    }

    /** Whether the device has a connected network now. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
