/*
 * Eager singleton that groups the order store and the detail service. getOrderStore reads
 * OrderCache.getInstance() on every call, so it is the same cache OrderDetailLoader writes to;
 * getOrderDetailService always returns this manager's single OrderDetailRequest.
 */
package ordercenter;

import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

/** The orders of the app: the local store ({@link OrderCache}) and the detail service. */
public final class OrderManager {
    private static final OrderManager INSTANCE = new OrderManager();

    private final OrderDetailRequest orderDetailService = new OrderDetailRequest();

    private OrderManager() {
    }

    public static OrderManager getInstance() {
        return INSTANCE;
    }

    public OrderCache getOrderStore() {
        return OrderCache.getInstance();
    }

    public OrderDetailRequest getOrderDetailService() {
        return orderDetailService;
    }
}
