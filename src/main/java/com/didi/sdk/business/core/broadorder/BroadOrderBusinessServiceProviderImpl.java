/*
 * Registered BroadOrderBusinessServiceProvider that forwards order-cache, busy, showing, recovery
 * and fee queries to the BroadOrderManager singleton, and forwards strive-status queries to
 * BroadOrderBiz. getConfig returns whatever init stored, so it is null until init has run. The
 * provider also keeps a single page-type fetcher that maps the two broad-order fragments to
 * page-type strings.
 */
package com.didi.sdk.business.core.broadorder;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.DriverPages;
import com.didi.sdk.business.api.Toggles;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBiz;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessConfig;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessServiceProvider;
import com.didi.sdk.business.core.broadorder.api.model.BroadOrderI;
import com.didi.sdk.business.core.broadorder.filter.ManualStatusFilter;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.IBroadOrderCache;
import com.didi.sdk.business.core.broadorder.view.show.BroadGrabOrderShowFragment;
import com.didi.sdk.business.core.broadorder.view.speedorder.SpeedOrderCardFragment;
import com.didi.sdk.foundation.net.NetRequestCallback;

import java.math.BigInteger;

import spi.ServiceProvider;

@ServiceProvider(BroadOrderBusinessServiceProvider.class)
public class BroadOrderBusinessServiceProviderImpl implements BroadOrderBusinessServiceProvider {

    public BroadOrderBusinessConfig config;

    public final DriverPages.PageTypeFetcher driverPageTypeFetcher = new DriverPageTypeFetcher();

    @Override
    public IBroadOrderCache getOrderCache() {
        return BroadOrderManager.getInstance().getOrderCache();
    }

    @Override
    public boolean isBusy() {
        return BroadOrderManager.getInstance().isBusy();
    }

    @Override
    public void init(@NonNull BroadOrderBusinessConfig config) {
        // The config is stored before the manager call below, so it is already in place whenever
        // getInstance runs.
        this.config = config;
        // 初始化
        BroadOrderManager.getInstance();
    }

    @NonNull
    @Override
    public BroadOrderBusinessConfig getConfig() {
        return this.config;
    }

    @Override
    public boolean isOrderShowing(Activity activity) {
        return BroadOrderManager.getInstance().isOrderShowing(activity);
    }

    @Override
    public BroadOrderI getCurrentOrder() {
        // Same value as getOrderCache().getOrder(); this provider keeps no copy of the order.
        return BroadOrderManager.getInstance().getOrderCache().getOrder();
    }

    @Override
    public boolean showSpeedOrderCard(FragmentActivity activity, @Nullable Intent pushPayload) {
        return SpeedOrderCardFragment.show(activity, pushPayload);
    }

    @Override
    public boolean isDispatching() {
        // Dispatching is decided only by this toggle, not by any order state held here.
        return Toggles.getInstance().get("hhdriver_serialorder_perf").isEnabled();
    }

    @NonNull
    @Override
    public DriverPages.PageTypeFetcher getPageTypeFetcher() {
        return driverPageTypeFetcher;
    }

    @Override
    public Object queryStriveStatus(@NonNull BroadOrderI order,
                                   @NonNull NetRequestCallback<String> callback) {
        return BroadOrderBiz.queryStriveStatus(order, callback);
    }

    @Override
    public void setPullType(int type) {
        // Writes a static field, so the pull type applies to every ManualStatusFilter rather than
        // to one tied to this provider, and the last call wins.
        ManualStatusFilter.sManualListenState = type;
    }

    @Override
    public int getOrderType(BroadOrder order) {
        // A null order yields 0, so getOrderType(null) returns 0; otherwise the order's own
        // orderType field is returned.
        return order != null ? order.orderType : 0;
    }

    @Override
    public void recover(RecoveryCallback callback) {
        BroadOrderManager.getInstance().recover(callback);
    }

    @Override
    public BigInteger calculateFee(BroadOrderI order, int passengerNum) {
        return BroadOrderManager.getInstance().calculateFee(order, passengerNum);
    }

    public static class DriverPageTypeFetcher implements DriverPages.PageTypeFetcher {
        /**
         * Private constructor: only the enclosing provider creates the fetcher, through its field
         * initializer.
         */
        private DriverPageTypeFetcher() {}

        @Override
        public String getFragmentPageType(Fragment f) {
            // A fragment of neither type, or null (instanceof is false for null), falls through to
            // null.
            if (f instanceof SpeedOrderCardFragment){
                return "broadorder_speed";
            } else if (f instanceof BroadGrabOrderShowFragment){
                return "broadorder_grab";
            }
            return null;
        }

        @Override
        public String getActivityPageType(Activity a) {
            // No activity is mapped to a page type here.
            return null;
        }
    }
}
