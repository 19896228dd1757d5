/*
 * getInstance does not cache; each call asks spi.ServiceLoader again, so a provider registered
 * later is found.
 */
package com.didi.sdk.business.api;

import spi.ServiceLoader;

/**
 * App key-value storage found through the lookup; null while no provider is registered.
 */
public interface KvStorage {

    static KvStorage getInstance() {
        return ServiceLoader.load(KvStorage.class).get();
    }

    /** The value stored under name, or null. */
    String get(String name);
}
