/*
 * Declares no methods of its own; getInstance runs a fresh ServiceLoader lookup on every call.
 */
package com.didi.sdk.business.api;

import spi.ServiceLoader;

/**
 * App service found through the lookup; null while no provider is registered.
 */
public interface ToastService {

    static ToastService getInstance() {
        return ServiceLoader.load(ToastService.class).get();
    }
}
