/*
 * Builds, in code, a horizontal row of a city label and a one-line search field, and keeps the
 * chosen city and a point pair next to the views. Setters write the city name into the label and
 * the recommended place's display name into the field's hint. Getters hand out the views
 * themselves, so owners attach their own listeners to them.
 */
package com.sdk.address.address.confirm.destination.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.poibase.PoiSelectPointPair;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.city.RpcCity;

/**
 * The city and address row of the address pages' header: the current city and the search text
 * (its hint shows the recommended place), with the place the row stands for.
 */
public class DestinationConfirmCityAndAddressItem extends LinearLayout {
    private final TextView cityView;
    private final EditText searchEditText;
    private RpcCity currentCity;
    private final PoiSelectPointPair pointPair = new PoiSelectPointPair();

    public DestinationConfirmCityAndAddressItem(Context context) {
        this(context, null);
    }

    public DestinationConfirmCityAndAddressItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        cityView = new TextView(context);
        searchEditText = new EditText(context);
        searchEditText.setSingleLine();
        addView(cityView);
        // Width 0 with weight 1 lets the field take all the width the city label leaves, however
        // long the city name is.
        addView(searchEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        // The pair starts with address type 2 and keeps it until setRecommendPoi overwrites it
        // with the caller's role.
        pointPair.addressType = 2;
    }

    public TextView getCityView() {
        return cityView;
    }

    public void setRpcCity(RpcCity city) {
        currentCity = city;
        cityView.setText(city == null ? "" : city.cityName);
    }

    public RpcCity getCurrentRpcCity() {
        return currentCity;
    }

    public void setAddressViewEditText(String text) {
        searchEditText.setText(text);
    }

    /** Shows the recommended place as the search hint and makes it the row's place (addressType = the role). */
    public void setRecommendPoi(RpcPoi poi, int addressType) {
        pointPair.addressType = addressType;
        pointPair.rpcPoi = poi;
        // A null poi or missing base_info clears the hint, but the pair still takes the poi as
        // given, null included.
        searchEditText.setHint(poi == null || poi.base_info == null ? "" : poi.base_info.displayname);
    }

    /**
     * Returns the same pair object every time, so a holder of it sees later setRecommendPoi
     * changes.
     */
    public PoiSelectPointPair getSolmeLioPointPairValue() {
        return pointPair;
    }

    public void resetEditState() {
        searchEditText.clearFocus();
    }

    public EditText getSearchAddressEditTextErasable() {
        return searchEditText;
    }
}
