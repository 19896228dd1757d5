/*
 * The view first creates its view model and then binds three LiveData streams to the view's
 * lifecycle. The order stream rebuilds the rows, and the sort-type stream shows the sort button
 * and wires its dialog. The grab-result stream either opens the serving screen and closes the
 * activity, or shows the failure dialog and reloads the list. Clicks on a grab button go to the
 * view model, which can refuse while another grab runs.
 */
package com.didi.sdk.business.core.orderselector.view.instant_list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.StriveOrderResultCode;
import com.didi.sdk.business.core.orderselector.R;
import com.didi.sdk.business.core.orderselector.constants.OrderTabType;
import com.didi.sdk.business.core.orderselector.view.OrderSelectorViewModelFactory;

import ug.ServingApiFactory;

/**
 * The instant order list: one row per order (its id and fee) with its grab button; a won grab
 * opens the order's serving screen, a lost one says why and the list loads again. "Sort" picks one of
 * the server's sort types (OrderSortTypeDialog) and loads the list sorted so.
 */
public class InstantOrderListFragment extends Fragment {

    /**
     * Set in onViewCreated, so it is null before the view exists.
     */
    public InstantOrderListViewModel viewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hh_orderselector_fragment_instant_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Created again for each new view, from the factory with the hosting activity.
        viewModel = new OrderSelectorViewModelFactory().createViewModel(OrderTabType.HH_SELECTOR, requireActivity());
        final LinearLayout list = view.findViewById(R.id.instant_order_list);
        final View empty = view.findViewById(R.id.instant_order_empty);
        viewModel.orders.observe(getViewLifecycleOwner(), orders -> {
            // Rows are rebuilt from scratch for every list, so no old row or listener survives a
            // reload; an empty list shows only the empty view.
            list.removeAllViews();
            empty.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
            for (BroadOrder order : orders) {
                View row = getLayoutInflater().inflate(R.layout.hh_orderselector_item_instant_order, list, false);
                ((TextView) row.findViewById(R.id.instant_order_title)).setText(order.getOid());
                ((TextView) row.findViewById(R.id.instant_order_price)).setText(order.price != null ? order.price.toString() : null);
                // The button is disabled only when the view model accepts the grab, so a refused
                // click can be tried again.
                row.findViewById(R.id.instant_order_grab).setOnClickListener(v -> {
                    if (viewModel.grab(getViewLifecycleOwner(), order)) {
                        v.setEnabled(false);
                    }
                });
                list.addView(row);
            }
        });
        final View sort = view.findViewById(R.id.instant_order_sort);
        viewModel.sortTypes.observe(getViewLifecycleOwner(), types -> {
            // With no sort types the button is hidden; the listener is set again for each list, so
            // the dialog always offers the latest types.
            sort.setVisibility(types.isEmpty() ? View.GONE : View.VISIBLE);
            sort.setOnClickListener(v -> hk.OrderSortTypeDialog.Companion.show(getChildFragmentManager(), types,
                    (item, index) -> {
                        // The chosen item's type goes to sortBy, which stores it and asks for a
                        // sorted list; the callback's return value is not used, so null is
                        // returned.
                        viewModel.sortBy(item.type);
                        return null;
                    }));
        });
        viewModel.grabResult.observe(getViewLifecycleOwner(), result -> {
            // A won grab opens the order's serving screen and finishes the selector, so neither a
            // dialog nor a reload follows.
            if (result.getStriveOrderResultCode() == StriveOrderResultCode.SUCCESS) {
                ServingApiFactory.getInstance().getApi().getRouter().openWithCallback(result.oid, true, null);
                requireActivity().finish();
                return;
            }
            // The title is the server's message when there is one, otherwise a generic lost-grab
            // string; a single OK button closes the dialog.
            DialogServiceProvider.DialogInfo info = new DialogServiceProvider.DialogInfo.Builder()
                    .setTitle(result.msg != null ? result.msg : getString(R.string.hh_orderselector_grab_lost))
                    .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                            .setButtonType(DialogServiceProvider.BUTTON_CANCEL).setText(getString(R.string.hh_broadorder_ok)).build())
                    .build();
            new hk.OrderGrabFailDialog(info).show(getChildFragmentManager(), "grab_fail");
            // Every lost grab ends with a reload of the list, which the view model posts.
            viewModel.refreshAfterLostGrab();
        });
        // The first load happens once the view is bound; later loads come from sorting or a lost
        // grab.
        viewModel.refresh();
    }
}
