// Stand-in for the map engine's route-avoid icon resource (com.didi.map.base.bubble.outroute, an outside map
// renderer): which bubble, loader and icon type, day or night.
package com.didi.map.base.bubble.outroute;

public class OutRouteTrafficIconResource {
    public final long bubbleId;
    public final String loader;
    public final int iconType;
    public boolean night;

    public OutRouteTrafficIconResource(long bubbleId, String loader, int iconType) {
        this.bubbleId = bubbleId;
        this.loader = loader;
        this.iconType = iconType;
    }

    public void setNight(boolean night) {
        this.night = night;
    }
}
