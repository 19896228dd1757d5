/*
 * Keeps a map from class to service object and one TimeService that reads the clock of
 * TimeProvider.
 */
package com.didi.sdk.business.api;

/** The app's shared services. */
public final class ServiceRegistry {

    private static final ServiceRegistry INSTANCE = new ServiceRegistry();
    private final TimeService timeService = new TimeService();
    /**
     * Keys are each object's runtime class, so get finds a service only when asked with that exact
     * class: an object of class A is not found by get with an interface of A. ConcurrentHashMap
     * allows concurrent register and get but rejects null, so get(null) throws
     * NullPointerException.
     */
    private final java.util.Map<Class<?>, Object> services = new java.util.concurrent.ConcurrentHashMap<>();

    private ServiceRegistry() {
    }

    public static ServiceRegistry getInstance() {
        return INSTANCE;
    }

    /** Registers a service under its own class; a later one of the same class replaces it. */
    public void register(Object service) {
        services.put(service.getClass(), service);
    }

    /** The service registered under this class, or null. */
    @SuppressWarnings("unchecked")
    public <T> T get(Class<T> type) {
        return (T) services.get(type);
    }

    public TimeService getTimeService() {
        return timeService;
    }

    /** The app's clock, as {@link TimeProvider} keeps it. */
    public static final class TimeService {
        public long getCurrentTimeSeconds() {
            return TimeProvider.getInstance().getClock().nowSeconds();
        }
    }
}
