// Stand-in for the map SDK's map info (com.didi.common.map.model, an outside map renderer): the app only keeps it.
package com.didi.common.map.model;

public class MapInfo {
}
