/*
 * Shows a toast, long or short by the flag, and does nothing for a null context.
 */
package com.didi.sdk.keyreport.ui.widge;

import android.content.Context;
import android.widget.Toast;

public final class UglyToast {

    private UglyToast() {
    }

    public static void show(Context context, String text, boolean longDuration) {
        if (context != null) {
            Toast.makeText(context, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }
}
