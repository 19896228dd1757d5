// Stand-in for the map engine's bubble settings (com.didi.map.base.bubble, an outside renderer): whether bubbles are
// drawn in the shared style (one measurement for every side) rather than one picture per corner.
package com.didi.map.base.bubble;

public class BubbleConfig {
    public static boolean useNoting;
}
