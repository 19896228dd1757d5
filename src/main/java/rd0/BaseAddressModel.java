/*
 * Sits between the address requests and their callbacks. The four public handlers build a cache
 * key and pass it to handleResult or handleFailure, which keep good answers in lastAnswers and
 * replay them for failed requests.
 */
package rd0;

import android.content.Context;

import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import te0.ResultCallback;

/**
 * The base of the address models. With post-processing on, each good recommend or suggest answer is kept per address
 * type, city, user (and query), and a failed request is answered from the kept one when there is one.
 */
public class BaseAddressModel {
    private final Context context;
    public boolean postProcessEnabled = true;
    public final Map<String, RpcRecSug> lastAnswers = new HashMap<>();

    public BaseAddressModel(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * With no user-info callback the uid is empty, so all such requests share keys with an empty
     * user part.
     */
    public String resolveUserId(PoiSelectParam param) {
        return param.getUserInfoCallback == null ? "" : param.getUserInfoCallback.getUid();
    }

    public void handleRecommendResult(RpcRecSug result, int addressType, int cityId, String uid, ResultCallback<RpcRecSug> callback) {
        // Key example: addressType 1, cityId 33 and uid u9 give rec_1_33_u9. A suggest with query
        // park gives sug_1_33_u9_park, so each query is kept separately.
        handleResult(result, "rec_" + addressType + "_" + cityId + "_" + uid, callback);
    }

    public void handleRecommendFailure(int addressType, int cityId, String uid, ResultCallback<RpcRecSug> callback, IOException e) {
        handleFailure("rec_" + addressType + "_" + cityId + "_" + uid, callback, e);
    }

    public void handleSuggestResult(RpcRecSug result, int addressType, int cityId, String uid, String query, ResultCallback<RpcRecSug> callback) {
        handleResult(result, "sug_" + addressType + "_" + cityId + "_" + uid + "_" + query, callback);
    }

    public void handleSuggestFailure(int addressType, int cityId, String uid, ResultCallback<RpcRecSug> callback, IOException e, String query) {
        handleFailure("sug_" + addressType + "_" + cityId + "_" + uid + "_" + query, callback, e);
    }

    private void handleResult(RpcRecSug result, String key, ResultCallback<RpcRecSug> callback) {
        // Only an answer with errno 0 is kept, but the callback still gets every answer, including
        // null or an error answer.
        if (result != null && result.errno == 0) {
            lastAnswers.put(key, result);
        }
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    private void handleFailure(String key, ResultCallback<RpcRecSug> callback, IOException e) {
        if (callback == null) {
            return;
        }
        // Entries are only ever replaced here, never removed, so the replayed answer is the latest
        // good one under that key, however old.
        RpcRecSug kept = lastAnswers.get(key);
        if (kept != null) {
            callback.onSuccess(kept);
        } else {
            callback.onFailure(e);
        }
    }
}
