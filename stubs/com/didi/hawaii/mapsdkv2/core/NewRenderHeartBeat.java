// Stand-in for the map SDK's new render heartbeat (com.didi.hawaii.mapsdkv2.core, an outside GL renderer).
package com.didi.hawaii.mapsdkv2.core;

public class NewRenderHeartBeat extends RenderHeartBeat {
    public NewRenderHeartBeat(HeartBeatListener listener) {
        super(listener);
    }
}
