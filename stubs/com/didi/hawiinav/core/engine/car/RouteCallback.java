// Stand-in for the car navigation engine's route callback (com.didi.hawiinav.core.engine.car, an outside native
// engine): told when the route the engine navigates changes.
package com.didi.hawiinav.core.engine.car;

public interface RouteCallback {
    void onRouteChanged(long routeId);
}
