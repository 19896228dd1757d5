/*
 * Integer codes for client-side order states. The values do not follow the trip sequence, so order
 * comparisons between them mean nothing.
 */
package vg;

public interface OrderStatus {
    int FINISH = 5;
    int CANCEL = 7;
    /**
     * Has the same value, 2011, as ServerOrderStatus.SERVER_ORDER_STATUS_RESERVE.
     */
    int PREPARING_SERVING = 2011;
    int DISPATCH = 8;
    int PICK_UP = 1;
    int SEND_PASSENGER = 4;
    int WAIT_PASSENGER = 2;
    int ORDER_SERVER_CANCEL = 11;
    int ORDER_INVALID = 12;

}
