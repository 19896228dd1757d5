/*
 * Contract for a map view that shows the car and route markers, follows the car position, draws
 * candidate routes and switches day/night, light and traffic display; DAY and NIGHT are integer
 * codes beside the boolean setters.
 */
package i3;

import java.util.List;

public interface NaviView {
    int DAY = 0;
    int NIGHT = 1;

    void resetView();

    void setCarMarker(com.didi.map.outer.model.Marker marker);

    void setRouteMarker(com.didi.map.outer.model.Marker marker);

    void updateCarPosition(ba.CameraDescriptor pos);

    void setCameraFollow(boolean follow);

    void setLightMode(boolean mode);

    void setRoutes(List<ba.CameraDescriptor> descriptors);

    void clearRoutes();

    void setNightMode(boolean night);

    void setTrafficVisible(boolean visible);

    void onDestroy();

}
