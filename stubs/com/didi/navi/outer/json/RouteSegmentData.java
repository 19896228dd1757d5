// Stand-in for the route server's route segments (com.didi.navi.outer.json, the route server's protocol): the app only passes it on.
package com.didi.navi.outer.json;

public class RouteSegmentData {
    public static class Segment {
    }
}
