/*
 * Holds in static fields the resource directory, language and region of the current detection, set
 * together by init.
 */
package com.megvii.liveness;

import android.content.Context;

/** Where the detection's custom resources are and which language and region it speaks. */
public final class ResourceManager {
    public static Context context;
    public static String resourceDir;
    public static String language;
    public static String region;

    private ResourceManager() {
    }

    public static void init(Context ctx, String dir, String lang, String reg) {
        // Keeps the application context rather than the one passed in, so the static field does
        // not pin an activity.
        context = ctx.getApplicationContext();
        resourceDir = dir;
        language = lang;
        region = reg;
    }
}
