package com.didi.sdk.business.api;

/** The app's shared services. */
public final class ServiceRegistry {

    private static final ServiceRegistry INSTANCE = new ServiceRegistry();
    private final TimeService timeService = new TimeService();

    private ServiceRegistry() {
    }

    public static ServiceRegistry getInstance() {
        return INSTANCE;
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
