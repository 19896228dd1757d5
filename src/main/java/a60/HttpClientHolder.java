/*
 * One OkHttpClient with default settings is shared by every caller through instance.
 */
package a60;

import okhttp3.OkHttpClient;

/**
 * A plain client for the network layer's own calls (HTTP-DNS queries), apart from RabbitManager's
 * client so those calls never go through HTTP-DNS themselves. Built on first use.
 */
public final class HttpClientHolder {

    public static final HttpClientHolder instance = new HttpClientHolder();

    private OkHttpClient okHttpClient;

    /**
     * Synchronized so that two threads asking at once get the same client instead of each building
     * one.
     */
    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }
}
