// Stand-in for the map engine's device helper (com.didi.hawaii.utils, an outside engine): the screen metrics.
package com.didi.hawaii.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DeviceUtils {
    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
