// Stand-in for the map router SDK's trip data (an outside map/navigation SDK).
package com.didichuxing.map.maprouter.sdk.base;

public class TripInfo {
    private String passengerId;
    private String orderId;
    private int tripType;

    public void setPassengerId(String passengerId) {
        this.passengerId = passengerId;
    }

    public String getPassengerId() {
        return passengerId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setTripType(int tripType) {
        this.tripType = tripType;
    }

    public int getTripType() {
        return tripType;
    }
}
