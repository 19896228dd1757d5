/*
 * One shared dispatcher maps each event name to its listeners. post() calls them at once, on the
 * posting thread, in registration order; a name with no listeners is ignored.
 */
package payevent;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands the pay SDK's answers, by event name, to the pay pages that listen to that name. */
public final class PayEventDispatcher {
    private static final PayEventDispatcher INSTANCE = new PayEventDispatcher();
    private final Map<String, List<Listener>> listeners = new ConcurrentHashMap<>();

    public interface Listener {
        void onEvent(String event, Object data);
    }

    public static PayEventDispatcher getInstance() {
        return INSTANCE;
    }

    public void register(String event, Listener listener) {
        // computeIfAbsent creates the list atomically on first use; a listener registered twice is
        // called twice per post.
        listeners.computeIfAbsent(event, k -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public void unregister(String event, Listener listener) {
        List<Listener> list = listeners.get(event);
        // Removes one occurrence; the emptied list stays in the map.
        if (list != null) list.remove(listener);
    }

    public void post(String event, Object data) {
        List<Listener> list = listeners.get(event);
        if (list != null) {
            // Copy-on-write lists let a listener unregister during this loop, which still finishes
            // over its snapshot.
            for (Listener l : list) l.onEvent(event, data);
        }
    }
}
