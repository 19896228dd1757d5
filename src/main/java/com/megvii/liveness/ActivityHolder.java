/*
 * Wraps an Activity in a DetectCallback so it can be passed along as one.
 */
package com.megvii.liveness;

import android.app.Activity;

public class ActivityHolder implements DetectCallback {
    public final Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }
}
