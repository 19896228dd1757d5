/*
 * Plain data holder for a driver's id, ticket, phone number and traverId.
 */
package e7;

public class DriverInfo {
    public long driverId;
    public String driverTicket;
    public String traverId;
    public String driverPhoneNumber;
}
