/*
 * Listeners register on a copy-on-write list, and postEvent calls each one on the posting thread,
 * in the order they registered.
 */
package store;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import event.StoreEvent;

/** A named store whose changes are posted as events to its listeners. */
public class BaseStore {
    public interface Listener {
        void onStoreEvent(StoreEvent event);
    }

    public final String name;
    public final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public BaseStore(String name) {
        this.name = name;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void postEvent(StoreEvent event) {
        // The loop runs over a snapshot, so a listener may add or remove listeners during it, and
        // the change applies from the next event.
        for (Listener listener : listeners) {
            listener.onStoreEvent(event);
        }
    }
}
