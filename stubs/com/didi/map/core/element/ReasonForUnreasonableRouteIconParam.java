// Stand-in for the map engine's icon of an unreasonable-route reason (com.didi.map.core.element, an outside engine):
// where on the route the reason shows and its text.
package com.didi.map.core.element;

public class ReasonForUnreasonableRouteIconParam {
    public int pointIndex;
    public String reason;

    public ReasonForUnreasonableRouteIconParam(int pointIndex, String reason) {
        this.pointIndex = pointIndex;
        this.reason = reason;
    }
}
