// Stand-in for the native fusion engine's callback bridge (libflp JNI, outside code): keeps the listener the engine reports its fused fixes to.
package com.didi.flp.v3.jni;

import com.didichuxing.bigdata.dp.locsdk.common.DLocation;

public class NativeUtils {
    static volatile FuseLocListener4Native listener;

    public interface FuseLocListener4Native {
        void onFuseLocChanged(DLocation location);
    }

    public static void setFuseLocNativeListener(FuseLocListener4Native fuseLocListener) {
        listener = fuseLocListener;
    }
}
