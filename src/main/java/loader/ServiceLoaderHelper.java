/*
 * Static shortcuts to spi.ServiceLoader: load looks a service type up, loadByAlias looks it up
 * under a given alias; the class has no instances.
 */
package loader;

/** Hands on to the app's lookup, {@link spi.ServiceLoader}. */
public final class ServiceLoaderHelper {
    private ServiceLoaderHelper() {
    }

    public static <S> spi.ServiceLoader<S> load(Class<S> service) {
        return spi.ServiceLoader.load(service);
    }

    public static <S> spi.ServiceLoader<S> loadByAlias(Class<S> service, String alias) {
        return spi.ServiceLoader.load(service, alias);
    }
}
