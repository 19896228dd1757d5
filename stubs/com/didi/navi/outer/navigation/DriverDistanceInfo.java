// Stand-in for the navigation SDK's driver distance facts (com.didi.navi.outer.navigation, an outside SDK): the app only passes it on.
package com.didi.navi.outer.navigation;

public class DriverDistanceInfo {
}
