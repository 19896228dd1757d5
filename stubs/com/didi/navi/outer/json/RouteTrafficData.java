// Stand-in for the navigation SDK's route/traffic json data (com.didi.navi.outer.json, an outside navigation SDK): the app only passes it on.
package com.didi.navi.outer.json;

public class RouteTrafficData {
}
