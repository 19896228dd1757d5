// Stand-in for the navigation SDK's dynamic-route listener (com.didi.navi.outer.navigation, an outside navigation SDK): the app only passes its text on.
package com.didi.navi.outer.navigation;

public interface DynamicRouteListener {
    class TextParam {
    }
}
