/*
 * Sends POI requests by building one body map per call and handing it to PoiHttp.post on a
 * background executor. Each public request is a thin call to post with its own path and result
 * type; requests without a place send a null poi. Results and IOExceptions go back to the callback
 * through a main-looper Handler, so callbacks always run on the main thread.
 */
package poirepo;

import android.os.Handler;
import android.os.Looper;

import com.sdk.poibase.PoiHttp;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rpc.RpcCallback;

/** The POI server's requests of the POI screens: each posts the page's parameters (and the place) to the POI host off the main thread; the answer comes back on the main thread. */
public class PoiRepository {
    public static final String PATH_RECORD = "/poiservice/poi/record";
    public static final String PATH_RECOMMEND = "/poiservice/poi/recommend";
    public static final String PATH_REC_SUG = "/poiservice/poi/recsug";
    public static final String PATH_SUGGEST = "/poiservice/poi/search";
    public static final String PATH_HOME_COMPANY = "/poiservice/homecompany/get";
    public static final String PATH_SUBMIT = "/poiservice/address/submit";
    /**
     * Static and single-threaded: every repository shares it, so requests run one at a time in the
     * order they were posted.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so callbacks run on the main thread whichever thread made the
     * request.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Sent as the oversea field of every request body.
     */
    public final boolean oversea;

    public PoiRepository(boolean oversea) {
        this.oversea = oversea;
    }

    public void recordSelectedPoi(PoiSelectParam param, RpcPoi poi, RpcCallback<HttpResultBase> callback) {
        post(PATH_RECORD, param, poi, HttpResultBase.class, callback);
    }

    public void requestRecommendPoi(PoiSelectParam param, RpcCallback<RpcRecSug> callback) {
        post(PATH_RECOMMEND, param, null, RpcRecSug.class, callback);
    }

    public void requestPoiRecSug(PoiSelectParam param, RpcPoi poi, RpcCallback<RpcRecSug> callback) {
        post(PATH_REC_SUG, param, poi, RpcRecSug.class, callback);
    }

    public void requestSuggest(PoiSelectParam param, RpcCallback<RpcRecSug> callback) {
        post(PATH_SUGGEST, param, null, RpcRecSug.class, callback);
    }

    public void requestCommonAddress(PoiSelectParam param, RpcCallback<RpcRecSug> callback) {
        post(PATH_HOME_COMPANY, param, null, RpcRecSug.class, callback);
    }

    public void submitCommonPoi(PoiSelectParam param, RpcPoi poi, RpcCallback<HttpResultBase> callback) {
        post(PATH_SUBMIT, param, poi, HttpResultBase.class, callback);
    }

    private <T> void post(String path, PoiSelectParam param, RpcPoi poi, Class<T> type, RpcCallback<T> callback) {
        // The values in param are read now, on the calling thread, before the request is queued.
        Map<String, Object> body = new HashMap<>();
        // uid is null when the parameters carry no user info callback; the other values are copied
        // as they are, nulls included.
        body.put("uid", param.getUserInfoCallback == null ? null : param.getUserInfoCallback.getUid());
        body.put("addressType", param.addressType);
        body.put("city_id", param.city_id);
        body.put("query", param.query);
        body.put("productid", param.productid);
        body.put("current", param.currentAddress);
        body.put("poi", poi);
        body.put("oversea", oversea);
        EXECUTOR.execute(() -> {
            try {
                // Runs on the executor thread; a slow call here holds up every later request.
                T result = PoiHttp.post(path, body, type);
                main.post(() -> callback.onSuccess(result));
            } catch (IOException e) {
                // An IOException reaches the callback as onError, also on the main thread.
                main.post(() -> callback.onError(e));
            }
        });
    }
}
