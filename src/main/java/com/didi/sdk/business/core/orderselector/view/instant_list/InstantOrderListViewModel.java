/*
 * Stands between InstantOrderListFragment and InstantOrderRequestManager. It hands list requests
 * and grabs to the manager and gets the answers back through both callback interfaces, turning
 * them into LiveData. A network error, an empty answer, a closed list or an online-status answer
 * all show as an empty list. A proper answer also updates the sort types when it carries them.
 * Grab outcomes go to grabResult, either passed through as given or built bare with only a
 * message, and the manager is released when the view model is cleared.
 */
package com.didi.sdk.business.core.orderselector.view.instant_list;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import androidx.annotation.NonNull;

import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.business.core.orderselector.model.InstantOrderListResponse;
import com.didi.sdk.business.core.orderselector.model.OrderSelectorSortType;
import com.didi.sdk.business.core.orderselector.model.SelectableOrderGrabResult;
import com.didi.sdk.business.core.orderselector.view.OrderListCallback;
import com.didi.sdk.business.core.orderselector.view.OrderSelectorActivity;
import com.didi.sdk.tools.utils.Schedulers;

import java.util.ArrayList;
import java.util.List;

import orderapi.OrderStriver;
import orderreq.OperateParam;
import orderreq.RequestEnv;
import strive.StriveInfo;

/**
 * The instant orders the driver may pick (dGetCyborgOrderList through InstantOrderRequestManager), and
 * the grab of one of them through the order selector's striver; its outcome is told as the grab result.
 */
public class InstantOrderListViewModel extends ViewModel implements OrderSelectorActivity.TabViewModel,
        OrderStriver.StriveCallback, OrderListCallback<InstantOrderListResponse.OrderInfo> {

    /**
     * Each answer sets a new list, and this class never sets it to null.
     */
    public final MutableLiveData<List<BroadOrder>> orders = new MutableLiveData<>();
    /** The grab's outcome: the won order's result, or the lost order's result. */
    public final MutableLiveData<SelectableOrderGrabResult> grabResult = new MutableLiveData<>();

    /** The ways the server offers to sort the list (data.sort_type_list), and the one asked for. */
    public final MutableLiveData<List<OrderSelectorSortType>> sortTypes = new MutableLiveData<>();
    /**
     * The manager reads this through a supplier whenever it builds a request, so a change made by
     * sortBy applies to every later request.
     */
    public int sortType;

    /**
     * The lifecycle owner of the last accepted grab, read by the manager through a supplier; it is
     * null until the first grab.
     */
    private LifecycleOwner owner;

    /** Asks the list (dGetCyborgOrderList) by why it is asked, and grabs through the order selector's striver. */
    public final InstantOrderRequestManager requests = new InstantOrderRequestManager(() -> owner, OperateParam::new,
            () -> sortType, this, this);
    @Override
    public void refresh() {
        requests.requestRefresh(false);
    }

    public void sortBy(int type) {
        // Stored before the request, so the supplier already yields the new type.
        sortType = type;
        requests.requestSortTypeChanged(type);
    }

    /** Asked once the lost grab has been let go (a list request waits while a grab runs). */
    public void refreshAfterLostGrab() {
        // Posted through Schedulers instead of called directly, so the request is made after the
        // grab-result callback that triggers it has returned.
        Schedulers.post(requests::requestOnGrabFailed);
    }

    /** Grabs the order unless another one is held or there is no network (false then). */
    public boolean grab(LifecycleOwner owner, BroadOrder order) {
        // A grab already in progress refuses any new one outright.
        if (requests.isStriving()) {
            return false;
        }
        // Stored before the grab, so the manager reads this owner through its supplier.
        this.owner = owner;
        requests.grabOrder(order, new OperateParam());
        // Whether the grab got going is read back from the manager, so a grab the manager did not
        // start reports false and the button stays enabled.
        return requests.isStriving();
    }

    @Override
    public void startFetch(@NonNull RequestEnv reqEnv) {
    }

    @Override
    public void cancelFetch(@NonNull RequestEnv reqEnv) {
    }

    @Override
    public void onNetError(@NonNull RequestEnv reqEnv) {
        // A failed request clears the list, which brings up the empty view.
        orders.setValue(new ArrayList<>());
    }

    @Override
    public void onOrdersFetched(@NonNull RequestEnv reqEnv, @NonNull OrderListCallback.Page<InstantOrderListResponse.OrderInfo> detail) {
        // The page handed over here is the Data of an InstantOrderListResponse; any other Page
        // type would throw at this cast.
        InstantOrderListResponse.Data data = (InstantOrderListResponse.Data) detail;
        // Sort types are kept from the last answer that carried them; an answer without them
        // leaves the old ones in place.
        if (data.getSortTypeList() != null) {
            sortTypes.setValue(data.getSortTypeList());
        }
        // Copied into a new ArrayList, and a null list becomes an empty one.
        orders.setValue(data.getOrderList() != null ? new ArrayList<>(data.getOrderList()) : new ArrayList<>());
    }

    @Override
    public void onEmpty(@NonNull RequestEnv reqEnv) {
        orders.setValue(new ArrayList<>());
    }

    @Override
    public void onDisabled(@NonNull RequestEnv reqEnv, @NonNull Object disableInfo) {
        // The reason the list is closed is not read; the driver only sees an empty list.
        orders.setValue(new ArrayList<>());
    }

    @Override
    public void onOnlineStatus(@NonNull RequestEnv reqEnv, @NonNull Object onlineStatus) {
        orders.setValue(new ArrayList<>());
    }

    /**
     * A bare result: its code stays OTHER and its oid stays null, so the fragment treats it as
     * lost and shows msg, or its default text when msg is null.
     */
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
        // Passed through unchanged; the fragment decides what to do by the result's code.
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
        // A null answer gives a null message, and the fragment then falls back to its default
        // lost-grab text.
        lost(dataResult == null ? null : dataResult.msg);
    }

    @Override
    public void onStartOffIntercept(StriveInfo info, OnlineStateBusinessServiceProvider.SetOnlineStatusResponse results) {
        // An intercepted grab shows only the generic lost-grab text.
        lost(null);
    }

    @Override
    public void onOrderCanceled(SelectableOrderGrabResult result) {
        grabResult.setValue(result);
    }

    @Override
    protected void onCleared() {
        // Releases the manager when the view model is cleared.
        requests.release();
    }
}
