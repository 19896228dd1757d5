// Stand-in for the map engine's network settings (com.didi.hawaii.basic, an outside engine): the stand-in's clock
// (HWSystem.currentTime) needs no setting up.
package com.didi.hawaii.basic;

public class NetConfig {
    public static void init() {
    }
}
