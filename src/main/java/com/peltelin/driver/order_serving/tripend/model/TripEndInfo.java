/*
 * Wraps a trip-end payload, an order id, a travel id and an optional TripEndDetail, and gives
 * null-checked reads into that detail, so callers may query it before setDetail has run.
 */
package com.peltelin.driver.order_serving.tripend.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltelin.driver.order_serving.tripend.pojo.SoterDetail;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndCancelControlDetail;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndOrderInfo;
import com.peltelin.driver.util.StringUtil;

import util.CollectionUtil;

public class TripEndInfo {

    public String orderId;

    public String travelId;

    public TripEndDetail detail;

    @Nullable
    public String getPageTitle() {
        return hasDetail()? detail.pageTitle : null;
    }

    @NonNull
    public TripEndCancelControlDetail getControlDetail() {
        // Never null: when the detail or its control detail is missing, a new empty instance is
        // built on each call, so changes made to it are not kept.
        return hasDetail() && detail.controlDetail != null? detail.controlDetail : new TripEndCancelControlDetail();
    }

    public TripEndDetail getDetail() {
        return detail;
    }

    public boolean hasFace() {
        return detail != null && detail.soterDetail != null && detail.soterDetail.face != null;
    }

    public String getOrderId() {
        return orderId;
    }

    public final boolean hasDetail() {
        return detail != null;
    }

    public SoterDetail.Face getFace() {
        return detail != null && detail.soterDetail != null ? detail.soterDetail.face : null;
    }

    public void setDetail(TripEndDetail detail) {
        this.detail = detail;
    }

    public void setTravelId(String travelId) {
        this.travelId = travelId;
    }

    public String getTravelId() {
        return travelId;
    }

    /**
     * Checks the detail's own order and its order list through getAllOrders. Returns false when
     * detail is null, when no orders exist, or when orderId is null or empty.
     */
    public boolean containsOrder(String orderId) {
        if (detail != null && !CollectionUtil.isEmpty(detail.getAllOrders())
                && !StringUtil.isNullOrEmpty(orderId)) {
            for (TripEndOrderInfo info : detail.getAllOrders()) {
                if (orderId.equals(info.oid)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setOrderId(@NonNull String orderId) {
        this.orderId = orderId;
    }

    /**
     * Gives -1 when detail is null or has no order id of its own, even if its order list holds
     * orders.
     */
    public int getStatus() {
        return detail != null && detail.hasOrderId()? detail.status : -1;
    }

    public SoterDetail.Voice getVoice() {
        return detail != null && detail.soterDetail != null ? detail.soterDetail.voice : null;
    }
}
