/*
 * Declares the address-selection operations that take a PoiSelectParam. They cover submitting a
 * selection, updating and fetching common, home and company addresses, naming a point, and
 * querying recommendations and suggestions. Results arrive asynchronously through ResultCallback,
 * except queryCommonAddressSuggest, which uses rpc.RpcCallback.
 */
package rd0;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.recsug.RpcRecSug;

import te0.ResultCallback;

public interface SolmeLioApi {
    /**
     * The param is marked non-null and the callback nullable, so implementations must tolerate
     * being called with no callback.
     */
    void submitSolmeLio(@NonNull PoiSelectParam<?, ?> solmeLioParam, @Nullable ResultCallback<HttpResultBase> addressResult);
    void updateCommonAddress(final PoiSelectParam solmeLioParam, RpcPoi poic,final ResultCallback<RpcCommon> callback);

    void fetchPoiNameForPoi(final PoiSelectParam solmeLioParam, final RpcPoi poi, final ResultCallback<String> callback);

    void queryPoiRecSug(final PoiSelectParam solmeLioParam, final RpcPoi poic,final ResultCallback<RpcRecSug> callback);

    void queryRecommendPoi(final PoiSelectParam solmeLioParam,  final ResultCallback<RpcRecSug> callback);

    void queryHomeCompanySuggest(final PoiSelectParam solmeLioParam, final ResultCallback<RpcRecSug> callback);

    void queryCommonAddressSuggest(final PoiSelectParam solmeLioParam, final rpc.RpcCallback<RpcRecSug> callback);

    void fetchHomeCompanyAddress(final PoiSelectParam solmeLioParam, final ResultCallback<RpcCommon> callback);

    void submitPoiForCommon(final PoiSelectParam solmeLioParam, final RpcPoi poi, final ResultCallback<HttpResultBase> callback);

    /**
     * Returns the stored value for the address type directly instead of through a callback.
     */
    RpcCommon getCachedCommonAddress(String addressType);

    void saveSelection(PoiSelectParam solmeLioParam, boolean isSuccess,  ResultCallback<HttpResultBase> callback);
}
