// Stand-in for the map router SDK's contract (an outside map/navigation SDK): only the
// presenter calls the app makes.
package com.didichuxing.map.maprouter.sdk.base;

import navi.DriverParams;

public interface MapRouterContract {

    interface Presenter {
        /** A page covers the map: the map stops drawing. */
        void onCovered();

        /** The map is seen again. */
        void onUncovered();

        void setDriverParams(DriverParams params);

        void setOrderId(String orderId);

        void setBizType(String bizType);

        void setOrderStatus(int status);

        void setAppVersion(String version);

        void setTripInfo(TripInfo tripInfo);

        void setHHSfcType(int hhSfcType);

        /** Starts the stage that {@code contract} describes, stopping none that runs. */
        void startNavigation(IRouteContract contract);

        boolean isNavigating();

        void stopNavigation(StopNavigationCallback callback);

        /** The driver chose a new destination. */
        void updateDestination(RoutePoint endPoint);

        void updateRoutePoint(RoutePointChange change);

        /** A push message of the map service. */
        void handlePushData(byte[] data);
    }
}
