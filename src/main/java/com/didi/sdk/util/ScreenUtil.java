/*
 * Reads the width fresh from the given context's display metrics each call.
 */
package com.didi.sdk.util;

import android.content.Context;

/** The screen's size in pixels. */
public final class ScreenUtil {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
