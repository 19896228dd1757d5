/*
 * A singleton that looks up the ServingApi through spi.ServiceLoader on every call and offers
 * shortcuts that tolerate its absence: the current order's ids, and a release that is skipped when
 * nothing is registered. It also holds a voice-broadcast flag that its inner Router sets.
 */
package ug;

import orderapi.IMOrder;
import spi.ServiceLoader;

/** The registered {@link ServingApi} and short ways to what callers need of it. */
public final class ServingApiFactory {

    private static final ServingApiFactory INSTANCE = new ServingApiFactory();

    /**
     * volatile, so a value set through Router on one thread is seen by other threads.
     */
    private volatile boolean voiceEnabled;
    /**
     * An inner class rather than a static one, so it writes this factory's voiceEnabled.
     */
    private final Router router = new Router();

    private ServingApiFactory() {
    }

    public static ServingApiFactory getInstance() {
        return INSTANCE;
    }

    /** The registered serving api, or null while none is in the build. */
    public ServingApi getApi() {
        // Not cached: every call asks the loader again.
        return ServiceLoader.load(ServingApi.class).get();
    }

    /** The order being served (the active one, else the default one); its fields are null when there is none. */
    public CurrentOrder getCurrentOrder() {
        ServingApi api = getApi();
        // getOrderProvider is @NonNull in ServingApi, so only the api itself needs a null check.
        IMOrder order = api != null ? api.getOrderProvider().getValidOrder() : null;
        // Always a new object and never null, so callers check its fields instead.
        CurrentOrder current = new CurrentOrder();
        if (order != null) {
            current.oid = order.getOrderId();
            current.tripId = order.getTravelId();
        }
        return current;
    }

    /** Releases the serving part's resources. */
    public void release() {
        ServingApi api = getApi();
        if (api != null) {
            api.release();
        }
    }

    public Router getRouter() {
        return router;
    }

    /** The order id and trip (travel) id of the order being served. */
    public static final class CurrentOrder {
        public String oid;
        public String tripId;
    }

    /** Serving-screen settings callers change. */
    public final class Router {
        /** Turns the serving voice broadcast on or off. */
        public void setVoiceEnabled(boolean enabled) {
            voiceEnabled = enabled;
        }
    }
}
