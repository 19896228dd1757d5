package gd;

/** The lookup under the name the detection part uses; hands on to spi.ServiceLoader. */
public final class ServiceLocator {
    private static final ServiceLocator INSTANCE = new ServiceLocator();

    private ServiceLocator() {
    }

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    /** The registered provider of the type, or null when none is registered. */
    public <T> T get(Class<T> type) {
        return spi.ServiceLoader.load(type).get();
    }
}
