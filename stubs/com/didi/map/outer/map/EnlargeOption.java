// Stand-in for the map SDK's junction-view options (com.didi.map.outer.map, an outside map renderer): where the view
// is drawn and whether it is drawn dark.
package com.didi.map.outer.map;

import android.graphics.Rect;

public class EnlargeOption {
    private final Rect rect;
    private final boolean dark;

    public EnlargeOption(Rect rect, boolean dark) {
        this.rect = rect;
        this.dark = dark;
    }

    public Rect getRect() {
        return rect;
    }

    public boolean isDark() {
        return dark;
    }
}
