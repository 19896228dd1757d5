/*
 * Callback interface for the search list. DestinationConfirmFragment passes onPoiSelected true for
 * history rows and false for search results.
 */
package com.sdk.address.address.bottom;

import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;

/** Events of the address search list. */
public interface PoiSearchListener {
    void onSearchTextChanged(String s);

    void onPoiConfirmed(RpcPoi poi);

    void onCityChanged(PoiSelectParam param);

    void onCancel();

    void onPoiSelected(RpcPoi rpcPoi, boolean recommendData);
}
