/*
 * Static relay that forwards calls to one registered Listener. The listener is held through a
 * WeakReference, so the bridge does not keep it alive. Every call does nothing, and isActive
 * returns false, when no listener was set or the listener has been garbage-collected. reset is the
 * same as delay(0).
 */
package a6;

import java.lang.ref.WeakReference;

public class WakeupBridge {

    public static WeakReference<Listener> listener;

    /**
     * This replaces any earlier listener, and the caller must keep its own strong reference to the
     * listener.
     */
    public static void setListener (Listener l){
        listener = new WeakReference<>(l);
    }

    public static void trigger() {
        if (listener != null) {
            Listener l = listener.get();
            if (l != null) {
                l.trigger();
            }
        }
    }

    public static boolean isActive() {
        if (listener != null) {
            Listener l = listener.get();
            if (l != null) {
                return l.isActive();
            }
        }
        return false;
    }

    public static void reset() {
        if (listener != null) {
            Listener l = listener.get();
            if (l != null) {
                l.delay(0);
            }
        }
    }

    public static void delay(final long millis) {
        if (listener != null) {
            Listener l = listener.get();
            if (l != null) {
                l.delay(millis);
            }
        }
    }

    public interface Listener {
        void trigger();
        boolean isActive();

        void delay(long millis);
    }
}
