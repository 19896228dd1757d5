/*
 * Inflates the card's layout into itself and fills it through bingCard. The result's address
 * becomes the confirm address with its name and detail. Every other listed place that has base
 * info becomes a clickable row. The card's state then moves to 1 or 2. State changes go to the
 * state listener with the old state, the new state and the current height. Row clicks read the
 * item listener at click time, so a listener set after binding still receives them.
 */
package com.sdk.address.address.confirm.search.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.map.common.base.model.CommonAddressResult;
import com.sdk.address.R;
import com.sdk.poibase.model.RpcPoi;

/**
 * The bottom card of the search-confirm page: the place to confirm (name and address), the
 * other places found with it (a click picks one), and the confirm button.
 */
public class SearchConfirmBottomGuideLayout extends LinearLayout {
    public interface BottomCardStateChangeListener {
        void onStateChanged(int oldState, int newState, int cardHeight);

        void onSlide(float offset);
    }

    private BottomCardStateChangeListener stateListener;
    private ConfirmCardListener.ItemClickListener itemClickListener;
    private RpcPoi confirmAddress;
    /**
     * 0 until the first bingCard, then 1 after a plain bind and 2 after a bind from a drag.
     */
    private int state;

    public SearchConfirmBottomGuideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.search_confirm_bottom_guide_layout, this);
    }

    public void setBottomCardStateChangeListener(BottomCardStateChangeListener listener) {
        stateListener = listener;
    }

    public void setItemClickListener(ConfirmCardListener.ItemClickListener listener) {
        itemClickListener = listener;
    }

    public RpcPoi getConfirmAddress() {
        return confirmAddress;
    }

    /** Height of the card's place part (name and address), the part kept in view on the map. */
    public int getGuideBestViewCardHeight() {
        // The sum of the two text views' laid-out heights, which is 0 before layout has run.
        return findViewById(R.id.search_guide_address_name).getHeight() + findViewById(R.id.search_guide_address_detail).getHeight();
    }

    public void bingCard(CommonAddressResult result, boolean isDrag) {
        confirmAddress = result == null ? null : result.getAddress();
        TextView name = findViewById(R.id.search_guide_address_name);
        TextView detail = findViewById(R.id.search_guide_address_detail);
        name.setText(confirmAddress == null || confirmAddress.base_info == null ? "" : confirmAddress.base_info.displayname);
        detail.setText(confirmAddress == null || confirmAddress.base_info == null ? "" : confirmAddress.base_info.address);
        LinearLayout list = findViewById(R.id.search_guide_poi_list);
        // Rows from the previous bind are removed first, so rebinding never stacks lists.
        list.removeAllViews();
        if (result != null && result.getAddressList() != null) {
            for (RpcPoi poi : result.getAddressList()) {
                // The check is by reference: only the very object that became the confirm address
                // is skipped, while an equal copy is still listed.
                if (poi == confirmAddress || poi.base_info == null) {
                    continue;
                }
                TextView item = new TextView(getContext());
                item.setText(poi.base_info.displayname);
                item.setOnClickListener(v -> {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(poi);
                    }
                });
                list.addView(item);
            }
        }
        int newState = isDrag ? 2 : 1;
        // Only a real change is reported. A first plain bind reports 0 to 1, a second plain bind
        // reports nothing, and a later drag bind reports 1 to 2.
        if (stateListener != null && newState != state) {
            stateListener.onStateChanged(state, newState, getHeight());
        }
        // The state is saved even when no listener is set, so a listener added later is compared
        // against the true state.
        state = newState;
    }

    public void setConfirmButtonClickableAndEnable(boolean clickableAndEnable) {
        View button = findViewById(R.id.confirm_guide_destination);
        button.setClickable(clickableAndEnable);
        button.setEnabled(clickableAndEnable);
    }
}
