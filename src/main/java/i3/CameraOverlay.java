/*
 * Lifecycle is marked by onReady and onDestroy. The setters toggle following, the overlay, traffic
 * and light mode. The update and marker calls feed in cameras and markers, and redraw repaints the
 * layer.
 */
package i3;

import com.didi.map.outer.model.Marker;

import java.util.List;

import ba.CameraDescriptor;

/** The road cameras drawn on the navigation map (CameraDisplay): the engine's camera list, the ones passed, and the markers they give way to. */
public interface CameraOverlay {
    void onReady();

    void onDestroy();

    void setCameraFollow(boolean follow);

    void setOverlayEnabled(boolean enabled);

    void setTrafficVisible(boolean enabled);

    /** The car passed this camera. */
    void updateCarPosition(CameraDescriptor cameraDescriptor);

    void updateCameras(List<CameraDescriptor> cameraDescriptorList);

    void setLightMode(boolean visible);

    void addMarker(Marker marker);

    void removeMarker(Marker marker);

    void redraw();
}
