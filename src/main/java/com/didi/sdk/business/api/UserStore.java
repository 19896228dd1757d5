/*
 * Reads the uid from the login facade's store API at each call, returning null instead of throwing
 * when the facade has no store API.
 */
package com.didi.sdk.business.api;

import com.didi.unifylogin.api.OneLoginFacade;

/** The signed-in driver, as the sign-in store knows them. */
public final class UserStore {
    private static final UserStore INSTANCE = new UserStore();

    private UserStore() {
    }

    public static UserStore instance() {
        return INSTANCE;
    }

    /** The driver's user id; null before sign-in. */
    public String userId() {
        return OneLoginFacade.getStoreApi() != null ? OneLoginFacade.getStoreApi().getUid() : null;
    }
}
