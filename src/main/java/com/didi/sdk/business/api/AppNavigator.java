package com.didi.sdk.business.api;

import spi.ServiceLoader;

/**
 * App service found through the lookup; null while no provider is registered.
 */
public interface AppNavigator {

    static AppNavigator getInstance() {
        return ServiceLoader.load(AppNavigator.class).get();
    }
}
