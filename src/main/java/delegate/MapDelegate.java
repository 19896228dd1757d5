/*
 * Interface for the engine behind one map: the elements it holds as plain Objects, a camera
 * position to read and set, and a ProjectionDelegate; no call declares a checked exception.
 */
package delegate;

import com.didi.common.map.model.CameraPosition;

import java.util.List;

/** The map SDK's delegate for one map: the engine that keeps its camera and elements and projects positions. */
public interface MapDelegate {
    void addElement(Object element);

    void removeElement(Object element);

    List<Object> getElements();

    CameraPosition getCameraPosition();

    void setCameraPosition(CameraPosition position);

    ProjectionDelegate getProjection();
}
