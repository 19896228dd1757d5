/*
 * Forwards to NetworkUtil.isNetworkAvailable, so both names always give the same answer.
 */
package com.didi.sdk.util;

import android.content.Context;

/** NetworkUtil under the name some callers use. */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static boolean isConnected(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }
}
