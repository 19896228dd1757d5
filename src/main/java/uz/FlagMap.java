/*
 * Keeps named boolean flags in one shared map. set() raises a flag, clearLater() lowers it about
 * one second later on the main thread, and isSet and isAnySet read the flags. Errors are
 * swallowed, so reads fall back to false and writes do nothing.
 */
package uz;

import java.util.HashMap;
import java.util.Iterator;

import sz.MainThreadHandler;

public class FlagMap {
    public static final FlagMap INSTANCE = new FlagMap();
    /**
     * Values are only TRUE or FALSE. clearLater keeps the key with FALSE, while remove and clear
     * drop keys.
     */
    public HashMap<String, Boolean> flags = new HashMap<>();

    public static FlagMap getInstance() {
        return INSTANCE;
    }

    public boolean isAnySet() {
        boolean anySet = false;
        try {
            if (this.flags.isEmpty()) {
                // An empty map has no flag set, as in isSet.
                return false;
            }
            Iterator<String> it = this.flags.keySet().iterator();
            while (it.hasNext()) {
                // Stops at the first TRUE. Keys lowered by clearLater stay in the map but do not
                // count.
                if (this.flags.get(it.next()).booleanValue()) {
                    anySet = true;
                    break;
                }
            }
        } catch (Throwable unused) {
        }
        return anySet;
    }

    public void set(String key) {
        try {
            if (this.flags != null) {
                this.flags.put(key, Boolean.TRUE);
            }
        } catch (Throwable unused) {
        }
    }

    /**
     * A key never set, or lowered by clearLater, reads false.
     */
    public boolean isSet(String key) {
        boolean set = false;
        try {
            if (this.flags.isEmpty()) {
                return false;
            }
            if (this.flags.containsKey(key)) {
                set = this.flags.get(key).booleanValue();
            }
        } catch (Throwable unused) {
        }
        return set;
    }

    public void clearLater(final String key) {
        try {
            // The delay is 1000 ms. Calling set again within it does not cancel the pending clear,
            // so the flag still drops when it fires.
            MainThreadHandler.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (FlagMap.this.flags != null) {
                        FlagMap.this.flags.put(key, Boolean.FALSE);
                    }
                }
            }, 1000L);
        } catch (Throwable unused) {
        }
    }

    public void clear() {
        try {
            if (!this.flags.isEmpty()) {
                this.flags.clear();
            }
        } catch (Throwable unused) {
        }
    }

    public void remove(String key) {
        try {
            if (this.flags != null && this.flags.containsKey(key)) {
                this.flags.remove(key);
            }
        } catch (Throwable unused) {
        }
    }
}
