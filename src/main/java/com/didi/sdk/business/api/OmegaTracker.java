package com.didi.sdk.business.api;

import java.util.Map;

import spi.ServiceLoader;

/**
 * Event tracking service found through the lookup; null while no provider is registered.
 */
public interface OmegaTracker {

    static OmegaTracker getInstance() {
        return ServiceLoader.load(OmegaTracker.class).get();
    }

    static OmegaTracker instance() {
        return getInstance();
    }

    void trackEvent(String eventId);

    void trackEvent(String eventId, Map<String, ?> params);
}
