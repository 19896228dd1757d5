// Stand-in for the navigation SDK's route intersection (com.didi.navi.outer.navigation, an outside navigation SDK): the app only passes it on.
package com.didi.navi.outer.navigation;

public class RouteIntersectionInfo {
}
