// Stand-in for the map engine's traffic event on a route point (com.didi.map.base, an outside map renderer): the app only passes it on.
package com.didi.map.base;

public class TrafficEventRoutePoint {
}
