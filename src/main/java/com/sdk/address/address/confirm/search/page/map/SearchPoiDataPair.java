/*
 * An immutable pairing of a place with a type tag. Both factories build the same object, and the
 * tag travels with the place to the POI page's setSugPoi.
 */
package com.sdk.address.address.confirm.search.page.map;

import com.sdk.poibase.model.RpcPoi;

/** A place the search map shows, with the kind of entry it came from. */
public class SearchPoiDataPair {
    public static final String SECOND_PAGE_POI_TYPE = "second_page_poi_type";
    public final RpcPoi rpcPoi;
    public final String poiType;

    private SearchPoiDataPair(RpcPoi rpcPoi, String poiType) {
        this.rpcPoi = rpcPoi;
        this.poiType = poiType;
    }

    public static SearchPoiDataPair create(RpcPoi rpcPoi, String poiType) {
        return new SearchPoiDataPair(rpcPoi, poiType);
    }

    public static SearchPoiDataPair createSearchPoiDataPair(RpcPoi rpcPoi, String poiType) {
        return create(rpcPoi, poiType);
    }
}
