/*
 * getInstance asks spi.ServiceLoader for the face verification provider on every call.
 */
package com.didi.sdk.business.api;

import spi.ServiceLoader;

/**
 * App service found through the lookup; null while no provider is registered.
 */
public interface FaceVerifyService {

    static FaceVerifyService getInstance() {
        return ServiceLoader.load(FaceVerifyService.class).get();
    }
}
