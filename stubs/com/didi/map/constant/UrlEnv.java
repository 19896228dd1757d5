// Stand-in for the map SDK's server environments (com.didi.map.constant, an outside SDK).
package com.didi.map.constant;

public enum UrlEnv {
    HUA_XIAO_ZHU, HONG_HU, KE_QI
}
