/*
 * Hands the application context, not the caller's context, to both FLPManager and GPSFLPUnifier,
 * so neither is given a short-lived context such as an activity; the context passed must not be
 * null.
 */
package com.didi.flp.v3;

import android.content.Context;

import com.didichuxing.bigdata.dp.locsdk.impl.v3.FLPManager;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.GPSFLPUnifier;

/** Gives the fused-locating parts (FLPManager, the GPS/FLP unifier) the app's context. */
public class FlpInitializer {
    public static final FlpInitializer INSTANCE = new FlpInitializer();

    public void init(Context context) {
        Context app = context.getApplicationContext();
        FLPManager.getInstance().setContext(app);
        GPSFLPUnifier.getInstance().setContext(app);
    }
}
