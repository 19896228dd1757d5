/*
 * Singleton holding one AutoLocator, a receiver for the system's location providers changed
 * broadcast. The first listener registered makes it register itself on the app context; each
 * broadcast then reads the provider's switch state once and tells every listener that same answer.
 * Listeners sit in a concurrent set, so adding one twice still gets it one call per change.
 */
package com.didi.sdk.business.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The app's locating; its auto locator locates by itself while the device's location switch is on. */
public final class LocateManager {
    private static final LocateManager INSTANCE = new LocateManager();
    private final AutoLocator autoLocator = new AutoLocator();

    public static LocateManager getInstance() {
        return INSTANCE;
    }

    public AutoLocator getAutoLocator() {
        return autoLocator;
    }

    /** Tells its listeners, each time the location switch changes, whether locating is possible. */
    public static final class AutoLocator extends BroadcastReceiver {
        private final Set<LocationStateApi.Observer.StateListener> listeners = Collections.newSetFromMap(new ConcurrentHashMap<>());

        public boolean isEnabled() {
            LocationProvider provider = LocationProvider.getInstance();
            // No LocationProvider registered counts as disabled.
            return provider != null && provider.isLocationEnabled();
        }

        public synchronized void register(LocationStateApi.Observer.StateListener listener) {
            // An empty set means not yet registered with the system; the method's lock keeps two
            // first calls from both registering the receiver.
            if (listeners.isEmpty()) {
                AppEnvironment.getInstance().getAppContext().registerReceiver(this, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
            }
            listeners.add(listener);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean available = isEnabled();
            for (LocationStateApi.Observer.StateListener listener : listeners) {
                listener.onLocationAvailable(available);
            }
        }
    }
}
