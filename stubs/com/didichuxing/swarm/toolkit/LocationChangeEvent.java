// Stand-in for the Swarm plugin toolkit's LocationChangeEvent (an outside plugin framework's event type that no
// registry serves): an event object carrying its source, as the app's listener interfaces receive it.
package com.didichuxing.swarm.toolkit;

import java.util.EventObject;

public class LocationChangeEvent extends EventObject {
    public LocationChangeEvent(Object source) {
        super(source);
    }
}
