/*
 * Picks the login base URL and the four-elements URL from LoginNetConstants, based on the
 * environment reported by the registered LoginNetModeListener. The environment is read again on
 * every call. A single instance is exposed through a holder class, so it is created only when
 * getInstance first touches the holder. With no listener registered the environment is RELEASE, so
 * both URL methods then return release URLs.
 */
package com.didi.unifylogin.base.net;

import com.didi.unifylogin.base.api.BaseListenerContainer;

public class LoginUrlProvider {

    private LoginUrlProvider() {

    }

    public static class LoginUrlProviderHolder {
        public static final LoginUrlProvider INSTANCE = new LoginUrlProvider();

        private LoginUrlProviderHolder() {

        }

        public static LoginUrlProvider getInstance() {
            return INSTANCE;
        }
    }

    public static LoginUrlProvider getInstance() {
        return LoginUrlProviderHolder.getInstance();
    }

    public static boolean debugEnabled;

    public static void setDebugEnabled(boolean debugEnabled) {
        LoginUrlProvider.debugEnabled = debugEnabled;
    }

    public String getUrl() {
        switch (getEnvironment()) {
            case PRE_RELEASE:
                return LoginNetConstants.PRE_RELEASE_URL;
            case DEBUG:
                return LoginNetConstants.DEBUG_URL;
            default:
                return LoginNetConstants.RELEASE_URL;
        }
    }

    public String getFourElementsUrl() {
        // Only DEBUG has its own four-elements URL; PRE_RELEASE falls through to the release one.
        switch (getEnvironment()) {
            case DEBUG:
                return LoginNetConstants.DEBUG_FOUR_ELEMENTS_URL;
            default:
                return LoginNetConstants.RELEASE_FOUR_ELEMENTS_URL;
        }
    }

    public final LoginEnvironment getEnvironment() {
        LoginNetModeListener listener = BaseListenerContainer.getNetModeListener();
        // The RELEASE fallback means an app that never registers a mode listener always talks to
        // release servers.
        return (listener != null) ? listener.getEnvironment() : LoginEnvironment.RELEASE;
    }

}
