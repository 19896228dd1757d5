package com.peltelin.driver.order_serving.tripend;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndOrderInfo;
import com.peltelin.driver.util.StringUtils;

import appcontext.AppContextHolder;

import collection.CollectionUtils;

public class TripEndController {

    /**
     * A non-empty server title always wins; otherwise scene 2, 1 and 3 map to local strings, and
     * any other scene returns null, so callers must handle a missing title.
     */
    public String getPageTitle(@NonNull Context context, @Nullable String remoteTitle, int temScene) {
        if (!StringUtils.isEmpty(remoteTitle)) {
            return remoteTitle;
        }
        switch (temScene) {
            case 2:
                return context.getString(R.string.hh_main_title_trip_end);
            case 1:
                return context.getString(R.string.hh_main_title_trip_detail);
            case 3:
                return context.getString(R.string.hh_main_title_trip_canceled);
            default:
                break;
        }
        return null;
    }

    /**
     * Both checks match scene 1 only, so scene 2 is neither a trip-end nor a detail scene here.
     */
    public boolean isTripEndScene(int scene) {
        return scene == 1;
    }

    public boolean isDetailScene(int scene) {
        return scene == 1;
    }

    /**
     * Returns 3 only when the order has at least one sub-order and every one has status 7, 11 or
     * 12; e.g. statuses [7, 12] give 3, [7, 5] keep the given scene. A null order or empty list
     * keeps the scene.
     */
    public int resolveScene(int scene, TripEndDetail order) {
        if (order != null && !CollectionUtils.isEmpty(order.getAllOrders())) {
            // 所有子订单均为取消状态时显示取消场景
            boolean isCancelTrip = !CollectionUtils.isEmpty(order.getAllOrders());
            for (TripEndOrderInfo item : order.getAllOrders()) {
                isCancelTrip = isCancelTrip && (7 == item.status
                        || 11 == item.status
                        || 12 == item.status);
            }
            if (isCancelTrip) {
                return 3;
            }
        }
        return scene;
    }

    /**
     * Priority: payTypeTxt, then payStatusTitle, then a local string where isPay 0 means waiting
     * to pay and any other value means paid.
     */
    public String getPayDescription(@NonNull TripEndDetail order) {
        if (!StringUtils.isEmpty(order.payTypeTxt)) {
            return order.payTypeTxt;
        }
        if (!StringUtils.isEmpty(order.payStatusTitle)) {
            return order.payStatusTitle;
        }
        Context context = AppContextHolder.getContext();
        return (order.isPay == 0 ? context.getString(R.string.hh_main_trip_end_order_wait_pay)
                : context.getString(R.string.hh_main_trip_end_order_pay));
    }
}
