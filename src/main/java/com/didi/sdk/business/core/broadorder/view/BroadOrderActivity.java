/*
 * Hosts the grab fragment in the content view. start opens this screen from any context, and
 * onCreate ends the page monitor that began when the push arrived.
 */
package com.didi.sdk.business.core.broadorder.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.didi.sdk.business.core.broadorder.track.BroadOrderTechOmegaUtil;
import com.didi.sdk.business.core.broadorder.view.show.BroadGrabOrderShowFragment;
import com.didi.sdk.business.view.BaseRawActivity;

/**
 * The screen that shows orders broadcast to the driver: the grab page of the held order.
 */
public class BroadOrderActivity extends BaseRawActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stopped with null because no oid is available here.
        BroadOrderTechOmegaUtil.stopBroadOrderPageMonitor(null);
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new BroadGrabOrderShowFragment()).commitNow();
        }
    }

    /** Opens the screen; a null context opens nothing. */
    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, BroadOrderActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting from a non-Activity context, such
        // as the app context that onOrderPush passes.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
