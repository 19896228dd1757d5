/*
 * Exposes the order-serving feature through the ServingApi facade, under the ServiceProvider
 * annotation. Each sub-service is created once as a final field when the facade is constructed,
 * and its getter returns that same instance every time. The nested implementations are thin
 * adapters. Order lookups read the OrderCache singleton, and every routing variant ends in
 * FlowServingOrderUtils.openOrderFlow. Pending-order checks go to PendingOrderUtil, while finish
 * and trip-end signals leave as local broadcasts. Session readiness combines the cached default
 * order with the current activity reported by the shared ActivityProvider.
 */
package provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.AppEnvironment;
import com.didi.sdk.business.api.BusinessServices;
import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.PageTracker;
import com.didi.sdk.business.api.serving.CancelProcessor;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.cancel.CancelModel;
import com.peltelin.driver.order_serving.cancel.OrderCancelManager;
import com.peltelin.driver.order_serving.cancelconfirm.CancelPageCurrentCache;
import com.peltelin.driver.order_serving.modifydestination.ModifyDestinationHelper;
import com.peltelin.driver.order_serving.orderbill.BaseOrderBillFragment;
import com.peltelin.driver.order_serving.serving.GoPickFragment;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.util.CancelUtil;
import com.peltelin.driver.order_serving.serving.util.FlowServingOrderUtils;
import com.peltelin.driver.order_serving.serving.util.OperateUtils;
import com.peltelin.driver.order_serving.serving.util.PendingOrderUtil;
import com.peltelin.driver.order_serving.traveldetail.TravelDetailFragment;
import com.peltelin.driver.order_serving.tripend.view.TripEndActivity;

import java.util.List;

import orderapi.IMOrder;
import servingapi.OrderProvider;
import servingapi.PendingOrderService;
import ug.ServingApi;
import ug.ServingNotifier;
import servingapi.ServingRouter;
import servingapi.ServingToken;
import spi.ServiceProvider;

@ServiceProvider(ServingApi.class)
public class ServingApiImpl implements ServingApi {
    /**
     * These fields are built in declaration order when the facade is constructed and are never
     * reassigned.
     */
    public final OrderProvider orderProvider = new OrderProviderImpl();
    public final PendingOrderService servingView = new PendingOrderServiceImpl();
    public final ServingRouter router = new ServingRouterImpl();
    public final ServingToken servingToken = new ServingTokenImpl();
    public final ServingNotifier tripEndNavigator = new TripEndNavigator();
    public final CancelProcessor cancelProcessor = new CancelProcessorImpl();
    public final PageTracker.PageNameResolver pageNameResolver = new PageNameResolverImpl();

    @NonNull
    @Override
    public OrderProvider getOrderProvider() {
        return orderProvider;
    }

    @NonNull
    @Override
    public PendingOrderService getServingView() {
        return servingView;
    }

    @NonNull
    @Override
    public ServingRouter getRouter() {
        return router;
    }

    @NonNull
    @Override
    public ServingToken getServingToken() {
        return servingToken;
    }

    @NonNull
    @Override
    public ServingNotifier getTripEndNavigator() {
        return tripEndNavigator;
    }

    @NonNull
    @Override
    public CancelProcessor getCancelProcessor() {
        return cancelProcessor;
    }

    @NonNull
    @Override
    public PageTracker.PageNameResolver getPageNameResolver() {
        return pageNameResolver;
    }

    @Override
    public boolean isOrderSessionReady() {
        // Both a cached default order and a current activity are required, and either being null
        // gives false. Because of short-circuiting, the activity provider is not queried at all
        // when there is no default order.
        return getOrderProvider().getDefaultOrder() != null && hasCurrentSession();
    }

    @Override
    public boolean hasCurrentSession() {
        // Any current activity counts, whatever its type or visibility.
        return BusinessServices.getActivityProvider().getCurrentActivity() != null;
    }

    @Override
    public boolean canShowIn(Activity activity) {
        // This is the same rule as ActivityProviderImpl.isActiveActivity: a BaseRawActivity that
        // is either in the foreground or visible.
        return activity instanceof BaseRawActivity
                && (((BaseRawActivity) activity).isForeground() || ((BaseRawActivity) activity).isVisibleState());
    }

    @Override
    public void cancelOrder(String oid) {
        // The cancel is issued with only the order id; the two other arguments are passed as null.
        CancelUtil.cancelOrder(oid, null, null);
    }

    @Override
    public void sendFinishOrContinue() {
        // The intent carries only the action string, with no extras. It is sent through
        // LocalBroadcastManager on the application context, so only receivers registered with that
        // manager in this process get it.
        Intent finishOrContinue = new Intent("FINISH_OR_CONTINUE_ORDER_ACTION");
        LocalBroadcastManager.getInstance(
                AppEnvironment.getInstance().getAppContext())
                .sendBroadcast(finishOrContinue);
    }

    @Override
    public boolean canRestoreOrder() {
        // This returns false for every call.
        return false;
    }

    @Override
    public boolean canModifyDestination() {
        return ModifyDestinationHelper.canModify();
    }

    @Override
    public void showOperation(Activity activity, String oid) {
        OperateUtils.getInstance().dialVirtualPhone(activity, oid);
    }

    @Override
    public void onSceneEnter(FragmentActivity activity, String oid) {
    }

    @Override
    public void release() {
    }

    public static class OrderProviderImpl implements OrderProvider {

        @Override
        public IMOrder getDefaultOrder() {
            // Both getters read OrderCache's current state at call time, so results change as the
            // cache changes.
            return OrderCache.getInstance().getCurrentOrder();
        }

        @Override
        public IMOrder getCurrentActiveOrder() {
            return OrderCache.getInstance().getCurrentActiveOrder();
        }

        @Override
        public void bindScene(String oid, String serialOid) {
            OrderCache.getInstance().setSerialOid(oid, serialOid);
        }

        @Override
        public IMOrder getPassengerView(String orderId) {
            return OrderCache.getInstance().getOrder(orderId);
        }

        @Override
        public List<? extends IMOrder> getOrdersByTravelId(String travelId) {
            return null;
        }

        @Override
        public String getSessionId() {
            // Here the session id comes from the default order, whereas getImSessionId uses
            // getValidOrder, which prefers the active order. For example, with active order A and
            // default order B, this returns B's session id while getImSessionId returns A's.
            IMServiceProvider.OrderInfo order = getDefaultOrder();
            return order != null ? order.getSessionId() : null;
        }

        @Override
        public IMOrder getValidOrder() {
            // The active order wins and the default order is only the fallback, so the result is
            // null only when both are null.
            IMOrder order = getCurrentActiveOrder();
            if (order == null) {
                return getDefaultOrder();
            }
            return order;
        }

        @Override
        public String getOrderStatus() {
            // This reads the cache's NOrderInfo directly, which offers getOrderStatus. The status
            // is turned into text with String.valueOf, and the method returns null when there is
            // no active order.
            NOrderInfo order = OrderCache.getInstance().getCurrentActiveOrder();
            return order != null ? String.valueOf(order.getOrderStatus()) : null;
        }

        @Override
        public String getPlusData(String orderId) {
            return OrderCache.getInstance().getPlusData(orderId);
        }

        @Override
        public String getOrderToken(String orderId) {
            // The token is looked up by order id through the cache, and the method returns null
            // when the cache has no order with that id.
            IMOrder order = getPassengerView(orderId);
            return order != null ? order.getToken() : null;
        }

        @Override
        public String formatAmount(String travelId) {
            return null;
        }

        @Override
        public boolean hasSerialOid(String oid) {
            return OrderCache.getInstance().hasSerialOid(oid);
        }

        @Override
        public String getImSessionId() {
            IMServiceProvider.OrderInfo order = getValidOrder();
            return order != null ? order.getSessionId() : null;
        }

        @Override
        public String getCancelPageOrderId() {
            return CancelPageCurrentCache.INSTANCE.getOrderId();
        }

        @Override
        public void updateOrderFlag(String orderId) {
            // The cached order is always marked unavailable. Nothing in this class sets the flag
            // back to true.
            OrderCache.getInstance().setOrderAvailable(orderId, false);
        }
    }

    public static class PendingOrderServiceImpl implements PendingOrderService {
        @Override
        public boolean isChecking() {
            return PendingOrderUtil.isChecking();
        }

        /**
         * A null callback is passed through as null instead of being wrapped, so the check runs
         * with no one told of its outcome. A non-null callback gets a fresh adapter on each call.
         */
        @Override
        public void registerPendingCallback(@Nullable PendingOrderService.Callback callback) {
            PendingOrderUtil.PendingOrderCheckCallback pendingOrderCheckCallback =
                    callback != null ? new PendingOrderCallbackAdapter(callback) : null;
            PendingOrderUtil.checkPendingOrder(pendingOrderCheckCallback);
        }

        @Override
        public void syncVoiceRecords() {
            PendingOrderUtil.syncVoiceRecords();
        }
    }

    public static class PendingOrderCallbackAdapter implements PendingOrderUtil.PendingOrderCheckCallback {

        /**
         * The delegate is set once in the constructor, and each callback below is forwarded to it.
         */
        public PendingOrderService.Callback callback;

        public PendingOrderCallbackAdapter(@NonNull PendingOrderService.Callback delegateCallback) {
            callback = delegateCallback;
        }

        @Override
        public void onOrderFound(@NonNull String orderId) {
            callback.onOrderFound(orderId);
        }

        @Override
        public void onNoOrder() {
            callback.onNoOrder();
        }

        @Override
        public void onError() {
            // An error reaches the delegate as onCompleted, so the delegate learns that the check
            // ended but not that it failed.
            callback.onCompleted();
        }
    }

    public static class ServingRouterImpl implements ServingRouter {
        @Override
        public void closeScene(@NonNull String oid) {
            // A scene is closed by routing the order through the open path with no travel id,
            // which gives showLoading true and no extras or callback.
            openWithTravel(oid, null);
        }

        @Override
        public void openWithCallback(@NonNull String oid, boolean showLoading,
                                     @Nullable OpenCallback callback) {
            openWithTravelAndCallback(oid, null, showLoading, callback);
        }

        @Override
        public void openWithTravel(@NonNull String oid, @Nullable String travelId) {
            // This is the only entry that fixes showLoading to true. The other variants pass the
            // caller's value, and every variant ends in openWithBundle.
            openWithBundle(oid, travelId, true, null, null);
        }

        @Override
        public void openWithExtras(@NonNull String oid, boolean showLoading, @Nullable Bundle extras,
                                   @Nullable OpenCallback callback) {
            openWithBundle(oid, null, showLoading, extras, callback);
        }

        @Override
        public void openWithTravelAndCallback(@NonNull String oid, @Nullable String travelId,
                                              boolean showLoading,
                                              @Nullable OpenCallback callback) {
            openWithBundle(oid, travelId, showLoading, null, callback);
        }

        @Override
        public void openWithBundle(@NonNull String oid, @Nullable String travelId, boolean showLoading,
                                   @Nullable Bundle extras, @Nullable OpenCallback callback) {
            // The single sink for all routing variants is here, with defaults filled in: travelId,
            // extras and callback are null when the caller did not supply them.
            FlowServingOrderUtils.openOrderFlow(oid, travelId, showLoading, extras, callback);
        }

        @Override
        public void openOrder(IMOrder order, @Nullable Bundle extras) {
            FlowServingOrderUtils.openOrder(order, extras);
        }

        @Override
        public void onCanceled(String orderStatus) {

        }

        @Override
        public void reportError(String error) {

        }

        @Override
        public void openOrder(IMOrder order) {
            // The no-extras overload delegates with a null bundle so that both overloads share one
            // path.
            openOrder(order, null);
        }
    }

    public static class ServingTokenImpl implements ServingToken {
    }

    public static class TripEndNavigator implements ServingNotifier {
        @Override
        public void openTripEnd(Context context, int scene, String orderId, String travelId) {
            TripEndActivity.start(context, scene, orderId, travelId);
        }

        @Override
        public void notifyFinishTripEnd(boolean needStartOff) {
            // Receivers of this local broadcast read the boolean from "params_need_start_off" to
            // decide the follow-up step after the trip-end page closes.
            Intent intent = new Intent("action_finish_trip_end_page");
            intent.putExtra("params_need_start_off", needStartOff);
            BroadcastUtil.sendLocalBroadcast(intent);
        }
    }

    public static class CancelProcessorImpl implements CancelProcessor {
        @Override
        public void addConsumer(@NonNull OrderCancelMsgConsumer orderCancelMsgConsumer) {

        }

        @Override
        public void removeConsumer(@NonNull OrderCancelMsgConsumer orderCancelMsgConsumer) {

        }

        @Override
        public void openCancelPage(Context context, String oid) {

        }

        @Override
        public void onDriverCancel(DriverCancelOrderMsg msg) {
            // A null message is ignored. Otherwise its oid, travel id and success flag are copied
            // into a new CancelModel, which is handed to the OrderCancelManager singleton.
            if (msg != null) {
                CancelModel model = new CancelModel();
                model.oid = msg.getOid();
                model.travelId = msg.travelId;
                model.isSuccess = msg.isSuccess;
                OrderCancelManager.getInstance().handleCancel(model);
            }
        }

        @Override
        public void onPassengerCancel(PassengerCancelOrderMsg msg) {
        }
    }

    public static class PageNameResolverImpl implements PageTracker.PageNameResolver {
        @Override
        public String getFragmentPageName(Fragment fragment) {
            // GoPickFragment and OrderServingActivity both resolve to "order_serving". Any
            // fragment not matched here, including null, yields null.
            if (fragment instanceof GoPickFragment) {
                return "order_serving";
            }
            if (fragment instanceof BaseOrderBillFragment) {
                return "order_serving_bill";
            }
            if (fragment instanceof TravelDetailFragment) {
                return "order_serving_more";
            }
            return null;
        }

        @Override
        public String getActivityPageName(Activity activity) {
            // Activities other than the order-serving and trip-end screens yield null.
            if (activity instanceof OrderServingActivity) {
                return "order_serving";
            }
            if (activity instanceof TripEndActivity) {
                return "trip_end";
            }
            return null;
        }
    }
}
