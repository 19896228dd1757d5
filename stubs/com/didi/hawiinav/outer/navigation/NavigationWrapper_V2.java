// Stand-in for the navigation SDK's navigator (com.didi.hawiinav.outer.navigation, an outside SDK): the app only passes it on.
package com.didi.hawiinav.outer.navigation;

public class NavigationWrapper_V2 {
}
