package com.didi.sdk.business.core.orderselector.view.instant_list;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.didi.sdk.business.api.HostConfig;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.LocationProvider;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.business.core.orderselector.model.OrderSelectorSortType;
import com.didi.sdk.business.core.orderselector.model.SelectableOrderGrabResult;
import com.didi.sdk.business.core.orderselector.view.OrderSelectorActivity;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.ArrayList;
import java.util.List;

import orderselector.OrderSelectorStriver;
import strive.StriveInfo;

/**
 * The instant orders the driver may pick (dGetCyborgOrderList), and the grab of one of them through
 * the order selector's striver; its outcome is told as the grab result.
 */
public class InstantOrderListViewModel extends ViewModel implements OrderSelectorActivity.TabViewModel,
        OrderSelectorStriver.OrderSelectorListener {

    public final MutableLiveData<List<BroadOrder>> orders = new MutableLiveData<>();
    /** The grab's outcome: the won order's result, or the lost order's result. */
    public final MutableLiveData<SelectableOrderGrabResult> grabResult = new MutableLiveData<>();

    /** The ways the server offers to sort the list (data.sort_type_list), and the one asked for. */
    public final MutableLiveData<List<OrderSelectorSortType>> sortTypes = new MutableLiveData<>();
    public int sortType;

    public final OrderSelectorStriver striver = new OrderSelectorStriver(this);

    /** The list answer: data.order_list. */
    public static class Response extends BaseNetResponse {
        public Data data;

        public static class Data {
            public List<BroadOrder> order_list;
            public List<OrderSelectorSortType> sort_type_list;
        }
    }

    @Override
    public void refresh() {
        NetParam param = new NetParam.Builder()
                .setBaseUrl(HostConfig.getInstance().getHost())
                .setPath("dGetCyborgOrderList/index")
                .addParam("city_id", LocationProvider.getInstance().getCityId())
                .addParam("lat", LocationProvider.getInstance().getLat())
                .addParam("lng", LocationProvider.getInstance().getLng())
                .addParam("sort_type", sortType)
                .setThreadType(ThreadType.MAIN)
                .build();
        NetRequestManager.getInstance().sendRequest(param, new NetRequestCallback<Response>() {
            @Override
            public void onReceiveResponse(String requestId, Response response) {
                boolean ok = response != null && response.errno == 0 && response.data != null && response.data.order_list != null;
                if (ok && response.data.sort_type_list != null) {
                    sortTypes.setValue(response.data.sort_type_list);
                }
                orders.setValue(ok ? response.data.order_list : new ArrayList<>());
            }

            @Override
            public void onReceiveError(String requestId, BaseNetResponse errorResponse) {
                orders.setValue(new ArrayList<>());
            }
        });
    }

    /** Grabs the order unless another one is held or there is no network (false then). */
    public boolean grab(LifecycleOwner owner, BroadOrder order) {
        striver.startStrive(owner, order, o -> Logger2.getLogger().info("OrderSelector grab " + o.getOid()), null, null);
        return striver.currentOrder == order;
    }

    private void lost(String msg) {
        SelectableOrderGrabResult result = new SelectableOrderGrabResult();
        result.msg = msg;
        grabResult.setValue(result);
    }

    @Override
    public void onStartStrive(BroadOrder order) {
    }

    @Override
    public void onOrderConflict(BroadOrder oldOrder, BroadOrder newOrder) {
    }

    @Override
    public void onNetworkUnavailable() {
    }

    @Override
    public void onGetOtherStriveResult(SelectableOrderGrabResult result) {
        grabResult.setValue(result);
    }

    @Override
    public void onOrderStrived(SelectableOrderGrabResult result) {
        grabResult.setValue(result);
    }

    @Override
    public void onStriveSucceed(BroadOrder currentOrder, SelectableOrderGrabResult result) {
        grabResult.setValue(result);
    }

    @Override
    public void onDisallow(StriveInfo info, SelectableOrderGrabResult.Data dataResult) {
        lost(dataResult == null ? null : dataResult.msg);
    }

    @Override
    public void onStartOffIntercept(StriveInfo info, OnlineStateBusinessServiceProvider.SetOnlineStatusResponse results) {
        lost(null);
    }

    @Override
    public void onOrderCanceled(SelectableOrderGrabResult result) {
        grabResult.setValue(result);
    }

    @Override
    protected void onCleared() {
        striver.stopStrive();
    }
}
