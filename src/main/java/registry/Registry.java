/*
 * get does no lookup itself; each create call on the returned factory runs a fresh ServiceLoader
 * lookup for the type.
 */
package registry;

import spi.ServiceLoader;

/** The recorder's lookup of optional parts, handed on to the app's service lookup. */
public final class Registry {
    private Registry() {
    }

    public static <T> Factory<T> get(Class<T> type) {
        return () -> ServiceLoader.load(type).get();
    }

    /** Gives the registered provider, or null when none is registered. */
    public interface Factory<T> {
        T create();
    }
}
