/*
 * Holds one serving order and answers the order interfaces (IOrder, OrderDetail, OrderInfo,
 * RecordOrderInfo, IMOrder) from its own fields. Status checks compare mStatus with the STATUS_
 * constants, and most 0/1 flags become booleans by comparing with 1. Once available is false, the
 * order is invalid and not serving, whatever its status. The order id also serves as the chat
 * session id, and the destination becomes a map Poi only when an address is set.
 */
package com.peltelin.driver.order_serving.serving.model;

import android.text.TextUtils;

import com.peltelin.driver.order_serving.serving.ordercache.IOrder;

import java.io.Serializable;
import java.util.List;

import com.didi.sdk.business.api.MapServiceProvider;

import ordermodel.OrderDetail;
import ordermodel.OrderInfo;
import recordmodel.RecordOrderInfo;

/**
 * A serving order as the server sends it (running-order and order-detail answers), plus the
 * data kept only on this device (mLocalOrderData), which the order cache carries over refreshes.
 */
public class NOrderInfo extends CommonNOrderInfo implements IOrder, RecordOrderInfo, OrderDetail, OrderInfo, orderapi.IMOrder {

    /**
     * isServing treats 1 to 4 as one closed range, so any status inside that range counts as
     * serving.
     */
    public static final int STATUS_PICK_UP = 1;
    public static final int STATUS_WAIT_PASSENGER = 2;
    public static final int STATUS_ARRIVED = 3;
    public static final int STATUS_SEND_OFF = 4;

    /**
     * Private, read through getTravelId and compared by isSameTravel.
     */
    private String travelId;
    public String baseProductId;
    public int tripType;
    /** 1 for a carpool order (several orders share one travel). */
    public int isCarpool;
    /** Non-zero for a ride-share (tailwind) order. */
    public int hhSfcType;
    /** 0 for a fixed price, 1 for a real-time price. */
    public int priceType;
    /** 1 for an order the server marks special (e.g. reserved or assigned). */
    public int isSpecial;
    /** 1 when the server intercepts the driver's own arrival for this order. */
    public int arrivedIntercept;
    /** False once the server said the order's status is no longer legal. */
    public boolean available = true;
    public String passenger_id;
    public String displayText;
    public String serialOid;

    public String mFromAddr;
    public double mFromLat;
    public double mFromLng;
    public String mFromPoiId;
    public String mToAddr;
    public double mToLat;
    public double mToLng;
    public String mToPoiId;
    public List<StopoverPoint> stopoverPoints;

    public OrderLateControl lateControl;
    public RecordInfo mRecordInfo;
    public GeneralInterceptData generalInterceptData;
    /**
     * Created together with the order, so readers of local data never meet a null holder unless
     * the field is replaced.
     */
    public LocalOrderData mLocalOrderData = new LocalOrderData();
    /** The order's token, as the server sends it. */
    public String token;

    /** Data of the order that only this device keeps (never sent by the server). */
    public static class LocalOrderData implements Serializable {
        /** Charging extra data handed to the fee meter. */
        public String mPlusData;
    }

    /** Which contact buttons the trip end page shows for the order. */
    public static class TripEndContactBtnControlInfo implements Serializable, com.didi.sdk.business.api.IMServiceProvider.ContactBtnControlInfo {
        public int imEnable;
        public int phoneEnable;

        public boolean isImEnabled() {
            // Only exactly 1 enables the button; 0, 2 or any other value leaves it off.
            return imEnable == 1;
        }

        public boolean isPhoneEnabled() {
            return phoneEnable == 1;
        }
    }

    public String getTravelId() {
        return travelId;
    }

    @Override
    public String getOrderId() {
        return mOrderId;
    }

    /** The destination: its address, latitude and longitude; null while the order has no address. */
    @Override
    public MapServiceProvider.Poi getEndPoi() {
        // TextUtils.isEmpty covers both null and "", so either one gives null instead of a Poi
        // with no name.
        if (TextUtils.isEmpty(mToAddr)) {
            return null;
        }
        // A new Poi is built on each call, so changing it does not touch the order.
        MapServiceProvider.Poi poi = new MapServiceProvider.Poi();
        poi.name = mToAddr;
        poi.latitude = mToLat;
        poi.longitude = mToLng;
        return poi;
    }

    /** The chat session of an order is the order itself. */
    @Override
    public String getSessionId() {
        return mOrderId;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public int getOrderStatus() {
        return mStatus;
    }

    /** The navigation stage: pick up (1), wait (2) or send off (4) follow the order status. */
    public int getNaviStatus() {
        // Returns the status unchanged, so arrived (3) reaches navigation as 3 as well.
        return mStatus;
    }

    public int getTripType() {
        return tripType;
    }

    public String getDisplayText() {
        return displayText;
    }

    public boolean isCarpool() {
        return isCarpool == 1;
    }

    /** Accepted and not ended: picking up, waiting, arrived or sending off. */
    public boolean isServing() {
        // For example, status 3 with available true gives true, while status 5, or status 2 after
        // available went false, gives false.
        return available && mStatus >= STATUS_PICK_UP && mStatus <= STATUS_SEND_OFF;
    }

    /** Shown in the orders of a travel: not yet ended. */
    public boolean isListable() {
        return isServing();
    }

    public boolean isValid() {
        // Needs a non-empty order id and an order that is still available; the status plays no
        // part.
        return !TextUtils.isEmpty(mOrderId) && available;
    }

    public boolean isSameTravel(String travelId) {
        // A null or empty travelId never matches, even when this order's own travelId is also
        // empty.
        return !TextUtils.isEmpty(travelId) && travelId.equals(this.travelId);
    }

    public boolean isSpecialOrder() {
        return isSpecial == 1;
    }

    /** Just accepted: still on the way to the passenger. */
    public boolean isNewOrder() {
        return mStatus == STATUS_PICK_UP;
    }

    public boolean isTailwind() {
        // Any non-zero value counts, such as 2 as well as 1.
        return hhSfcType != 0;
    }

    public boolean isRecordValid() {
        // Without a RecordInfo, both isRecordValid and isRecordClosed are false, and so are both
        // for any flag other than 0 or 1.
        return mRecordInfo != null && mRecordInfo.flag == 1;
    }

    public boolean isRecordClosed() {
        return mRecordInfo != null && mRecordInfo.flag == 0;
    }

    /** The driver may report arrival only while picking the passenger up. */
    public boolean canApplyArrived() {
        // Same test as isNewOrder: only status 1 allows it.
        return mStatus == STATUS_PICK_UP;
    }

    public boolean isArrivedInterceptEnabled() {
        return arrivedIntercept == 1;
    }
}
