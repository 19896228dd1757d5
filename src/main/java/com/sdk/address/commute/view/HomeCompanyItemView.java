/*
 * Builds a vertical pair of text views in code, name above address. bind stores the item type,
 * sets the name, installs one click handler and resets the address; setAddress then swaps the
 * set-prompt for the place's displayName. The handler checks the address field at tap time, so
 * whichever of bind or setAddress ran last decides whether a tap reaches onClickMenu or
 * onClickToSet.
 */
package com.sdk.address.commute.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.address.R;
import com.sdk.poibase.model.common.RpcCommonPoi;

/**
 * One row of the home and company block: the item's name over its address, or the prompt to set
 * one. A tap on a set address asks for the item's menu, a tap on an unset one to set it.
 */
public class HomeCompanyItemView extends LinearLayout {
    public interface Listener {
        void onClickMenu(int itemType);

        void onClickToSet(int itemType);
    }

    private final TextView nameView;
    private final TextView addressView;
    private int itemType;
    private RpcCommonPoi address;

    public HomeCompanyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        nameView = new TextView(context);
        addressView = new TextView(context);
        addView(nameView);
        addView(addressView);
    }

    /** Item type 3 is home, 4 company. */
    public void bind(int itemType, Listener listener) {
        this.itemType = itemType;
        nameView.setText(itemType == 3 ? R.string.poi_one_address_home : R.string.poi_one_address_company);
        // The listener is called on every tap, so it must not be null; a later bind replaces this
        // handler.
        setOnClickListener(v -> {
            if (address != null) {
                listener.onClickMenu(this.itemType);
            } else {
                listener.onClickToSet(this.itemType);
            }
        });
        setAddress(null);
    }

    public void setAddress(RpcCommonPoi poi) {
        address = poi;
        if (poi == null) {
            // Any type other than 3 falls to the company strings, here and in the name above.
            addressView.setText(itemType == 3 ? R.string.home_company_set_home : R.string.home_company_set_company);
        } else {
            addressView.setText(poi.displayName);
        }
    }
}
