/*
 * Saves and reads one string under the key trace_id in the private preferences file trace_sdk.
 * save uses apply, so the disk write finishes later, but a get in the same process sees the new
 * value at once; get gives empty when nothing was saved.
 */
package com.telvevan.common.tracesdk;

import android.content.Context;

/** The app's global trace id, kept in the trace SDK's preferences. */
public class TraceIdStore {
    static final String PREFS = "trace_sdk", KEY = "trace_id";

    public static void save(Context context, String traceId) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, traceId).apply();
    }

    public static String get(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, "");
    }
}
