/*
 * Native safe mode counts as on only when both the static safeEnabled switch and the
 * nativeSafeEnabled remote setting, read through the manager singleton's context, are true.
 */
package com.evvemex.csg.lv5.sdk.safe;

import com.megvii.liveness.AgreementPrefs;
import com.megvii.liveness.FaceLivenessManager;
import com.megvii.liveness.RemoteSettings;

public class NativeSafeDataUtil {
    public static boolean safeEnabled;

    public static native SafeConfigBean decodeNative(String data, String key, boolean flag);

    public static boolean isSafeModeEnabled() {
        RemoteSettings settings = AgreementPrefs.getSettings(FaceLivenessManager.SingletonHolder.INSTANCE.context);
        return safeEnabled && settings.nativeSafeEnabled;
    }

}
