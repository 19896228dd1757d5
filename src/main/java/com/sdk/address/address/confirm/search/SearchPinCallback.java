/*
 * Lets a pin's owner report absorbed or recommended POIs and query drag and enabled state.
 */
package com.sdk.address.address.confirm.search;

import com.sdk.poibase.model.RpcPoi;

public interface SearchPinCallback {
     void onAbsorbPoiSet(RpcPoi rpcPoi);
     void onRecommendPoiSet(RpcPoi rpcPoi);
     boolean isPinDragging();
     boolean isPinEnabled();
}
