// Stand-in for the car navigation engine's host callback (com.didi.hawiinav.core.engine.car, an outside native
// engine): the engine asks its host for a new route when the car has left the route.
package com.didi.hawiinav.core.engine.car;

public interface EngineCallback {
    void onRerouteNeeded(double latitude, double longitude);
}
