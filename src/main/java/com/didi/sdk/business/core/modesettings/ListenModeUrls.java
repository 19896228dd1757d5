/*
 * Supplies the host and the two request paths for querying and changing the listen mode.
 */
package com.didi.sdk.business.core.modesettings;

import com.didi.sdk.business.api.HostConfig;

/** Where the listen mode is asked for and changed: the driver API host. */
public final class ListenModeUrls {

    private ListenModeUrls() {
    }

    /**
     * Read from HostConfig on every call, so a host change applies to the next request.
     */
    public static String getBaseUrl() {
        return HostConfig.getInstance().getHost();
    }

    public static String getQueryPath() {
        return "dGetListenMode";
    }

    public static String getUpdatePath() {
        return "dUpdateListenMode";
    }
}
