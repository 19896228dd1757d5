/*
 * Lists the ids of the routes shown, handles taps on a route line, and notifies one callback when
 * the route set changes.
 */
package ba;

import java.util.List;

public interface MultiRouteController {
    void setOnMultiRouteCallback(MultiRouteCallback multiRouteCallback);

    List<Long> getAllRouteIds();

    void clickMapLine(long routeId, int index);

    interface MultiRouteCallback {
        void onRoutesChanged();
    }
}
