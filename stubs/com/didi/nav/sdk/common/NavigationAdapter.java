// Stand-in for the navigation SDK's adapter (com.didi.nav.sdk.common, an outside navigation SDK): its view mode and route-search scene types, only passed on.
package com.didi.nav.sdk.common;

public class NavigationAdapter {
    public static class ViewMode {
    }

    public static class SearchNavigationRouteScene {
    }
}
