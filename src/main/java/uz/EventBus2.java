/*
 * Gives static access to one shared Otto Bus, and logs a failed unregistration instead of throwing
 * it.
 */
package uz;

import com.squareup.otto.Bus;

public class EventBus2 {
    public static Bus bus = new Bus();

    public static void post(Object o) {
        getBus().post(o);
    }


    public static void register(Object subscriber) {
        getBus().register(subscriber);
    }

    public static Bus getBus() {
        return bus;
    }


    public static void unregister(Object object) {
        // Otto throws when the object was never registered, so a double unregister is only logged.
        try {
            getBus().unregister(object);
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }
}
