/*
 * A process-wide singleton: the dispatch id is kept in a volatile field, while the uid is fetched
 * from UserInfoProvider on every call.
 */
package com.didi.sdk.foundation.passport;

import com.didi.sdk.business.api.UserInfoProvider;

/** The signed-in driver's account, as the sign-in keeps it. */
public final class PassportManager {

    private static final PassportManager INSTANCE = new PassportManager();

    private PassportManager() {
    }

    public static PassportManager getInstance() {
        return INSTANCE;
    }

    /** The dispatch the driver is in, as the dispatch notice last gave it; null for none. */
    private volatile String dispatchId;

    public String getDispatchId() {
        return dispatchId;
    }

    public void setDispatchId(String dispatchId) {
        // Volatile, so a value set on one thread is seen by the next read on any other; passing
        // null clears it.
        this.dispatchId = dispatchId;
    }

    public String getUid() {
        return UserInfoProvider.getInstance().getUid();
    }
}
