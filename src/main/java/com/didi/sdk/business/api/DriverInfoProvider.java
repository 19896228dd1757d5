/*
 * Tracks whether the driver is in service and tells registered listeners of each change. The
 * online-state service drives it: starting service sets true and ending it sets false.
 * setInService may also be called directly, and it calls listeners only when the value really
 * changes. The phone is read from UserInfoApi on each call.
 */
package com.didi.sdk.business.api;

import android.os.Bundle;

import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The signed-in driver: phone number and whether the driver is in service, i.e. online (going
 * online starts service, going offline ends it).
 */
public final class DriverInfoProvider {

    private static final DriverInfoProvider INSTANCE = new DriverInfoProvider();

    /**
     * Copy-on-write, so listeners may be added while a notification loop runs; addIfAbsent drops a
     * listener already present.
     */
    private final CopyOnWriteArrayList<BusinessCallbacks.StateChangeListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Starts false until the first start-of-service event or call.
     */
    private volatile boolean inService;

    private DriverInfoProvider() {
        // Subscribed when the singleton is built, at class initialisation, so online-state
        // tracking starts with the first use of this class.
        OnlineStateBusinessService.getInstance().addOnlineStateListener(new OnlineStateBusinessServiceProvider.OnlineStateListener() {
            @Override
            public void onStartOff(boolean triggerBySetOnline, Bundle extra) {
                setInService(true);
            }

            @Override
            public void onEndOff(boolean triggerBySetOnline, Bundle extra) {
                setInService(false);
            }
        });
    }

    public static DriverInfoProvider getInstance() {
        return INSTANCE;
    }

    public String getPhone() {
        return UserInfoApi.getInstance().getPhone();
    }

    public void addListener(BusinessCallbacks.StateChangeListener listener) {
        listeners.addIfAbsent(listener);
    }

    /** Sets whether the driver is in service; listeners hear of each change. */
    public void setInService(boolean inService) {
        // Repeating the current value returns early, so listeners hear only changes.
        if (this.inService == inService) {
            return;
        }
        this.inService = inService;
        // Listeners are called on the caller's thread, in the order they were added.
        for (BusinessCallbacks.StateChangeListener listener : listeners) {
            listener.onStateChanged(inService);
        }
    }
}
