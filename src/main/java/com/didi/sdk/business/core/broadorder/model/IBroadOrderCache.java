/*
 * Shared slot for the held broadcast order plus the listeners told of its outcome;
 * BroadOrderManager implements it, and the grab screen registers while its view exists.
 */
package com.didi.sdk.business.core.broadorder.model;

import androidx.annotation.NonNull;

/** The broadcast order the driver is being offered or grabbing, and who hears its results. */
public interface IBroadOrderCache {

    BroadOrder getOrder();

    void setOrder(BroadOrder order);

    void clear();

    void addOnBroadOrderResultListener(IOnBroadOrderResultListener listener);

    void removeOnBroadOrderResultListener(IOnBroadOrderResultListener listener);

    /** Hands a grab result to the listeners, by its result code. */
    void dispatchStriveResult(@NonNull BroadOrderStriveResult result, boolean live);

    /** Hands a passenger-cancel push to the listeners. */
    void dispatchCancelled(@NonNull BroadOrderResultCancelled result);

    /**
     * Each grab result reaches at most one of the four strive callbacks; cancellations from a push
     * go to onOrderCanceledFromPush.
     */
    interface IOnBroadOrderResultListener {
        void onOrderCanceledFromPush(@NonNull BroadOrderResultCancelled result);

        void onStriveSucceed(@NonNull BroadOrderStriveResult result);

        void onOrderStrived(@NonNull BroadOrderStriveResult result);

        void onOrderCanceledFromApi(@NonNull BroadOrderStriveResult result);

        /**
         * In OrderCache, called only for codes other than SUCCESS, ORDER_CANCEL, STRIVED_ORDER and
         * WAIT, and only when dispatch is live.
         */
        void liveResultStrivedFailed(@NonNull BroadOrderStriveResult result);
    }
}
