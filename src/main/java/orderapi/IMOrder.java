/*
 * Adds getters for the order id, travel id and token to the chat service's order info.
 */
package orderapi;

import com.didi.sdk.business.api.IMServiceProvider;

/** A serving order as the chat and the rest of the app see it. */
public interface IMOrder extends IMServiceProvider.OrderInfo {

    String getOrderId();

    String getTravelId();

    String getToken();
}
