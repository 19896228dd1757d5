/*
 * Mutable holder of the signed-in driver's travel id, driver id, phone number and ticket.
 */
package navi;

/** The signed-in driver as the navigation knows them. */
public class DriverParams {
    public String traverId;
    public long driverId;
    public String driverPhoneNumber;
    public String driverTicket;
}
