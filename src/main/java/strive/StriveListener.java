/*
 * Has a single method, so a lambda taking the BroadOrder can serve as a listener.
 */
package strive;

import com.didi.sdk.business.core.broadorder.model.BroadOrder;

/** Told when the grab request of an order goes out. */
public interface StriveListener {
    void onStriveStart(BroadOrder order);
}
