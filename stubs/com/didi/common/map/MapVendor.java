// Stand-in for the map SDK's vendor type (com.didi.common.map, an outside map renderer): which engine draws the map.
package com.didi.common.map;

public enum MapVendor {
    DIDI, GOOGLE, EMPTY_MAP, AMAP, TENCENT
}
