// Stand-in for the map engine's named route section (com.didi.map.base, an outside engine): the road name of the
// route points from startNum to endNum.
package com.didi.map.base;

public class RouteSectionWithName {
    public int startNum;
    public int endNum;
    public String roadName;
}
