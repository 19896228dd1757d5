package com.peltelin.driver.app;

import http.HttpHelper;

/**
 * The app's host config for {@link HttpHelper#resolveUrl}: it is synced from the start, and each path
 * gets the one host that the app's setting {@code server_host} names (this machine), in place of the
 * hosts of the host table ({@code k80.ServerHostConfig}).
 */
public class AppHostConfig implements HttpHelper.HostConfig {
    private final String host;

    public AppHostConfig(String host) {
        this.host = host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }

    @Override
    public boolean isSynced(String url) {
        return true;
    }

    @Override
    public String getHostByPath(String path) {
        return host;
    }
}
