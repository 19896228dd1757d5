/*
 * Read-only view of a ride order that also serves as the IM and order service info types. It
 * exposes status flags such as active, cancelled, paid and on trip, pricing flags, the start, end
 * and pass-through points, the city, phone and token, and the seat count.
 */
package vg;

import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.api.OrderServiceProvider;

import java.util.List;

public interface Order extends IMServiceProvider.ImOrderInfo, OrderServiceProvider.OrderInfo {
    int REAL_TIME_TYPE = 1;
    int FIXED_PRICE_TYPE = 0;

    int START_BILL_TYPE_BEFORE_BEGIN_CHARGE = 1;

    boolean isActive();

    boolean isCancelable();

    boolean isCancelled();

    boolean isDelayed();

    boolean isDispatched();

    boolean isInvoiceRequired();

    boolean isNew();

    boolean isOnTrip();

    boolean isPassengerOnBoard();

    boolean isPaid();

    boolean isPriceConfirmed();

    boolean isPriceFixed();

    boolean isReserved();

    boolean isUrgent();

    boolean isValid();

    boolean isWaitingCharge();

    String getCityName();

    String getPhone();

    String getToken();

    boolean isStartBilling();

    /**
     * getOrderStatus and getBusinessId are redeclared from the extended service interfaces, so one
     * implementation satisfies both contracts.
     */
    @Override
    int getOrderStatus();

    @Override
    int getBusinessId();

    MapServiceProvider.Poi getEndPoi();

    MapServiceProvider.Poi getStartPoi();

    boolean isRealtime();

    boolean isShared();

    int getOrderType();

    /**
     * Intermediate stops between the start and end points.
     */
    List<MapServiceProvider.Poi> getPassPoints();

    boolean isLocked();

    int getSeatCount();
}
