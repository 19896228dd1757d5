/*
 * Returns the spi.ServiceLoader result typed only as Iterable, so callers can iterate the
 * providers but do nothing else with it.
 */
package h00;

/** Hands on to the app's lookup, {@link spi.ServiceLoader}: every registered provider of a type. */
public final class ProviderLoader {
    private ProviderLoader() {
    }

    public static <S> Iterable<S> loadAll(Class<S> service) {
        return spi.ServiceLoader.load(service);
    }
}
