// Stand-in for the Swarm plugin toolkit's CityChangeEvent (an outside plugin framework's event type that no
// registry serves): an event object carrying its source, as the app's listener interfaces receive it.
package com.didichuxing.swarm.toolkit;

import java.util.EventObject;

public class CityChangeEvent extends EventObject {
    public CityChangeEvent(Object source) {
        super(source);
    }
}
