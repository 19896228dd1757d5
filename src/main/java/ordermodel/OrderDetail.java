/*
 * The contract a loaded order meets; OrderDetailLoader passes NOrderInfo through it.
 */
package ordermodel;

/** An order whose full detail was loaded from the server. */
public interface OrderDetail {

    String getOrderId();
}
