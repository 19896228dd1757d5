/*
 * Eager singleton holding one PayOrders. findPayOid asks the registered ServingApi's OrderProvider
 * for the valid order and matches a paid order id against it.
 */
package serving;

import androidx.annotation.Nullable;

import orderapi.IMOrder;
import servingapi.OrderProvider;
import ug.ServingApi;
import ug.ServingApiFactory;

/** Short ways to the serving part (the registered {@link ServingApi}) for the pay part. */
public final class ServingHolder {
    private static final ServingHolder INSTANCE = new ServingHolder();
    /**
     * Made once with the holder; despite its name, servingApi returns this object, not the
     * ServingApi.
     */
    private final PayOrders payOrders = new PayOrders();

    private ServingHolder() {
    }

    public static ServingHolder instance() {
        return INSTANCE;
    }

    public PayOrders servingApi() {
        return payOrders;
    }

    /** The serving orders a pay notice can belong to. */
    public static final class PayOrders {
        /** The id of the order being served when the paid oid is it (or one of its serial orders), else null. */
        @Nullable
        public String findPayOid(String oid) {
            ServingApi api = ServingApiFactory.getInstance().getApi();
            // No registered serving API, or no id, means no match.
            if (api == null || oid == null) {
                return null;
            }
            OrderProvider provider = api.getOrderProvider();
            IMOrder order = provider.getValidOrder();
            if (order == null) {
                return null;
            }
            // A match on the valid order's own id or on one of its serial ids gives the valid
            // order's id. For example, with valid order A and serial id B, "B" gives "A" and any
            // other id gives null.
            return oid.equals(order.getOrderId()) || provider.hasSerialOid(oid) ? order.getOrderId() : null;
        }
    }
}
