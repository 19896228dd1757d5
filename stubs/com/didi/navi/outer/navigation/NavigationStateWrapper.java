// Stand-in for the navigation SDK's navigation state (com.didi.navi.outer.navigation, an outside navigation SDK): the app only passes it on.
package com.didi.navi.outer.navigation;

public class NavigationStateWrapper {
}
