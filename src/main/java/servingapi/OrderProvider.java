/*
 * Queries on the serving orders by order id, travel id or session, plus bindScene and
 * updateOrderFlag, which take ids to act on.
 */
package servingapi;

import java.util.List;

import orderapi.IMOrder;

/** The serving orders as the rest of the app reads them. */
public interface OrderProvider {

    IMOrder getDefaultOrder();

    IMOrder getCurrentActiveOrder();

    void bindScene(String oid, String serialOid);

    IMOrder getPassengerView(String orderId);

    List<? extends IMOrder> getOrdersByTravelId(String travelId);

    String getSessionId();

    IMOrder getValidOrder();

    String getOrderStatus();

    String getPlusData(String orderId);

    String getOrderToken(String orderId);

    String formatAmount(String travelId);

    /**
     * ServingHolder pairs this with getValidOrder to map a paid order id onto the order in
     * service.
     */
    boolean hasSerialOid(String oid);

    String getImSessionId();

    String getCancelPageOrderId();

    void updateOrderFlag(String orderId);
}
