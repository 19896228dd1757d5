/*
 * Makes one process-wide instance, created on the first getInstance call. The provider is looked
 * up once while that instance is built, and each forwarding method checks it for null before use.
 * addListener and removeListener are only other names for the listener methods.
 */
package com.didi.sdk.business.core.carstatus.api;

import com.didi.sdk.business.core.carstatus.api.model.InterceptParam;

import servicefactory.ServiceFactory;

/**
 * Null-safe facade over the online-state provider found by the lookup; without one the driver
 * counts as offline and every other call does nothing.
 */
public final class OnlineStateBusinessService implements OnlineStateBusinessServiceProvider {

    /**
     * This is final, so a lookup that found no provider leaves every call a no-op for the rest of
     * the process.
     */
    public final OnlineStateBusinessServiceProvider provider =
            ServiceFactory.create(OnlineStateBusinessServiceProvider.class).get();

    private OnlineStateBusinessService() {
    }

    public static OnlineStateBusinessService getInstance() {
        return Singleton.instance;
    }

    /**
     * JVM class initialization builds this once, on the first getInstance call, even when several
     * threads call it at the same moment.
     */
    private static final class Singleton {
        static final OnlineStateBusinessService instance = new OnlineStateBusinessService();
    }

    @Override
    public boolean isOnline() {
        return provider != null && provider.isOnline();
    }

    @Override
    public void startOff() {
        if (provider != null) {
            provider.startOff();
        }
    }

    @Override
    public void endOff(EndOffParams params) {
        if (provider != null) {
            provider.endOff(params);
        }
    }

    @Override
    public void setOffline() {
        if (provider != null) {
            provider.setOffline();
        }
    }

    @Override
    public void requestStatus() {
        if (provider != null) {
            provider.requestStatus();
        }
    }

    @Override
    public void addOnlineStateListener(OnlineStateListener listener) {
        if (provider != null) {
            provider.addOnlineStateListener(listener);
        }
    }

    @Override
    public void removeOnlineStateListener(OnlineStateListener listener) {
        if (provider != null) {
            provider.removeOnlineStateListener(listener);
        }
    }

    @Override
    public boolean showInterceptDialog(InterceptParam param) {
        // With no provider this returns false, the same answer as when there is no step to show.
        return provider != null && provider.showInterceptDialog(param);
    }

    public void addListener(OnlineStateListener listener) {
        addOnlineStateListener(listener);
    }

    public void removeListener(OnlineStateListener listener) {
        removeOnlineStateListener(listener);
    }
}
