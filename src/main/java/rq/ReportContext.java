/*
 * Implementors supply every fact as a String, coordinates included. The interface fixes no format
 * or nullness for any of them.
 */
package rq;

/** Where a report is made from: the source, and the order, driver and position facts the page knows. */
public interface ReportContext {
    String getSource();

    String getRouteID();

    String getOrderType();

    String getPassengerId();

    String getOrderID();

    String getLatitude();

    String getOrderStatus();

    String getPhone();

    String getDriverId();

    String getDirection();

    String getCityId();

    String getLongitude();

    String getTravelID();
}
