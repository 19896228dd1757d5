/*
 * Returns the context's package name unchanged; TraceSdkHelper puts it before the trace id.
 */
package com.telvevan.common.tracesdk;

import android.content.Context;

/** Facts of the app the trace SDK names its files with. */
public class TraceSdkUtils {
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
