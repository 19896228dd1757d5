/*
 * Forwards getStore to StorageApi's shared instance and builds a new PreferenceStorage on every
 * getStorage call, so two calls with one name give two objects.
 */
package com.didi.sdk.business.api;

/** The app's named key-value stores under the name some callers use; hands on to {@link StorageApi}. */
public final class StorageManager {
    private static final StorageManager INSTANCE = new StorageManager();

    private StorageManager() {
    }

    public static StorageManager getInstance() {
        return INSTANCE;
    }

    public StorageApi.Store getStore(String name) {
        return StorageApi.getInstance().getStore(name);
    }

    /** The named store of values of every kind. */
    public StorageService.Storage getStorage(String name) {
        return new PreferenceStorage(name);
    }
}
