/*
 * Integer codes for when a ride is booked: instant, preorder or invalid.
 */
package vg;

public interface BookingType {
    int INSTANT = 0;
    int PREORDER = 1;
    int INVALID = 2;
}
