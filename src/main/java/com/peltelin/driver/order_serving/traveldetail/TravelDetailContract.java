/*
 * Lets order cards report taps without knowing the page: calling the passenger, opening chat and
 * running an order's operation.
 */
package com.peltelin.driver.order_serving.traveldetail;

import com.peltelin.driver.order_serving.traveldetail.model.NTripInfoResponse;

/** The trip detail page: its presenter acts on the taps of the order cards. */
public interface TravelDetailContract {

    interface Presenter {
        void callPassenger(String oid);

        void openIm(NTripInfoResponse.OrderInfo orderInfo);

        void onOperationClick(String oid, NTripInfoResponse.Operation operation);
    }
}
