/*
 * Static entry point that resolves the registered AppContextApi through ServiceLoader on every
 * call instead of keeping a reference.
 */
package com.didi.sdk.business.api;

import spi.ServiceLoader;

/** Static access to the registered {@link AppContextApi} (found through the app's lookup). */
public final class AppContextAccessor {

    private AppContextAccessor() {
    }

    public static AppContextApi get() {
        return ServiceLoader.load(AppContextApi.class).get();
    }
}
