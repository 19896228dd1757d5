/*
 * Eager singleton. Both getters read OrderCache's current order at call time, and ServingData
 * keeps that order and turns it into a ServingInfo together with the location provider's city.
 */
package serving;

import com.didi.sdk.business.api.LocationProvider;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import servinginfo.ServingInfo;

/** Entry to the order in service: its data is read from the serving order cache. */
public class ServingManager {
    private static final ServingManager INSTANCE = new ServingManager();

    public static ServingManager getInstance() {
        return INSTANCE;
    }

    /** The order in service, or null. */
    public NOrderInfo getCurrentOrder() {
        return OrderCache.getInstance().getCurrentOrder();
    }

    /**
     * The order is captured now, so a later change of order needs a new ServingData.
     */
    public ServingData getServingData() {
        return new ServingData(OrderCache.getInstance().getCurrentOrder());
    }

    /** A view of the current order; an empty one while no order is in service. */
    public static class ServingData {
        private final NOrderInfo order;

        ServingData(NOrderInfo order) {
            this.order = order;
        }

        public ServingInfo getOrderInfo() {
            // 0 stands for an unknown city. A null or non-numeric city id makes parseInt throw,
            // and any runtime failure of the provider also ends here.
            int cityId = 0;
            try {
                cityId = Integer.parseInt(LocationProvider.getInstance().getCityId());
            } catch (RuntimeException e) {
                // no city known yet
            }
            // Without an order the info still carries the city, with a null id and token.
            if (order == null) {
                return new ServingInfo(null, null, cityId);
            }
            return new ServingInfo(order.getOrderId(), order.getToken(), cityId);
        }
    }
}
