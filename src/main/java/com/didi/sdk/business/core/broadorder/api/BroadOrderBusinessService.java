package com.didi.sdk.business.core.broadorder.api;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.DriverPages;
import com.didi.sdk.business.core.broadorder.api.model.BroadOrderI;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.IBroadOrderCache;
import com.didi.sdk.foundation.net.NetRequestCallback;

import java.math.BigInteger;

import servicefactory.ServiceFactory;

/**
 * Null-safe facade over the provider found by ServiceFactory; when none is registered every call
 * returns false, 0 or null, or does nothing.
 */
public final class BroadOrderBusinessService implements BroadOrderBusinessServiceProvider {

    /**
     * Looked up once when the singleton is created, so a provider registered later is not seen.
     */
    public final BroadOrderBusinessServiceProvider provider = ServiceFactory.create(BroadOrderBusinessServiceProvider.class)
            .get();

    private final StriveConfig striveConfig = new StriveConfig();

    private BroadOrderBusinessService() {
    }

    /** The settings of the grab under way (its scene). */
    public final StriveConfig getStriveConfig() {
        return striveConfig;
    }

    public static final BroadOrderBusinessService getInstance() {
        return Singleton.instance;
    }

    /**
     * Holder class, so the instance and its provider lookup are created on first getInstance call.
     */
    public static final class Singleton {
        public static final BroadOrderBusinessService instance = new BroadOrderBusinessService();

        private Singleton() {
        }
    }

    @Override
    public final boolean isOrderShowing(Activity activity) {
        return provider != null && provider.isOrderShowing(activity);
    }

    @Override
    public final boolean showSpeedOrderCard(FragmentActivity activity, Intent intent) {
        return provider != null && provider.showSpeedOrderCard(activity, intent);
    }

    @Override
    public final IBroadOrderCache getOrderCache() {
        return provider != null ? provider.getOrderCache() : null;
    }

    @Override
    public final BroadOrderI getCurrentOrder() {
        return provider != null ? provider.getCurrentOrder() : null;
    }

    @Override
    public final boolean isDispatching() {
        return provider != null && provider.isDispatching();
    }

    @Override
    public final DriverPages.PageTypeFetcher getPageTypeFetcher() {
        // Returns null without a provider even though the interface marks it as non-null.
        return provider != null ? provider.getPageTypeFetcher() : null;
    }

    @Override
    public final Object queryStriveStatus(BroadOrderI orderI, NetRequestCallback<String> callback) {
        return provider != null ? provider.queryStriveStatus(orderI, callback) : null;
    }

    @Override
    public final boolean isBusy() {
        return provider != null && provider.isBusy();
    }

    @Override
    public final void init(BroadOrderBusinessConfig config) {
        if (provider != null) {
            provider.init(config);
        }
    }

    @Override
    public final BroadOrderBusinessConfig getConfig() {
        // Returns null without a provider even though the interface marks getConfig as non-null.
        return provider != null ? provider.getConfig() : null;
    }

    @Override
    public final void setPullType(int pullType) {
        if (provider != null) {
            provider.setPullType(pullType);
        }
    }

    @Override
    public final int getOrderType(BroadOrder order) {
        // 0 is the fallback order type when no provider exists.
        return provider != null ? provider.getOrderType(order) : 0;
    }

    @Override
    public final void recover(RecoveryCallback callback) {
        if (provider != null) {
            provider.recover(callback);
        }
    }

    @Override
    public final BigInteger calculateFee(BroadOrderI orderI, int passengerNum) {
        // Null rather than zero when no provider exists, so callers must tell "no fee" apart from
        // "unknown".
        return provider != null ? provider.calculateFee(orderI, passengerNum) : null;
    }
}
