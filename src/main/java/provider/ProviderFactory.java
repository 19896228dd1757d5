/*
 * getProvider only wraps the interface class. The lookup itself happens each time create is
 * called, through ServiceLoader.load(service).get().
 */
package provider;

import spi.ServiceLoader;

/** Provider lookup by interface; hands on to the app's one lookup, {@link ServiceLoader}. */
public final class ProviderFactory {

    private ProviderFactory() {
    }

    public static <T> Provider<T> getProvider(Class<T> service) {
        return new Provider<>(service);
    }

    /** Creates the registered provider of one interface. */
    public static final class Provider<T> {
        private final Class<T> service;

        Provider(Class<T> service) {
            this.service = service;
        }

        /** The registered provider, or null when none is registered. */
        public T create() {
            // Runs a fresh load on every call; nothing is cached here.
            return ServiceLoader.load(service).get();
        }
    }
}
