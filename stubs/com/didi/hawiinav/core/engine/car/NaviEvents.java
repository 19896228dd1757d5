// Stand-in for the native car engine's events (com.didi.hawiinav.core.engine.car, an outside engine): the car left the route, and why.
package com.didi.hawiinav.core.engine.car;

public class NaviEvents {
    public static class OffRouteEvent {
        public final int type;

        public OffRouteEvent(int type) {
            this.type = type;
        }
    }
}
