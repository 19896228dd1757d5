package com.didi.sdk.business.api;

import spi.ServiceLoader;

/**
 * App service found through the lookup; null while no provider is registered.
 */
public interface KvStorage {

    static KvStorage getInstance() {
        return ServiceLoader.load(KvStorage.class).get();
    }
}
