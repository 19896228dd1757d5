// Stand-in for the navigation map SDK's route overlay (com.didi.map.outer.model, an outside map renderer): the app only passes it on.
package com.didi.map.outer.model;

public class RouteOverlay {
}
