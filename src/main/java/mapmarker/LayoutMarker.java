/*
 * MapMarkerWrapper implements it, and there setSelected also shows or hides the marker.
 */
package mapmarker;

import android.graphics.Rect;

/** A marker that the marker layout places: where it stands on screen, and whether it is shown as chosen. */
public interface LayoutMarker {
    Rect getMarkerBounds();

    boolean isHighlighted();

    void setSelected(boolean selected);
}
