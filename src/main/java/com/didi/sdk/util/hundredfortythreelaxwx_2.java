package com.didi.sdk.util;

import android.content.Context;

/** Screen helpers under the made-up names their callers use. */
public class hundredfortythreelaxwx_2 {

    /** The screen density (pixels per dp). */
    public static float hundredfortythreextxgfldp(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
