// Stand-in for the map SDK's AnimatedElement (com.didi.common.map.model, an outside map renderer): the type its delegates are handed.
package com.didi.common.map.model;

public interface AnimatedElement {
}
