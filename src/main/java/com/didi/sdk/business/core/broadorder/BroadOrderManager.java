package com.didi.sdk.business.core.broadorder;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.didi.sdk.tools.utils.EnvUtils;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBiz;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessServiceProvider;
import com.didi.sdk.business.core.broadorder.api.model.BroadOrderI;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrderPullResponse;
import com.didi.sdk.business.core.broadorder.model.BroadOrderResultCancelled;
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.core.broadorder.model.IBroadOrderCache;
import com.didi.sdk.business.core.broadorder.model.StriveOrderResultCode;
import com.didi.sdk.business.core.broadorder.track.BroadOrderTechOmegaUtil;
import com.didi.sdk.business.core.broadorder.view.BroadOrderActivity;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;

import java.math.BigInteger;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the broadcast order the driver is offered (the order cache) and hands its grab results
 * to the listeners of the cache.
 */
public final class BroadOrderManager {
    private static final BroadOrderManager INSTANCE = new BroadOrderManager();

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final OrderCache orderCache = new OrderCache();

    private BroadOrderManager() {
    }

    public static BroadOrderManager getInstance() {
        return INSTANCE;
    }

    public IBroadOrderCache getOrderCache() {
        return orderCache;
    }

    /** Busy while an order is held, so no other order is offered. */
    public boolean isBusy() {
        return orderCache.getOrder() != null;
    }

    public boolean isOrderShowing(Activity activity) {
        return activity instanceof BroadOrderActivity && !activity.isFinishing() && isBusy();
    }

    /** Takes the order into the cache, plays the given sound and gives the order's type. */
    public int acceptOrder(BroadOrder order, int soundRes) {
        orderCache.setOrder(order);
        Context context = EnvUtils.getAppContext();
        if (context != null) {
            MediaPlayer player = MediaPlayer.create(context, soundRes);
            if (player != null) {
                player.setOnCompletionListener(MediaPlayer::release);
                player.start();
            }
        }
        return order != null ? order.orderType : 0;
    }

    /**
     * A push offers an order: while another is held it is refused at once (automatic refusal);
     * otherwise the order is pulled, taken into the cache and the grab screen opens.
     */
    public void onOrderPush(final BroadOrder pushed) {
        if (isBusy()) {
            BroadOrderBiz.pushDispatch(pushed, false, null);
            return;
        }
        BroadOrderBiz.pullOrder(pushed, new NetRequestCallback<BroadOrderPullResponse>() {
            @Override
            public void onReceiveResponse(String requestId, BroadOrderPullResponse response) {
                if (response == null || response.errno != 0 || response.data == null || isBusy()) {
                    return;
                }
                BroadOrder order = response.data;
                if (order.oid == null) {
                    order.oid = pushed.oid;
                }
                if (order.pushToken == null) {
                    order.pushToken = pushed.pushToken;
                }
                acceptOrder(order, R.raw.hh_broadorder_accept_succeed);
                BroadOrderTechOmegaUtil.startOrderCacheMonitor(order.oid);
                BroadOrderTechOmegaUtil.startBroadOrderPageMonitor(order.oid);
                BroadOrderActivity.start(EnvUtils.getAppContext());
            }

            @Override
            public void onReceiveError(String requestId, BaseNetResponse errorResponse) {
            }
        });
    }

    /**
     * The driver grabs the held order: the answer goes to the cache's listeners; while the server
     * answers "wait" (or cannot be reached) the grab status is asked again every 3 s.
     */
    public void strive(@NonNull final BroadOrder order) {
        order.isAutoBroadOrder = false;
        BroadOrderBiz.strive(order, null, new StriveAnswer(order));
    }

    /** The driver refuses the held order: the refusal is sent and the order leaves the cache. */
    public void refuse(@NonNull BroadOrder order) {
        BroadOrderBiz.pushDispatch(order, true, null);
        orderCache.clear();
    }

    private final class StriveAnswer implements NetRequestCallback<String> {
        private final BroadOrder order;

        StriveAnswer(BroadOrder order) {
            this.order = order;
        }

        @Override
        public void onReceiveResponse(String requestId, String response) {
            if (orderCache.getOrder() != order) {
                return;
            }
            BroadOrderStriveResult result = BroadOrderStriveResult.parse(order.oid, response);
            if (result.getStriveOrderResultCode() == StriveOrderResultCode.WAIT) {
                askAgain();
                return;
            }
            orderCache.dispatchStriveResult(result, true);
        }

        @Override
        public void onReceiveError(String requestId, BaseNetResponse errorResponse) {
            if (orderCache.getOrder() == order) {
                askAgain();
            }
        }

        private void askAgain() {
            MAIN.postDelayed(() -> {
                if (orderCache.getOrder() == order) {
                    BroadOrderBiz.queryStriveStatus(order, this);
                }
            }, 3000);
        }
    }

    /** Succeeds when an order is still held (it shows again), else fails. */
    public void recover(BroadOrderBusinessServiceProvider.RecoveryCallback callback) {
        if (callback == null) {
            return;
        }
        if (isBusy()) {
            callback.onSuccess();
        } else {
            callback.onFailure();
        }
    }

    /** The order's fee for that many passengers, else its fee for one; null when it has none. */
    public BigInteger calculateFee(BroadOrderI order, int passengerNum) {
        if (!(order instanceof BroadOrder)) {
            return null;
        }
        BroadOrder broadOrder = (BroadOrder) order;
        BigInteger fee = broadOrder.passengerPrices.get(passengerNum);
        return fee != null ? fee : broadOrder.price;
    }

    static final class OrderCache implements IBroadOrderCache {
        private volatile BroadOrder order;
        private final CopyOnWriteArrayList<IOnBroadOrderResultListener> listeners = new CopyOnWriteArrayList<>();

        @Override
        public BroadOrder getOrder() {
            return order;
        }

        @Override
        public void setOrder(BroadOrder order) {
            this.order = order;
        }

        @Override
        public void clear() {
            BroadOrderTechOmegaUtil.stopOrderCacheMonitor(order == null ? null : order.oid);
            order = null;
        }

        @Override
        public void addOnBroadOrderResultListener(IOnBroadOrderResultListener listener) {
            if (listener != null) {
                listeners.addIfAbsent(listener);
            }
        }

        @Override
        public void removeOnBroadOrderResultListener(IOnBroadOrderResultListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void dispatchStriveResult(@NonNull BroadOrderStriveResult result, boolean live) {
            StriveOrderResultCode code = result.getStriveOrderResultCode();
            for (IOnBroadOrderResultListener l : listeners) {
                if (code == StriveOrderResultCode.SUCCESS) {
                    l.onStriveSucceed(result);
                } else if (code == StriveOrderResultCode.ORDER_CANCEL) {
                    l.onOrderCanceledFromApi(result);
                } else if (code == StriveOrderResultCode.STRIVED_ORDER) {
                    l.onOrderStrived(result);
                } else if (live && code != StriveOrderResultCode.WAIT) {
                    l.liveResultStrivedFailed(result);
                }
            }
        }

        @Override
        public void dispatchCancelled(@NonNull BroadOrderResultCancelled result) {
            for (IOnBroadOrderResultListener l : listeners) {
                l.onOrderCanceledFromPush(result);
            }
        }
    }
}
