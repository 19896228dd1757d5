/*
 * Contract for paying. performPay reports one pay's result through its callback, listeners added
 * with addPaySuccessListener hear about paid orders, and setDelegate supplies the brand's pay
 * settings.
 */
package com.didi.sdk.business.api;

import androidx.annotation.Nullable;

/** Pays a trip through the app's cashier and tells listeners of paid orders. */
public interface PayService {

    /** Hears of an order that was paid (oid, whether paid, the text to show). */
    interface PaySuccessListener {
        void notifyResult(String oid, boolean paid, String message);
    }

    /** The result of one pay. */
    interface PayResultCallback {
        void onSuccess();

        /**
         * Neither outcome carries details; the caller learns only success or failure.
         */
        void onFailure();
    }

    /** The brand's pay settings: WeChat app id, terminal, host kind (see HostProvider.getHost) and theme. */
    interface PayDelegate {
        String getWxAppId();

        String getTcTerminal();

        int getHostType();

        int getTheme();
    }

    void addPaySuccessListener(PaySuccessListener listener);

    void removePaySuccessListener(PaySuccessListener listener);

    void setDelegate(PayDelegate delegate);

    /**
     * trackingCode may be null; PayTracker.reportPaySuccess takes such a code to tag its event.
     */
    void performPay(String payToken, int source, @Nullable String trackingCode, PayResultCallback callback);
}
