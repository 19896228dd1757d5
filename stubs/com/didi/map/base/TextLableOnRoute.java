// Stand-in for the map engine's label on a route (com.didi.map.base, an outside map renderer): the text of an
// alternative route's ETA bubble and how it compares with the current route.
package com.didi.map.base;

public class TextLableOnRoute {
    public int type, diffDistance, diffTrafficLights;
    public String name, chargeInfo;
    public long routeID;
}
