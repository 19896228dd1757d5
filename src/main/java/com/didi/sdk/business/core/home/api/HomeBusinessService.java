/*
 * Declares what the home module offers other modules; getInstance calls spi.ServiceLoader.load
 * every time and returns the implementation it finds.
 */
package com.didi.sdk.business.core.home.api;

import androidx.fragment.app.Fragment;

import spi.ServiceLoader;

/** The home business: its main page. The provider is found through the lookup. */
public interface HomeBusinessService {

    static HomeBusinessService getInstance() {
        return ServiceLoader.load(HomeBusinessService.class).get();
    }

    /** The page shown on the home screen for a registered driver. */
    Fragment getHomeFragment();

    /** Reports a home event of type eventType for driver uid; the callback hears the reply. */
    /** Asks the shown home screen's info again. */
    void refreshHome();

    /**
     * The reply type is left as Object, so the callback gets the reply without a typed model.
     */
    void sendEventType(String uid, int eventType, com.didi.sdk.foundation.net.NetRequestCallback<Object> callback);
}
