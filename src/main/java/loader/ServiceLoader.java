/*
 * Wraps spi.ServiceLoader for callers of this package: load builds the wrapped loader, and get and
 * iteration pass straight through to it.
 */
package loader;

import java.util.Iterator;

/** Hands on to the app's lookup, {@link spi.ServiceLoader}. */
public final class ServiceLoader<S> implements Iterable<S> {
    private final spi.ServiceLoader<S> delegate;

    /**
     * Private, so instances come only from load.
     */
    private ServiceLoader(spi.ServiceLoader<S> delegate) {
        this.delegate = delegate;
    }

    public static <S> ServiceLoader<S> load(Class<S> service) {
        return new ServiceLoader<>(spi.ServiceLoader.load(service));
    }

    public S get() {
        return delegate.get();
    }

    @Override
    public Iterator<S> iterator() {
        return delegate.iterator();
    }
}
