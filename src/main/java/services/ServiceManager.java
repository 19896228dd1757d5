/*
 * getService asks spi.ServiceLoader.load for the class on every call and wraps the single provider
 * that its get returns.
 */
package services;

/** Hands on to the app's lookup, {@link spi.ServiceLoader}. */
public final class ServiceManager {
    private ServiceManager() {
    }

    public static <S> Service<S> getService(Class<S> service) {
        return new Service<>(spi.ServiceLoader.load(service).get());
    }

    /** One looked-up provider; {@code instance} is null when none is registered. */
    public static final class Service<S> {
        /**
         * Final, so a Service keeps the provider it was built with, even a null one.
         */
        private final S instance;

        Service(S instance) {
            this.instance = instance;
        }

        public S getInstance() {
            return instance;
        }
    }
}
