// Stand-in for the navigation SDK's mission listener (com.didi.navi.outer.navigation, an outside navigation SDK): the app only passes it on.
package com.didi.navi.outer.navigation;

public interface NaviMissionListener {
    /** A mission the navigation offers. */
    class MissionInfo {
    }
}
