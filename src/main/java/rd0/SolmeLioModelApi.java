/*
 * Contract of the POI screens' model. Requests take the screen's PoiSelectParam and answer through
 * a ResultCallback typed by the answer: RpcRecSug for recommend and suggest lists, RpcCommon for
 * common addresses, String for a place name and HttpResultBase for a submit.
 */
package rd0;

import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.recsug.RpcRecSug;

import te0.ResultCallback;

/** The POI screens' model: recent, recommended and suggested places, common addresses (home, company) and their cache. */
public interface SolmeLioModelApi {
    /**
     * Saving a recent place takes no callback, so its outcome is not reported.
     */
    void saveRecentPoi(PoiSelectParam param, RpcPoi poi);

    void fetchCommonAddress(PoiSelectParam param, String poiType, ResultCallback<RpcCommon> callback);

    void queryRecommendPoi(PoiSelectParam param, ResultCallback<RpcRecSug> callback);

    void queryPoiRecSug(PoiSelectParam param, RpcPoi poi, ResultCallback<RpcRecSug> callback);

    void fetchPoiName(PoiSelectParam param, ResultCallback<String> callback);

    /**
     * The cache pair is keyed by poiType and works synchronously, without a callback.
     */
    void saveCachedCommonAddress(String poiType, RpcCommon common);

    RpcCommon getCachedCommonAddress(String poiType);

    void updateCommonAddress(PoiSelectParam param, RpcPoi poi, ResultCallback<RpcCommon> callback);

    void queryHomeCompanySuggest(PoiSelectParam param, ResultCallback<RpcRecSug> callback);

    void fetchHomeCompanyAddress(PoiSelectParam param, ResultCallback<RpcCommon> callback);

    void submitPoiForCommon(PoiSelectParam param, RpcPoi poi, ResultCallback<HttpResultBase> callback);
}
