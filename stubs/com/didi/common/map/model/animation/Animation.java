// Stand-in for the map SDK's element animation (com.didi.common.map.model.animation, an outside map renderer): its length in ms.
package com.didi.common.map.model.animation;

public class Animation {
    public long duration;
}
