// Stand-in for the navigation SDK's route tag key (com.didi.navi.outer, an outside SDK): the app only passes it on.
package com.didi.navi.outer;

public class RouteTagKey {
}
