package com.didi.sdk.foundation.net.core.initconfig;

/** Settings of the request client. */
public interface INetClientConfig {

    /** Connect, read and write timeout of each request, in milliseconds. */
    long getTimeoutMillis();
}
