/*
 * Contract for requesting a navigation route, or only its distance through a listener, from a
 * filled-in NaviRouteRequest, plus a TTS string getter.
 */
package q6;

import com.didi.common.map.model.LatLng;
import com.didi.map.sdk.sharetrack.entity.OrderInfo;

public interface NaviRouteProvider {

    /**
     * Plain mutable holder; callers set the public fields before passing it to either request
     * method.
     */
    class NaviRouteRequest {
        public LatLng    start;
        public LatLng    destination;
        public int       sid;
        public long      driverId;
        public String    traverId;
        public String    driverTicket;
        public OrderInfo info;
        public String    phone;
        public String clientVersion;
    }

    void reqestNaviRoute(NaviRouteRequest request);

    void requestNaviRouteDistance(NaviRouteRequest req, o6.NaviDistanceListener naviDistanceListener);

    String getNavigationTTS();
}
