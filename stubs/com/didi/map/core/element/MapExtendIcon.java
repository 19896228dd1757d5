// Stand-in for the map engine's extended icon (com.didi.map.core.element, an outside map renderer): the app only passes it on.
package com.didi.map.core.element;

public class MapExtendIcon {
}
