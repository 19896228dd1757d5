/*
 * Classifies a failure as a network error by looking at its direct cause only.
 */
package com.sdk.address.util;

import android.text.TextUtils;

public class NetworkErrorUtil {
    public static boolean isNetworkError(Throwable t) {
        // Neither t itself nor deeper causes are inspected, so a ConnectException thrown without a
        // wrapper returns false. The test is a substring match on the cause's toString, which
        // includes its class name.
        if (t != null) {
            Throwable throwable = t.getCause();
            if (throwable != null) {
                String err = throwable.toString();
                if (!TextUtils.isEmpty(err)) {
                    if (err.contains("ConnectException")) {
                        return true;
                    } else if (err.contains("SocketTimeoutException")) {
                        return true;
                    } else if (err.contains("UnknownHostException")) {
                        return true;
                    }
                }
            }

        }

        return false;
    }
}
