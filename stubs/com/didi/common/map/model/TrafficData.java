// Stand-in for the map SDK's route traffic (com.didi.common.map.model, an outside map renderer): the traffic items of a route, only passed on.
package com.didi.common.map.model;

public class TrafficData {
    public static class TrafficItem {
    }
}
