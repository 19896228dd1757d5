/*
 * Adapts OrderDetailLoader for callers that want an OrderInfo: requestOrderDetail passes its
 * arguments to the shared loader from OrderRepository and turns the loader's answers into this
 * class's Callback. When onSuccess runs, the loader has already stored the order in the cache and,
 * with asCurrent, made it current.
 */
package ordercenter;

import ordermanager.OrderDetailLoader;
import ordermanager.OrderRepository;
import ordermodel.OrderDetail;
import ordermodel.OrderInfo;

/** Asks the server for an order's detail and keeps it in the order cache (see {@link OrderDetailLoader}). */
public class OrderDetailRequest {

    public interface Callback {
        void onSuccess(OrderInfo order);

        void onFailure();
    }

    /** With {@code asCurrent} the loaded order becomes the order being served. */
    public void requestOrderDetail(String oid, boolean asCurrent, String travelId, final Callback callback) {
        // The loader takes travelId before asCurrent, the reverse of this method's order.
        OrderRepository.getInstance().getOrderDetailLoader().loadOrderDetail(oid, travelId, asCurrent,
                new OrderDetailLoader.Callback() {
                    @Override
                    public void onLoaded(OrderDetail order) {
                        if (callback != null) {
                            // A loaded order that is not an OrderInfo still counts as success but
                            // arrives as null, so onSuccess must accept null.
                            callback.onSuccess(order instanceof OrderInfo ? (OrderInfo) order : null);
                        }
                    }

                    @Override
                    public void onFailed() {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
    }
}
