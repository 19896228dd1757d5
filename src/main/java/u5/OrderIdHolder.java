/*
 * Declares one accessor through which an implementer exposes an order id string.
 */
package u5;

public interface OrderIdHolder {

    String getOrderId();
}
