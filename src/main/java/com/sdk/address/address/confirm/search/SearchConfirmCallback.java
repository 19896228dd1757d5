/*
 * Adds the controller's own calls to the map pages' view of the page: a recommended place to show,
 * and a failed search together with its retry.
 */
package com.sdk.address.address.confirm.search;

import com.sdk.poibase.model.RpcPoi;

/** What the search-confirm page's controller asks of and tells the page. */
public interface SearchConfirmCallback extends ISearchView {
    void onRecommendPoiSet(RpcPoi poi);

    void onAbsorbPoiSet(RpcPoi poi);

    boolean isPinDragging();

    boolean isPinEnabled();

    /** A search failed: the list shows its no-network state, whose retry runs {@code retry}. */
    void onSearchFailed(Runnable retry);
}
