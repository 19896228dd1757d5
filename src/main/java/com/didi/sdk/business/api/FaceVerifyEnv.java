/*
 * Carries to face verification's init the application context of whatever context it is given.
 */
package com.didi.sdk.business.api;

import android.content.Context;

/** What the face verification is given by the app at its start: the application context. */
public class FaceVerifyEnv {
    private final Context context;

    public FaceVerifyEnv(Context context) {
        // Only the application context is kept, so an activity passed in is not held by the env; a
        // null context throws here.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
