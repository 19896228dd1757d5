/*
 * Declares an address service whose operations mostly take an AddressParam, with the last two
 * taking a PoiSelectParam. It covers naming a point, recommendation and suggestion queries, home
 * and company lookups, reading and updating common addresses, and recording or submitting a chosen
 * point. Nearly all results arrive asynchronously through ResultCallback.
 */
package rd0;

import com.sdk.poibase.AddressParam;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.recsug.RpcRecSug;

import te0.ResultCallback;

public interface AddressApi {


    void fetchAddressName(final AddressParam addressParam,  RpcPoi poi, final ResultCallback<String> callback);

    void queryAddressRecSug(final AddressParam addressParam, final RpcPoi poic,final ResultCallback<RpcRecSug> callback);

    void fetchRecSug(final AddressParam addressParam, final ResultCallback<RpcRecSug> callback);
    
    void fetchSuggest(final AddressParam addressParam,  final ResultCallback<RpcRecSug> callback);

    void fetchHomeCompany(final AddressParam addressParam, final ResultCallback<RpcCommon> callback);

    /**
     * Unlike its siblings, this reports through an rpc.RpcCallback rather than a ResultCallback.
     */
    void recordSelectedAddress(final AddressParam addressParam, RpcPoi poi, final rpc.RpcCallback<HttpResultBase> callback);

    void submitPoiAddress(final AddressParam addressParam, final RpcPoi poi, final ResultCallback<HttpResultBase> callback);

    /**
     * This is the only member that returns its value directly; every other one answers through a
     * callback.
     */
    RpcCommon getCachedCommonAddress(String addressType);

    void updateAddress(AddressParam addressParam, RpcPoi poi, ResultCallback<RpcCommon> callback);

    void queryCommonAddress(AddressParam addressParam, String addressType, ResultCallback<RpcCommon> callback);

    void saveSelection(PoiSelectParam solmeLioParam, boolean isSuccess,  ResultCallback<HttpResultBase> callback);

    void fetchCommonAddress(PoiSelectParam solmeLioParam, String poiType, ResultCallback<RpcCommon> callback);
}
