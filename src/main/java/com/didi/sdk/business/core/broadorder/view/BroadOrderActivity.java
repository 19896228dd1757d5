package com.didi.sdk.business.core.broadorder.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.business.view.BaseRawActivity;

/**
 * The screen that shows orders broadcast to the driver.
 */
public class BroadOrderActivity extends BaseRawActivity {

    /** Opens the screen; a null context opens nothing. */
    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, BroadOrderActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
