/*
 * Runs one manual order grab for the selectable-order screen and reports each outcome to an
 * OrderSelectorListener. startStrive turns the grab down if the order cache already holds an order
 * or the network is down. Otherwise it subscribes orderResultListener to the cache, records the
 * order as currentOrder and in the cache, and hands off to the inherited strive with
 * StriveOrderCallback. Results come back by two paths, cache pushes and strive callbacks, and each
 * handler forwards to the listener and calls performOnGrabFinish. That call stops the strive,
 * unsubscribes, clears currentOrder and empties the cache, so most later results for the same grab
 * are dropped by their null check.
 */
package orderselector;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.didi.sdk.business.api.AppContext;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessService;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrderResultCancelled;
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.core.broadorder.model.IBroadOrderCache;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.business.core.orderselector.model.SelectableOrderGrabResult;
import com.didi.sdk.util.NetworkUtil;

/**
 * 可选单场景下秒抢服务
 */
public class OrderSelectorStriver extends BaseStriver {

    /**
     * Prefix for this class's log entries; the inner callback declares its own prefix.
     */
    public static final String logTag = "OrderSelectorStriver -> ";

    @NonNull
    public final OrderSelectorListener listener;
    @NonNull
    public final IBroadOrderCache orderCache;
    @NonNull
    public final BaseStriver.StriveCallback striveCallback;
    @NonNull
    public final IBroadOrderCache.IOnBroadOrderResultListener orderResultListener;

    /**
     * Set only by performOnGrabStart and cleared by performOnGrabFinish. Non-null means a grab is
     * in flight, and most result handlers do nothing while it is null.
     */
    @Nullable
    public BroadOrder currentOrder;

    public OrderSelectorStriver(@NonNull OrderSelectorListener listener) {
        this.orderCache = BroadOrderBusinessService.getInstance().getOrderCache();
        this.striveCallback = new StriveOrderCallback();
        // Handles results the order cache delivers by push. It is only attached between
        // registerListener and stopStrive.
        this.orderResultListener = new IBroadOrderCache.IOnBroadOrderResultListener() {
            @Override
            public void onOrderCanceledFromPush(@NonNull BroadOrderResultCancelled result) {
                // Drops a push that arrives after the grab has already finished, so the listener
                // hears one outcome per grab.
                if (currentOrder != null) {
                    Logger2.getLogger().info(logTag, "onOrderCanceledFromPush");
                    OrderSelectorStriver.this.listener.onOrderCanceled(
                            SelectableOrderGrabResult
                                    .parseFromPsgCancelledPush(result)
                                    .ensureTipsInfoNoEmptyForPsgCancel()
                    );
                    performOnGrabFinish();
                }
            }

            @Override
            public void onStriveSucceed(@NonNull BroadOrderStriveResult result) {
                if (currentOrder != null) {
                    Logger2.getLogger().info(logTag, "onStriveSucceed");
                    OrderSelectorStriver.this.listener.onStriveSucceed(currentOrder, SelectableOrderGrabResult.parseFrom(result));
                    performOnGrabFinish();
                }
            }

            @Override
            public void onOrderStrived(@NonNull BroadOrderStriveResult result) {
                if (currentOrder != null) {
                    Logger2.getLogger().info(logTag, "onOrderStrived");
                    OrderSelectorStriver.this.listener.onOrderStrived(
                            SelectableOrderGrabResult.parseFrom(result).ensureTipsInfoNoEmptyForOrderStriven()
                    );
                    performOnGrabFinish();
                }
            }

            @Override
            public void onOrderCanceledFromApi(@NonNull BroadOrderStriveResult result) {
                if (currentOrder != null) {
                    Logger2.getLogger().info(logTag, "onOrderCanceledFromApi");
                    OrderSelectorStriver.this.listener.onOrderCanceled(
                            SelectableOrderGrabResult.parseFrom(result).ensureTipsInfoNoEmptyForPsgCancel()
                    );
                    performOnGrabFinish();
                }
            }

            // A failed live result is reported to the listener the same way as an order taken by
            // someone else.
            @Override
            public void liveResultStrivedFailed(@NonNull BroadOrderStriveResult result) {
                if (currentOrder != null) {
                    Logger2.getLogger().info(logTag, "liveResultStrivedFailed");
                    OrderSelectorStriver.this.listener.onOrderStrived(
                            SelectableOrderGrabResult.parseFrom(result).ensureTipsInfoNoEmptyForOrderStriven()
                    );
                    performOnGrabFinish();
                }
            }
        };
        // Assigned after the anonymous listener is built; that is fine because the listener only
        // reads this field when a result arrives after registration.
        this.listener = listener;
    }

    /**
     * 在抢单结束时，重置数据
     */
    public final void performOnGrabFinish() {
        Logger2.getLogger().info(logTag, "performOnGrabFinish");
        stopStrive();
        currentOrder = null;
        // Emptying the cache is what lets the next startStrive pass its conflict check.
        orderCache.clear();
    }

    /**
     * Calls stopStrive first, which removes any earlier registration, so repeated calls leave the
     * listener attached once rather than twice.
     */
    public final void registerListener(@NonNull LifecycleOwner owner) {
        // 停掉之前的
        stopStrive();
        // 注册新订单的缓存清除管理
        BroadOrderBusinessService.getInstance().getOrderCache().addOnBroadOrderResultListener(orderResultListener);
    }

    /**
     * 开始可选单抢单
     */
    public void startStrive(@NonNull LifecycleOwner owner, @NonNull BroadOrder order,
                        @NonNull strive.StriveListener striveListener,
                        orderselector.StriveStateListener stateListener,
                        @Nullable BaseStriver.StriveCallback striveViewCallback) {
        Logger2.getLogger().info(logTag, "startStrive");

        // 先判断当前是否有订单
        BroadOrder oldOrder = orderCache.getOrder();
        // Example: if order A is still cached and order B is tapped, the listener gets
        // onOrderConflict(A, B) and A's grab carries on untouched.
        if (oldOrder != null) {
            listener.onOrderConflict(oldOrder, order);
            return;
        }

        // 判断网络是否可用
        if (!NetworkUtil.isNetworkAvailable(AppContext.getInstance().getAppContext())) {
            listener.onNetworkUnavailable();
            return;
        }

        // Subscribes only after both checks pass, so a rejected start leaves no listener attached.
        registerListener(owner);

        // Marks the order as a manual grab rather than an automatic one.
        order.isAutoBroadOrder = false;
        // 检查完所有条件之后，再回调抢单
        listener.onStartStrive(order);

        // Runs before super.strive so currentOrder is already set when the first result arrives;
        // otherwise the null checks would drop it.
        performOnGrabStart(order);

        // Results from the base strive go to this class's own striveCallback, the
        // StriveOrderCallback built in the constructor.
        super.strive(order, striveListener, stateListener, striveCallback);
    }

    @Override
    public void stopStrive() {
        // Stops the base strive, then detaches the push listener so no late cache result reaches
        // the listener.
        super.stopStrive();
        Logger2.getLogger().info(logTag, "stopStrive");
        BroadOrderBusinessService.getInstance().getOrderCache().removeOnBroadOrderResultListener(orderResultListener);
    }

    /**
     * 抢单开始要做些什么
     */
    public final void performOnGrabStart(BroadOrder order) {
        Logger2.getLogger().info(logTag, "performOnGrabStart");
        // Stores the same order in the field and the cache in one expression, keeping the two in
        // step.
        orderCache.setOrder(currentOrder = order);
    }

    /**
     * Inner class bound to the enclosing striver, so it reads and resets that striver's
     * currentOrder and listener.
     */
    public class StriveOrderCallback implements BaseStriver.StriveCallback {

        public static final String logTag = "StriveOrderCallback -> ";

        /**
         * Unlike the outcome handlers below, this has no currentOrder check, so it always notifies
         * and resets.
         */
        @Override
        public void onStartOffIntercept(strive.StriveInfo info,
                                        @NonNull OnlineStateBusinessServiceProvider.SetOnlineStatusResponse results) {
            Logger2.getLogger().log(logTag + "onStartOffIntercept");
            listener.onStartOffIntercept(info, results);
            performOnGrabFinish();
        }

        @Override
        public void onStriveSucceed(@NonNull SelectableOrderGrabResult result) {
            if (currentOrder != null) {
                Logger2.getLogger().log(logTag + "onStriveSucceed");
                listener.onStriveSucceed(currentOrder, result);
                performOnGrabFinish();
            }
        }

        @Override
        public void onOrderStrived(@NonNull SelectableOrderGrabResult result) {
            if (currentOrder != null) {
                Logger2.getLogger().log(logTag + "onOrderStrived");
                listener.onOrderStrived(result);
                performOnGrabFinish();
            }
        }

        /**
         * Also unguarded: a disallow result is forwarded and the grab state reset even if no order
         * is current.
         */
        @Override
        public void onDisallow(strive.StriveInfo info, @NonNull SelectableOrderGrabResult.Data dataResult) {
            Logger2.getLogger().log(logTag + "onDisallow");
            listener.onDisallow(info, dataResult);
            performOnGrabFinish();
        }

        @Override
        public void onOrderCanceled(@NonNull SelectableOrderGrabResult result) {
            if (currentOrder != null) {
                Logger2.getLogger().log(logTag + "onOrderCanceled");
                listener.onOrderCanceled(result);
                performOnGrabFinish();
            }
        }

        /**
         * Reports a strive result for another grab, then ends this grab like any other outcome.
         */
        @Override
        public void onGetOtherStriveResult(@NonNull SelectableOrderGrabResult result) {
            if (currentOrder != null) {
                Logger2.getLogger().log(logTag + "onGetOtherStriveResult");
                listener.onGetOtherStriveResult(result);
                performOnGrabFinish();
            }
        }

    }

    /**
     * Receives the start checks (conflict, network, start) and then exactly one of the outcome
     * callbacks per grab that is allowed to start.
     */
    public interface OrderSelectorListener {

        void onStartStrive(BroadOrder order);

        void onOrderConflict(BroadOrder oldOrder, BroadOrder newOrder);

        void onNetworkUnavailable();

        void onGetOtherStriveResult(SelectableOrderGrabResult result);

        void onOrderStrived(SelectableOrderGrabResult result);

        void onStriveSucceed(BroadOrder currentOrder, SelectableOrderGrabResult result);

        void onDisallow(strive.StriveInfo info, SelectableOrderGrabResult.Data dataResult);

        void onStartOffIntercept(strive.StriveInfo info, OnlineStateBusinessServiceProvider.SetOnlineStatusResponse results);

        void onOrderCanceled(SelectableOrderGrabResult result);

    }
}
