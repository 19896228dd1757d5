/*
 * Passes the bottom layout's events on to the POI page and the search view. Any state change only
 * schedules a map padding update on the page, and slide offsets are ignored. A confirm passes the
 * place straight to the search view, and a clicked list place is set on the page.
 */
package com.sdk.address.address.confirm.search.page;

import com.sdk.address.address.confirm.search.ISearchView;
import com.sdk.address.address.confirm.search.widget.SearchBottomLayout;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;

/** The POI page's bottom card: a place clicked in it goes under the pin, the confirmed one back to the page. */
public class DestinationBottomLayoutListener implements SearchBottomLayout.OnDestinationBottomLayoutListener {
    private final ISearchView searchView;
    private final PoiSelectParam param;
    private final MapSearchPoiPage page;
    private final SearchBottomLayout card;

    public DestinationBottomLayoutListener(ISearchView searchView, PoiSelectParam param, MapSearchPoiPage page, SearchBottomLayout card) {
        this.searchView = searchView;
        this.param = param;
        this.page = page;
        this.card = card;
    }

    @Override
    public void onStateChanged(int oldState, int newState, int cardHeight) {
        page.scheduleMapPaddingUpdate();
    }

    @Override
    public void onSlide(float offset) {
    }

    @Override
    public void onConfirmDestination(RpcPoi poi) {
        searchView.onAbsorbPoiSet(poi);
    }

    @Override
    public void onItemClick(RpcPoi poi) {
        // Null places and places that fail isBaseInfoValid are dropped here; accepted ones reach
        // the page tagged click_card_list_poi.
        if (poi != null && poi.isBaseInfoValid()) {
            page.setSugPoi(poi, "click_card_list_poi");
        }
    }
}
