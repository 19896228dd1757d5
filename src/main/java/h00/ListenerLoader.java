/*
 * Every call goes straight to spi.ServiceLoader.load with the same class; nothing is kept here.
 */
package h00;

/** Hands on to the app's lookup, {@link spi.ServiceLoader}. */
public final class ListenerLoader {
    private ListenerLoader() {
    }

    public static <S> spi.ServiceLoader<S> load(Class<S> service) {
        return spi.ServiceLoader.load(service);
    }
}
