/*
 * Lays a card that shows an order id over an activity's content. show checks the push intent,
 * refuses when a card already exists or the state is saved, and adds the fragment at once under a
 * fixed tag; the view is a bare TextView of the id.
 */
package com.didi.sdk.business.core.broadorder.view.speedorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/** The speed-order card laid over the current screen when a push offers a speed order. */
public class SpeedOrderCardFragment extends Fragment {
    /**
     * The tag is what marks the card as already shown.
     */
    public static final String TAG = "SpeedOrderCardFragment";
    public static final String KEY_OID = "oid";

    /**
     * Adds the card to the activity for the order id the push carries; false when there is no
     * activity, no order id, or the card already shows.
     */
    public static boolean show(FragmentActivity activity, @Nullable Intent pushPayload) {
        if (activity == null || pushPayload == null || pushPayload.getStringExtra(KEY_OID) == null) {
            return false;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        // A saved state also refuses, so no card is added after the activity has saved its state.
        if (fm.findFragmentByTag(TAG) != null || fm.isStateSaved()) {
            return false;
        }
        SpeedOrderCardFragment card = new SpeedOrderCardFragment();
        Bundle args = new Bundle();
        args.putString(KEY_OID, pushPayload.getStringExtra(KEY_OID));
        card.setArguments(args);
        // Committed at once, so a second show right after finds the tag and returns false.
        fm.beginTransaction().add(android.R.id.content, card, TAG).commitNowAllowingStateLoss();
        return true;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        // Absent arguments leave the text empty.
        view.setText(getArguments() != null ? getArguments().getString(KEY_OID) : null);
        return view;
    }
}
