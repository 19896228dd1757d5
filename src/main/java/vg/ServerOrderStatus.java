/*
 * Integer codes for order states as the server reports them. Codes 1, 2 and 4 have the same values
 * as OrderStatus PICK_UP, WAIT_PASSENGER and SEND_PASSENGER.
 */
package vg;

public interface ServerOrderStatus {
    int SERVER_ORDER_STATUS_UNKNOWN = 1025;
    /**
     * The only negative code here.
     */
    int SERVER_ORDER_STATUS_APPOINTMENTGETP = -2;
    int SERVER_ORDER_STATUS_GETP = 1;
    int SERVER_ORDER_STATUS_WAITP = 2;
    int SERVER_ORDER_STATUS_SENDP = 4;
    int SERVER_ORDER_STATUS_RESERVE = 2011;
}
