package com.didi.sdk.business.core.broadorder;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;

import androidx.annotation.NonNull;

import com.didi.sdk.tools.utils.EnvUtils;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessServiceProvider;
import com.didi.sdk.business.core.broadorder.api.model.BroadOrderI;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrderResultCancelled;
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.core.broadorder.model.IBroadOrderCache;
import com.didi.sdk.business.core.broadorder.model.StriveOrderResultCode;
import com.didi.sdk.business.core.broadorder.view.BroadOrderActivity;

import java.math.BigInteger;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the broadcast order the driver is offered (the order cache) and hands its grab results
 * to the listeners of the cache.
 */
public final class BroadOrderManager {
    private static final BroadOrderManager INSTANCE = new BroadOrderManager();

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
