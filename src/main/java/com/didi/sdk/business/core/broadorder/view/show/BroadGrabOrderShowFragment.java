package com.didi.sdk.business.core.broadorder.view.show;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;

/** The grab screen of a broadcast order: shows the order held by the order cache. */
public class BroadGrabOrderShowFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        BroadOrder order = BroadOrderManager.getInstance().getOrderCache().getOrder();
        view.setText(order != null ? order.getOid() : null);
        return view;
    }
}
