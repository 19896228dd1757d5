/*
 * Consumers are registered and removed through addConsumer and removeConsumer, and onDriverCancel
 * and onPassengerCancel take the two message kinds. OrderCancelMsgConsumer declares no methods, so
 * it only marks objects. The messages are mutable holders with public fields; only
 * DriverCancelOrderMsg carries the server's acceptance flag and a getter.
 */
package com.didi.sdk.business.api.serving;

import android.content.Context;

import androidx.annotation.NonNull;

/** Handles the cancel messages of serving orders, from the driver and from the passenger. */
public interface CancelProcessor {

    /** Hears the cancel messages of orders. */
    interface OrderCancelMsgConsumer {
    }

    /** The driver's cancel of an order and whether the server accepted it. */
    class DriverCancelOrderMsg {
        public String oid;
        public String travelId;
        public boolean isSuccess;

        public String getOid() {
            return oid;
        }
    }

    /** The passenger's cancel of an order. */
    class PassengerCancelOrderMsg {
        public String oid;
    }

    void addConsumer(@NonNull OrderCancelMsgConsumer orderCancelMsgConsumer);

    void removeConsumer(@NonNull OrderCancelMsgConsumer orderCancelMsgConsumer);

    void openCancelPage(Context context, String oid);

    void onDriverCancel(DriverCancelOrderMsg msg);

    void onPassengerCancel(PassengerCancelOrderMsg msg);
}
