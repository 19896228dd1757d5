/*
 * Builds the grab page from the order held in the cache when the view is created, and listens to
 * the cache for results until the view is destroyed. Grab calls the manager's strive and refuse
 * calls the manager's refuse. Each result callback first clears the cache, which stops the
 * manager's repeated queries and makes isBusy false. It then either opens the serving page or
 * shows a blocking dialog whose button closes the activity.
 */
package com.didi.sdk.business.core.broadorder.view.show;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.didi.sdk.business.api.DialogServiceManager;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.R;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrderResultCancelled;
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.core.broadorder.model.IBroadOrderCache;
import com.didi.sdk.business.core.broadorder.view.view.PkResultDialogFragment;

import binding.CardInfoItemBinding;
import ug.ServingApiFactory;

/**
 * The grab screen of a broadcast order: shows the order held by the order cache (its id, and its fee as an info card),
 * grabs it or refuses it; a won grab opens the order's serving screen, a lost one says why.
 */
public class BroadGrabOrderShowFragment extends Fragment implements IBroadOrderCache.IOnBroadOrderResultListener {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hh_broadorder_fragment_grab, container, false);
        // Read once; the buttons act on this object, which the manager's identity checks compare
        // with the cache.
        final BroadOrder order = BroadOrderManager.getInstance().getOrderCache().getOrder();
        // An empty cache leaves nothing to show: the activity finishes and no listener is
        // registered, so the removal in onDestroyView does nothing.
        if (order == null) {
            requireActivity().finish();
            return view;
        }
        ((TextView) view.findViewById(R.id.broad_order_id)).setText(order.getOid());
        CardInfoItemBinding fee = CardInfoItemBinding.inflate(inflater, view.findViewById(R.id.broad_order_cards), true);
        fee.titleView.setText(R.string.hh_broadorder_fee);
        // A null price leaves the fee text empty.
        fee.valueView.setText(order.price != null ? order.price.toString() : null);
        final View grab = view.findViewById(R.id.broad_order_grab);
        grab.setOnClickListener(v -> {
            // Disabled before the call so a double tap cannot send two grabs; nothing in this
            // class enables it again.
            grab.setEnabled(false);
            BroadOrderManager.getInstance().strive(order);
        });
        View refuse = view.findViewById(R.id.broad_order_refuse);
        refuse.setVisibility(order.canReject() ? View.VISIBLE : View.GONE);
        refuse.setOnClickListener(v -> {
            // refuse empties the cache before the screen closes.
            BroadOrderManager.getInstance().refuse(order);
            requireActivity().finish();
        });
        // Registered last, after the order check, so only a view that shows an order listens.
        BroadOrderManager.getInstance().getOrderCache().addOnBroadOrderResultListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Removed before the view goes, so no result reaches a fragment without a view.
        BroadOrderManager.getInstance().getOrderCache().removeOnBroadOrderResultListener(this);
        super.onDestroyView();
    }

    @Override
    public void onStriveSucceed(@NonNull BroadOrderStriveResult result) {
        // Cleared first, so the cache monitor stops and later answers for this order are ignored.
        BroadOrderManager.getInstance().getOrderCache().clear();
        com.didi.sdk.business.core.broadorder.track.BroadOrderTechOmegaUtil.startOrderServingPageMonitor(result.oid);
        // Opens the serving page for the won oid before this screen finishes.
        ServingApiFactory.getInstance().getApi().getRouter().openWithCallback(result.oid, true, null);
        requireActivity().finish();
    }

    @Override
    public void onOrderStrived(@NonNull BroadOrderStriveResult result) {
        // Without a PK reason, the loss is shown like any other.
        if (result.pkFailedReason == null) {
            showLost(result.msg, R.string.hh_broadorder_strived);
            return;
        }
        // lost in a PK with another driver: the PK result dialog compares the two
        BroadOrderManager.getInstance().getOrderCache().clear();
        DialogServiceProvider.DialogInfo info = new DialogServiceProvider.DialogInfo.Builder()
                .setTitle(result.msg != null && !result.msg.isEmpty() ? result.msg : getString(R.string.hh_broadorder_strived))
                .setCancelable(false).addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                        .setButtonType(DialogServiceProvider.BUTTON_CONFIRM).setText(getString(R.string.hh_broadorder_ok)).build())
                .build();
        // reasonType may be null when the answer omitted it.
        PkResultDialogFragment dialog = new PkResultDialogFragment(result.pkFailedReason.reasonType,
                result.pkFailedReason.compareData, info);
        // Any button of the PK dialog closes the grab screen.
        dialog.setListener((buttonType, schemeType, key) -> requireActivity().finish());
        // Shown through the child fragment manager, so the dialog belongs to this fragment.
        dialog.show(getChildFragmentManager(), "pk_result");
    }

    @Override
    public void onOrderCanceledFromApi(@NonNull BroadOrderStriveResult result) {
        showLost(result.msg, R.string.hh_broadorder_cancelled);
    }

    @Override
    public void liveResultStrivedFailed(@NonNull BroadOrderStriveResult result) {
        showLost(result.msg, R.string.hh_broadorder_strive_failed);
    }

    @Override
    public void onOrderCanceledFromPush(@NonNull BroadOrderResultCancelled result) {
        showLost(result.msg, R.string.hh_broadorder_cancelled);
    }

    /** The order is lost: the cache lets it go and a dialog says why; its button closes the screen. */
    private void showLost(@Nullable String msg, int fallback) {
        // Cleared before the dialog appears, so a new push is accepted while the dialog is still
        // up.
        BroadOrderManager.getInstance().getOrderCache().clear();
        DialogServiceProvider.DialogInfo.DialogButtonInfo ok = new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                .setButtonType(DialogServiceProvider.BUTTON_CONFIRM).setText(getString(R.string.hh_broadorder_ok)).build();
        // Not cancelable, so only the confirm button closes the screen; a null or empty message
        // falls back to the given string.
        DialogServiceManager.getInstance().showDialog(requireActivity(), new DialogServiceProvider.DialogInfo.Builder()
                .setTitle(msg != null && !msg.isEmpty() ? msg : getString(fallback))
                .setCancelable(false).addButton(ok).build(), new DialogServiceProvider.DefaultCallback<Object>() {
            @Override
            public void onConfirm(@Nullable String dialogOrderId, @Nullable Object response, @Nullable String key) {
                // The fragment may be detached by the time the button is pressed, so getActivity
                // is checked instead of calling requireActivity.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }
}
