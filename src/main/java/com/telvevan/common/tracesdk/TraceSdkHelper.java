/*
 * Joins the package name and the saved trace id with a bar, so package p and id 42 give p|42; with
 * no saved id the text ends at the bar.
 */
package com.telvevan.common.tracesdk;

import android.content.Context;

/** What the trace SDK hands the fusion engine: the package and the global trace id. */
public class TraceSdkHelper {
    public static String getTraceInfo(Context context) {
        return TraceSdkUtils.getPackageName(context) + "|" + TraceIdStore.get(context);
    }
}
