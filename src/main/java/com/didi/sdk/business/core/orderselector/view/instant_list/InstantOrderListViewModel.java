package com.didi.sdk.business.core.orderselector.view.instant_list;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.didi.sdk.business.api.HostConfig;
import com.didi.sdk.business.api.LocationProvider;
import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrderResultCancelled;
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.core.broadorder.model.IBroadOrderCache;
import com.didi.sdk.business.core.orderselector.view.OrderSelectorActivity;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.ArrayList;
import java.util.List;

/**
 * The instant orders the driver may pick (dGetCyborgOrderList), and the grab of one of them: the
 * grabbed order is held by the broad-order cache while its grab runs, and its result is told as the
 * grab result.
 */
public class InstantOrderListViewModel extends ViewModel implements OrderSelectorActivity.TabViewModel,
        IBroadOrderCache.IOnBroadOrderResultListener {

    public final MutableLiveData<List<BroadOrder>> orders = new MutableLiveData<>();
    /** The grab's outcome: the won order's result, or the lost order's result. */
    public final MutableLiveData<BroadOrderStriveResult> grabResult = new MutableLiveData<>();

    /** The list answer: data.order_list. */
    public static class Response extends BaseNetResponse {
        public Data data;

        public static class Data {
            public List<BroadOrder> order_list;
        }
    }

    public InstantOrderListViewModel() {
        BroadOrderManager.getInstance().getOrderCache().addOnBroadOrderResultListener(this);
    }

    @Override
    public void refresh() {
        NetParam param = new NetParam.Builder()
                .setBaseUrl(HostConfig.getInstance().getHost())
                .setPath("dGetCyborgOrderList/index")
                .addParam("city_id", LocationProvider.getInstance().getCityId())
                .addParam("lat", LocationProvider.getInstance().getLat())
                .addParam("lng", LocationProvider.getInstance().getLng())
                .setThreadType(ThreadType.MAIN)
                .build();
        NetRequestManager.getInstance().sendRequest(param, new NetRequestCallback<Response>() {
            @Override
            public void onReceiveResponse(String requestId, Response response) {
                boolean ok = response != null && response.errno == 0 && response.data != null && response.data.order_list != null;
                orders.setValue(ok ? response.data.order_list : new ArrayList<>());
            }

            @Override
            public void onReceiveError(String requestId, BaseNetResponse errorResponse) {
                orders.setValue(new ArrayList<>());
            }
        });
    }

    /** Grabs the order unless another one is held (false then). */
    public boolean grab(BroadOrder order) {
        IBroadOrderCache cache = BroadOrderManager.getInstance().getOrderCache();
        if (cache.getOrder() != null) {
            return false;
        }
        cache.setOrder(order);
        BroadOrderManager.getInstance().strive(order);
        return true;
    }

    private void finish(BroadOrderStriveResult result) {
        BroadOrderManager.getInstance().getOrderCache().clear();
        grabResult.setValue(result);
    }

    @Override
    public void onStriveSucceed(BroadOrderStriveResult result) {
        finish(result);
    }

    @Override
    public void onOrderStrived(BroadOrderStriveResult result) {
        finish(result);
    }

    @Override
    public void onOrderCanceledFromApi(BroadOrderStriveResult result) {
        finish(result);
    }

    @Override
    public void liveResultStrivedFailed(BroadOrderStriveResult result) {
        finish(result);
    }

    @Override
    public void onOrderCanceledFromPush(BroadOrderResultCancelled result) {
    }

    @Override
    protected void onCleared() {
        BroadOrderManager.getInstance().getOrderCache().removeOnBroadOrderResultListener(this);
    }
}
