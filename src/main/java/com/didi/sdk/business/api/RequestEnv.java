/*
 * Declares getEnvInfo and a static getInstance that asks ServiceLoader for the implementation on
 * every call, caching nothing here.
 */
package com.didi.sdk.business.api;

import spi.ServiceLoader;

/**
 * App service found through the lookup; null while no provider is registered.
 */
public interface RequestEnv {

    static RequestEnv getInstance() {
        return ServiceLoader.load(RequestEnv.class).get();
    }

    /** The request environment, as a text the servers read. */
    String getEnvInfo();
}
