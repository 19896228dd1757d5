/*
 * Stores the context as given, unlike FaceVerifyEnv, which keeps only the application context.
 */
package com.didi.sdk.business.api;

import android.content.Context;

/**
 * Setup of the foundation logger: the app context the log files belong to.
 */
public class LogConfig {
    public final Context context;

    public LogConfig(Context context) {
        this.context = context;
    }
}
