/*
 * Sync response handler built from a GrantActivity; it keeps no reference to it and ignores every
 * response.
 */
package com.megvii.liveness;

import com.evvemex.csg.lv5.sdk.detect.guide.GrantActivity;

public class GrantResponseCallback implements SyncResponse {
    public GrantResponseCallback(GrantActivity grantActivity) {
    }

    @Override
    public void onResponse(int code, String msg) {
    }
}
