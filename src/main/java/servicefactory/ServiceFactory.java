/*
 * create passes the class straight to spi.ServiceLoader.load and returns that loader unchanged.
 */
package servicefactory;

/** Hands on to the app's lookup, {@link spi.ServiceLoader}. */
public final class ServiceFactory {
    private ServiceFactory() {
    }

    public static <S> spi.ServiceLoader<S> create(Class<S> service) {
        return spi.ServiceLoader.load(service);
    }
}
