package com.didi.sdk.business.api;

import java.util.concurrent.CopyOnWriteArrayList;

/** The signed-in driver: phone number and whether the driver is in service. */
public final class DriverInfoProvider {

    private static final DriverInfoProvider INSTANCE = new DriverInfoProvider();

    private final CopyOnWriteArrayList<BusinessCallbacks.StateChangeListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean inService;

    private DriverInfoProvider() {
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
        if (this.inService == inService) {
            return;
        }
        this.inService = inService;
        for (BusinessCallbacks.StateChangeListener listener : listeners) {
            listener.onStateChanged(inService);
        }
    }
}
