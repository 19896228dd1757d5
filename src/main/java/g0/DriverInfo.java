/*
 * Holds a driver's ticket, phone number, traverId and numeric id as public fields.
 */
package g0;

/**
 * Driver 信息
 */

public class DriverInfo {
    public String driverTicket;
    public String driverPhoneNumber;
    public String traverId;
    public long driverId;
}
