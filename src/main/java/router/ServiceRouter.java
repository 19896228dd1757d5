/*
 * Fluent wrapper over ServiceLoader. build fixes the type, setAlias optionally names a provider,
 * and getService does the lookup. Nothing is cached, so each getService asks ServiceLoader again.
 */
package router;

import spi.ServiceLoader;

/**
 * Router-style service lookup: {@code build(type).setAlias(alias).getService()}; hands on to the
 * app's one lookup, {@link ServiceLoader}.
 */
public final class ServiceRouter<T> {

    private final Class<T> type;
    /**
     * Null unless setAlias was called, and setAlias(null) brings back the unnamed lookup.
     */
    private String alias;

    private ServiceRouter(Class<T> type) {
        this.type = type;
    }

    public static <T> ServiceRouter<T> build(Class<T> type) {
        return new ServiceRouter<>(type);
    }

    public ServiceRouter<T> setAlias(String alias) {
        this.alias = alias;
        return this;
    }

    /** The provider registered under the alias (any provider without one), or null. */
    public T getService() {
        return alias == null ? ServiceLoader.load(type).get() : ServiceLoader.load(type, alias).get();
    }
}
