package com.didi.sdk.business.api;

import spi.ServiceLoader;

/**
 * App service found through the lookup; null while no provider is registered.
 */
public interface Logger2 {

    static Logger2 getInstance() {
        return ServiceLoader.load(Logger2.class).get();
    }
}
