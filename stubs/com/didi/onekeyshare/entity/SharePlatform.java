// Stand-in for the one-key share SDK's platforms (com.didi.onekeyshare, outside share SDK): each platform's app package and display name.
package com.didi.onekeyshare.entity;

import com.peltelin.driver.R;

public enum SharePlatform {
    WXCHAT_PLATFORM("com.tencent.mm", R.string.share_platform_wechat),
    WXMOMENTS_PLATFORM("com.tencent.mm", R.string.share_platform_moments),
    SYSTEM_MESSAGE(null, R.string.share_platform_message),
    UNKNOWN(null, R.string.share_platform_unknown);

    /** The app the share goes to; null for the system's own sending. */
    public final String packageName;
    private final int nameRes;

    SharePlatform(String packageName, int nameRes) {
        this.packageName = packageName;
        this.nameRes = nameRes;
    }

    /** The string resource of the platform's display name. */
    public int getNameRes() {
        return nameRes;
    }
}
