// Stand-in for the map engine's zoom listener (com.didi.map.core.base, an outside map renderer).
package com.didi.map.core.base;

public interface OnMapScaleChangedListener {
    enum ScaleChangedType { ZOOM_IN, ZOOM_OUT }

    void onScaleChanged(ScaleChangedType type);
}
