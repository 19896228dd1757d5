/*
 * Contract for one drawn map object: id, stacking order, visibility, clickability, its points, its
 * options and an untyped object from getObject.
 */
package element;

import com.didi.common.map.model.LatLng;

import java.util.List;

/** One element drawn on the map. */
public interface MapElement {
    String getId();

    int getZIndex();

    void setVisible(boolean visible);

    void setZIndex(int zIndex);

    List<LatLng> getPoints();

    void setOptions(ElementOptions options);

    boolean isClickable();

    boolean isVisible();

    ElementOptions getOptions();

    Object getObject();
}
