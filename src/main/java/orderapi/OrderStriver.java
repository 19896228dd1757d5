/*
 * Renames the order selector's striver for the list screens and adds a busy check. isStriving is
 * true exactly while the inherited currentOrder field is set, so the parent class decides when a
 * grab counts as running.
 */
package orderapi;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;

import orderreq.OperateParam;
import orderselector.OrderSelectorStriver;

/** The grab of a listed order, under the name the list's request manager uses: the order selector's striver. */
public class OrderStriver extends OrderSelectorStriver {

    /** Hears the grab as the order selector's listener does. */
    public interface StriveCallback extends OrderSelectorStriver.OrderSelectorListener {
    }

    public OrderStriver(@NonNull StriveCallback callback) {
        super(callback);
    }

    public boolean isStriving() {
        return currentOrder != null;
    }

    /** The list api and the extra are not needed by the grab itself; the touch info is logged. */
    public void striveOrder(@NonNull LifecycleOwner owner, @NonNull BroadOrder order, OperateParam cheatModel,
                            BroadOrderApi api, Object extra) {
        // The third argument logs the order id and operate type whenever startStrive calls it; the
        // last two arguments are passed as null.
        startStrive(owner, order,
                o -> Logger2.getLogger().info("OrderStriver grab " + o.getOid() + " operate " + cheatModel.getOperateType()), null, null);
    }
}
