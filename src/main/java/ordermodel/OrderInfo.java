package ordermodel;

import com.didi.sdk.business.api.MapServiceProvider;

/** An order with its places. */
public interface OrderInfo extends OrderDetail {

    /** Where the trip ends, or null when the order has none. */
    MapServiceProvider.Poi getEndPoi();
}
