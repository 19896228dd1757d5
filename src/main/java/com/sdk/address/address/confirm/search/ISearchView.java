/*
 * Lets map pages read the pin's drag and enabled state and hand a confirmed place back without
 * depending on the concrete page.
 */
package com.sdk.address.address.confirm.search;

import com.sdk.poibase.model.RpcPoi;

/** The search-confirm page as its map pages see it: the pin's state, and where a confirmed place goes. */
public interface ISearchView {
    boolean isPinDragging();

    boolean isPinEnabled();

    void onAbsorbPoiSet(RpcPoi poi);
}
