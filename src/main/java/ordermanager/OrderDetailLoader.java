/*
 * Fetches one order through OrderServingClient and, when the answer is usable, writes it into the
 * shared OrderCache before telling the caller. The steps run in a fixed order: store the order,
 * refresh every cached order, optionally mark it current, then call onLoaded. A callback that
 * reads the cache therefore already sees the new state. Every unusable answer ends in onFailed.
 */
package ordermanager;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.peltelin.driver.order_serving.OrderServingClient;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.OrderDetailResponse;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import java.util.ArrayList;

import ordermodel.OrderDetail;

/** Loads the detail of an order from the server into the order cache. */
public class OrderDetailLoader {

    public interface Callback {
        void onLoaded(OrderDetail order);

        void onFailed();
    }

    /**
     * Loads order {@code oid} of travel {@code travelId} and keeps it in the cache; with
     * {@code asCurrent} it becomes the order being served.
     */
    public void loadOrderDetail(final String oid, String travelId, final boolean asCurrent, final Callback callback) {
        OrderServingClient.queryOrderDetail(oid, travelId, new NetRequestCallback<OrderDetailResponse>() {
            @Override
            public void onReceiveResponse(String requestId, OrderDetailResponse response) {
                // An answer counts only with errno 0 and non-null data; a null response, any other
                // errno or missing data all give null here.
                NOrderInfo order = response != null && response.errno == 0 ? response.data : null;
                // An order whose id differs from the requested oid is treated as a failure too, so
                // a stray answer never reaches the cache.
                if (order == null || !oid.equals(order.mOrderId)) {
                    onReceiveError(requestId, response);
                    return;
                }
                OrderCache.getInstance().updateOrder(order);
                // the cached orders, the loaded one among them, start or stop their trip recording
                OrderCache.getInstance().refreshOrders(new ArrayList<>(OrderCache.getInstance().orderMap.values()));
                if (asCurrent) {
                    OrderCache.getInstance().setCurrentOrder(order);
                }
                if (callback != null) {
                    callback.onLoaded(order);
                }
            }

            @Override
            public void onReceiveError(String requestId, BaseNetResponse errorResponse) {
                if (callback != null) {
                    callback.onFailed();
                }
            }
        });
    }
}
