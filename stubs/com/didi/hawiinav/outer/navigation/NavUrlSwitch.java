// Stand-in for the navigation SDK's URL switch (com.didi.hawiinav.outer.navigation, an outside SDK): whether its
// requests go to the outside source's domain.
package com.didi.hawiinav.outer.navigation;

public class NavUrlSwitch {
    public static volatile boolean outsideDomain;

    public static void domainToggle(boolean outside) {
        outsideDomain = outside;
    }
}
