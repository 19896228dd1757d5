/*
 * One callback per SDK event; each event carries only a name.
 */
package com.megvii.liveness;

/** Hears the SDK's events. */
public interface EventListener2 {
    void onEvent(Event event);

    class Event {
        public String name;
    }
}
