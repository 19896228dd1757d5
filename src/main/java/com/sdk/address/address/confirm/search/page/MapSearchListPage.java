/*
 * Pairs one search's param with the places it returned, so stepping back through the controller's
 * pages restores the query and its results together.
 */
package com.sdk.address.address.confirm.search.page;

import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;

import java.util.List;

/** A page of the search-confirm map: the places the POI server found for one search. */
public class MapSearchListPage {
    public final PoiSelectParam param;
    public final List<RpcPoi> pois;

    public MapSearchListPage(PoiSelectParam param, List<RpcPoi> pois) {
        this.param = param;
        this.pois = pois;
    }
}
