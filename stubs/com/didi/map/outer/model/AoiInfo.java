// Stand-in for the map SDK's area-of-interest info (com.didi.map.outer.model, an outside map renderer): the app only passes it on.
package com.didi.map.outer.model;

public class AoiInfo {
}
