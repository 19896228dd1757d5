/*
 * Keeps the pages' listeners and one relay it registers with OnlineStateBusinessService on the
 * first addListener. The service's onStartOff becomes STATE_ONLINE and onEndOff STATE_OFFLINE,
 * passed to every page listener in the order they were added. The relay stays registered after the
 * last page leaves.
 */
package com.didi.sdk.business.api;

import android.os.Bundle;

import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Relays the driver's online-state changes to the home screen's pages; it follows the online-state
 * service from the first page that listens.
 */
public final class HomeStateManager implements HomeStateApi {
    private static final HomeStateManager INSTANCE = new HomeStateManager();

    /**
     * Copy-on-write, so dispatch can loop while pages add or remove themselves; a listener removed
     * during a dispatch still gets that one call.
     */
    private final List<OnlineStateListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Read and written only inside synchronized addListener; set once and never cleared.
     */
    private boolean following;

    private final OnlineStateBusinessServiceProvider.OnlineStateListener relay =
            new OnlineStateBusinessServiceProvider.OnlineStateListener() {
                @Override
                public void onStartOff(boolean triggerBySetOnline, Bundle extra) {
                    dispatch(STATE_ONLINE);
                }

                @Override
                public void onEndOff(boolean triggerBySetOnline, Bundle extra) {
                    dispatch(STATE_OFFLINE);
                }
            };

    private HomeStateManager() {
    }

    public static HomeStateManager getInstance() {
        return INSTANCE;
    }

    @Override
    public synchronized void addListener(OnlineStateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (!following) {
            following = true;
            OnlineStateBusinessService.getInstance().addOnlineStateListener(relay);
        }
    }

    @Override
    public void registerListener(OnlineStateListener listener) {
        listeners.remove(listener);
    }

    private void dispatch(int state) {
        // Runs on whatever thread the service calls the relay on, so each listener is called on
        // that thread.
        for (OnlineStateListener listener : listeners) {
            listener.onOnlineStateChanged(state);
        }
    }
}
