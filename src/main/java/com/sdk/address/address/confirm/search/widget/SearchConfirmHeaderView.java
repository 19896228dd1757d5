/*
 * Builds one city-and-address row in code and wires its views to two optional listeners. The city
 * label goes to the header listener's city click, and a click on the search field goes to the
 * end-only listener. The field's focus changes go to the header listener together with the field.
 * Each listener is read when its event fires, so it may be set after construction, and an unset
 * listener simply drops the event.
 */
package com.sdk.address.address.confirm.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.sdk.address.address.confirm.destination.widget.DestinationConfirmCityAndAddressItem;
import com.sdk.address.util.PoiUtil;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.city.RpcCity;

import listener.PoiSelectHeaderViewListener;

/**
 * Header of the search-confirm page: one city-and-address row for the end point. A click on the
 * city asks for the city list, a click on the search text for the search (end only), focus is
 * reported with the text field.
 */
public class SearchConfirmHeaderView extends LinearLayout {
    public interface OnEndOnlyHeaderViewListener {
        void onEndOnlyClick();
    }

    private final DestinationConfirmCityAndAddressItem endPoiSearchItem;
    private PoiSelectHeaderViewListener headerViewListener;
    private OnEndOnlyHeaderViewListener endOnlyListener;

    public SearchConfirmHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        endPoiSearchItem = new DestinationConfirmCityAndAddressItem(context);
        addView(endPoiSearchItem, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        endPoiSearchItem.getCityView().setOnClickListener(v -> {
            if (headerViewListener != null) {
                headerViewListener.onCityClick();
            }
        });
        // A click, not focus, triggers the end-only callback; focus changes take the separate path
        // below.
        endPoiSearchItem.getSearchAddressEditTextErasable().setOnClickListener(v -> {
            if (endOnlyListener != null) {
                endOnlyListener.onEndOnlyClick();
            }
        });
        endPoiSearchItem.getSearchAddressEditTextErasable().setOnFocusChangeListener((v, hasFocus) -> {
            if (headerViewListener != null) {
                headerViewListener.onFocusChanged(hasFocus, endPoiSearchItem.getSearchAddressEditTextErasable());
            }
        });
    }

    /** Shows the param's city and query. */
    public void bindData(PoiSelectParam param, String mapChooseType) {
        // Without a target address the row keeps whatever city it already showed, while the query
        // is written either way.
        if (param.searchTargetAddress != null) {
            endPoiSearchItem.setRpcCity(PoiUtil.toRpcCity(param.searchTargetAddress));
        }
        endPoiSearchItem.setAddressViewEditText(param.query);
    }

    public void setSolmeLioHeaderViewListener(PoiSelectHeaderViewListener listener) {
        headerViewListener = listener;
    }

    public void setOnEndOnlyHeaderViewListener(OnEndOnlyHeaderViewListener listener) {
        endOnlyListener = listener;
    }

    public DestinationConfirmCityAndAddressItem getEndPoiSearchItem() {
        return endPoiSearchItem;
    }

    public RpcCity getCurrentCity() {
        // Reads the row's stored city, which stays null until bindData or another caller sets one.
        return endPoiSearchItem.getCurrentRpcCity();
    }
}
