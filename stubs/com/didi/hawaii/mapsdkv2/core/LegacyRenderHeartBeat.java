// Stand-in for the map SDK's legacy render heartbeat (com.didi.hawaii.mapsdkv2.core, an outside GL renderer).
package com.didi.hawaii.mapsdkv2.core;

public class LegacyRenderHeartBeat extends RenderHeartBeat {
    public LegacyRenderHeartBeat(HeartBeatListener listener) {
        super(listener);
    }
}
