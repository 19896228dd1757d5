// Stand-in for the navigation map SDK's gesture listener with its touch events (com.didi.map.outer.model, an outside map renderer): each event returns true when consumed.
package com.didi.map.outer.model;

public interface MapTouchGestureListener extends MapGestureListener {
    boolean onDown(float x, float y);

    boolean onUp(float x, float y);

    boolean onSingleTap(float x, float y);

    boolean onDoubleTap(float x, float y);

    boolean onFling(float x, float y);

    boolean onScroll(float x, float y);

    boolean onLongPress(float x, float y);
}
