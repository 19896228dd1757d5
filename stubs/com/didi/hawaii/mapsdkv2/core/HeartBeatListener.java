// Stand-in for the map SDK's render heartbeat listener (com.didi.hawaii.mapsdkv2.core, an outside GL renderer).
package com.didi.hawaii.mapsdkv2.core;

public interface HeartBeatListener {
    void onRequestRender();
}
