// Stand-in for the map engine's double-precision screen point (com.didi.map.core.point, an outside map engine): the app only passes it on.
package com.didi.map.core.point;

public class DoublePoint {
}
