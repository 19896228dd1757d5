/*
 * The contract that the order-serving module implements and that other code reaches through
 * ServingApiFactory. It gives non-null access to its order, view, routing, token, trip-end and
 * cancel helpers, and offers session checks, order actions and release.
 */
package ug;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.PageTracker;
import com.didi.sdk.business.api.serving.CancelProcessor;

import servingapi.OrderProvider;
import servingapi.PendingOrderService;
import servingapi.ServingRouter;
import servingapi.ServingToken;

/** What the order-serving part offers the rest of the app: its orders, screens and cancel flow. */
public interface ServingApi {

    @NonNull
    OrderProvider getOrderProvider();

    @NonNull
    PendingOrderService getServingView();

    @NonNull
    ServingRouter getRouter();

    @NonNull
    ServingToken getServingToken();

    /**
     * Returns the ServingNotifier that opens and closes the trip-end page.
     */
    @NonNull
    ServingNotifier getTripEndNavigator();

    @NonNull
    CancelProcessor getCancelProcessor();

    @NonNull
    PageTracker.PageNameResolver getPageNameResolver();

    boolean isOrderSessionReady();

    boolean hasCurrentSession();

    boolean canShowIn(Activity activity);

    void cancelOrder(String oid);

    void sendFinishOrContinue();

    boolean canRestoreOrder();

    boolean canModifyDestination();

    void showOperation(Activity activity, String oid);

    void onSceneEnter(FragmentActivity activity, String oid);

    /**
     * ServingApiFactory.release calls this whenever an implementation is registered.
     */
    void release();
}
