/*
 * Eager singleton holding the app's single OrderDetailLoader; getOrderDetailLoader always returns
 * that instance, and OrderDetailRequest uses it for every request.
 */
package ordermanager;

/** Where the app gets its order loaders. */
public final class OrderRepository {

    private static final OrderRepository INSTANCE = new OrderRepository();

    private final OrderDetailLoader orderDetailLoader = new OrderDetailLoader();

    private OrderRepository() {
    }

    public static OrderRepository getInstance() {
        return INSTANCE;
    }

    public OrderDetailLoader getOrderDetailLoader() {
        return orderDetailLoader;
    }
}
