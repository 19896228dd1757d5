/*
 * Singleton that maps token changes to sign-in state. Each addLoginStateListener call registers
 * its own token listener with the login module's function API, and every token change becomes a
 * boolean for the caller's listener.
 */
package com.didi.sdk.business.api;

import android.text.TextUtils;

import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.listener.LoginListeners;

/**
 * Hands the login module's token changes on as sign-in state: a token means signed in, none
 * (after logout) signed out.
 */
public final class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void addLoginStateListener(final LoginApi.LoginStateListener listener) {
        OneLoginFacade.getFunctionApi().addTokenListener(new LoginListeners.TokenListener() {
            @Override
            public void onTokenChanged(String token) {
                // A null or zero-length token gives false; any other token gives true, whatever
                // its content.
                listener.onLoginStateChanged(!TextUtils.isEmpty(token));
            }
        });
    }
}
