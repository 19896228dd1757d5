package com.sdk.address.address.confirm.search.page.map;

import com.sdk.poibase.model.RpcPoi;

/** A place the search map shows, with the kind of entry it came from. */
public class SearchPoiDataPair {
    public final RpcPoi rpcPoi;
    public final String poiType;

    private SearchPoiDataPair(RpcPoi rpcPoi, String poiType) {
        this.rpcPoi = rpcPoi;
        this.poiType = poiType;
    }

    public static SearchPoiDataPair create(RpcPoi rpcPoi, String poiType) {
        return new SearchPoiDataPair(rpcPoi, poiType);
    }
}
