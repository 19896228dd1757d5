package com.didi.sdk.business.core.broadorder.api;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.DriverPages;
import com.didi.sdk.business.core.broadorder.api.model.BroadOrderI;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.IBroadOrderCache;
import com.didi.sdk.foundation.net.NetRequestCallback;

import java.math.BigInteger;

import serviceannotation.ServiceProvider;

/**
 * Contract that the host module implements and ServiceFactory resolves; BroadOrderBusinessService
 * wraps it.
 */
@ServiceProvider
public interface BroadOrderBusinessServiceProvider {
    boolean isOrderShowing(Activity activity);

    /**
     * The intent may be null.
     */
    boolean showSpeedOrderCard(FragmentActivity activity, @Nullable Intent intent);

    IBroadOrderCache getOrderCache();

    BroadOrderI getCurrentOrder();

    boolean isDispatching();

    @NonNull
    DriverPages.PageTypeFetcher getPageTypeFetcher();

    Object queryStriveStatus(@NonNull BroadOrderI orderI, @NonNull NetRequestCallback<String> callback);

    boolean isBusy();

    void init(@NonNull BroadOrderBusinessConfig config);

    @NonNull
    BroadOrderBusinessConfig getConfig();

    void setPullType(int pullType);

    int getOrderType(BroadOrder order);

    void recover(RecoveryCallback callback);

    BigInteger calculateFee(BroadOrderI orderI, int passengerNum);

    /**
     * Outcome of a recovery; exactly one of these is expected per attempt.
     */
    interface RecoveryCallback {

        void onSuccess();

        void onFailure();

        void onCancel();
    }
}
