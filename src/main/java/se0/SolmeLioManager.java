/*
 * Lazily builds one manager per process from the application context and wires its Registry to
 * AddressApiImpl's notifier. Registry wraps each HomeCompanyChangedListener in a forwarding
 * AddressListener and remembers the pair. unregister can then find and remove the exact wrapper
 * that was added to the notifier.
 */
package se0;

import android.content.Context;

import com.sdk.poibase.model.RpcPoi;

import java.util.HashMap;
import java.util.Map;

/** The address SDK's process-wide manager: its registry hands the home/company store's changes (AddressNotifier) on to HomeCompanyChangedListeners. */
public class SolmeLioManager {
    private static SolmeLioManager instance;

    public final Registry registry;

    private SolmeLioManager(Context context) {
        registry = new Registry(AddressApiImpl.getInstance(context).getNotifier());
    }

    /**
     * Synchronized, so concurrent first calls build a single instance. Contexts passed on later
     * calls are ignored.
     */
    public static synchronized SolmeLioManager getInstance(Context context) {
        if (instance == null) {
            instance = new SolmeLioManager(context.getApplicationContext());
        }
        return instance;
    }

    public static class Registry {
        private final AddressNotifier notifier;
        /**
         * Keyed by the listener's equals and hashCode. HashMap itself is not synchronized.
         */
        private final Map<HomeCompanyChangedListener, AddressListener> registered = new HashMap<>();

        Registry(AddressNotifier notifier) {
            this.notifier = notifier;
        }

        public void register(HomeCompanyChangedListener listener) {
            // Null or already registered listeners are ignored, so the notifier never holds two
            // wrappers for one listener.
            if (listener == null || registered.containsKey(listener)) {
                return;
            }
            // Each method calls exactly one listener method. Both company removal events end in
            // onCompanyCleared, so listeners cannot tell them apart.
            AddressListener forward = new AddressListener() {
                @Override
                public void onCompanyDeleted() {
                    listener.onCompanyCleared();
                }

                @Override
                public void onCompanyUpdated(RpcPoi company) {
                    listener.onCompanyChanged(company);
                }

                @Override
                public void onHomeUpdated(RpcPoi home) {
                    listener.onHomeChanged(home);
                }

                @Override
                public void onHomeAndCompanyUpdated(RpcPoi home, RpcPoi company) {
                    listener.onHomeAndCompanyChanged(home, company);
                }

                @Override
                public void onHomeCleared() {
                    listener.onHomeCleared();
                }

                @Override
                public void onCompanyCleared() {
                    listener.onCompanyCleared();
                }
            };
            registered.put(listener, forward);
            notifier.addListener(forward);
        }

        public void unregister(HomeCompanyChangedListener listener) {
            // remove returns null for an unknown or null listener, and then nothing else happens.
            AddressListener forward = registered.remove(listener);
            if (forward != null) {
                notifier.removeListener(forward);
            }
        }
    }
}
