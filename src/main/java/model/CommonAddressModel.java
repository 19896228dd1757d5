/*
 * Fetches and selects the signed-in user's common addresses over HTTP, starting a new thread for
 * each call, and always delivers the answer, success or failure, on the main thread through a
 * ResultCallback. request is the shared path for list and select. It posts the body and treats a
 * missing answer or a non-zero errno as a failure. When the model was built with caching on and a
 * uid is known, it also stores the answer as JSON under CACHE_PREFIX plus the uid, which
 * getCachedCommonAddresses reads back. The home/company switch goes through AddressApiImpl, but
 * its answer is also handed back on the main thread.
 */
package model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.sdk.poibase.PoiHttp;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.store.KeyValueStore;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import se0.AddressApiImpl;
import se0.AddressRepositoryCallback;
import se0.AddressResult2;
import te0.ResultCallback;

/**
 * The user's common addresses: asked from the address server (the POI host) off the main thread,
 * answered on it; a loaded list is kept per user when the cache is asked for. The home/company
 * switch goes through the se0 home/company store.
 */
public class CommonAddressModel {
    public static final String PATH_LIST = "/poiservice/commonaddress/list";
    public static final String PATH_SELECT = "/poiservice/commonaddress/select";
    public static final String CACHE_PREFIX = "common_address_";
    private final Context context;
    private final boolean cacheRequired;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public CommonAddressModel(Context context, boolean isCacheRequiredIfUnselected) {
        // Keeps only the application context, so the model holds no activity; KeyValueStore and
        // AddressApiImpl are given this one.
        this.context = context.getApplicationContext();
        this.cacheRequired = isCacheRequiredIfUnselected;
    }

    /**
     * Empty when no user callback is set; the empty uid still goes into the body, but it turns
     * caching off in request.
     */
    private static String uid(PoiSelectParam param) {
        return param.getUserInfoCallback == null ? "" : param.getUserInfoCallback.getUid();
    }

    private void request(String path, Map<String, Object> body, String uid, ResultCallback<RpcCommon> callback) {
        // Each call gets its own thread, so two quick calls may answer in either order; the
        // main-thread posts keep the callbacks off this thread.
        new Thread(() -> {
            try {
                RpcCommon result = PoiHttp.post(path, body, RpcCommon.class);
                // A null answer or a non-zero errno becomes an IOException, so it takes the same
                // onFailure path as a network error; errmsg is empty when there is no answer at
                // all.
                if (result == null || result.errno != 0) {
                    throw new IOException("common address refused: " + (result == null ? "" : result.errmsg));
                }
                // List and select write the same key for each user, so the cache holds whichever
                // answer succeeded last.
                if (cacheRequired && !TextUtils.isEmpty(uid)) {
                    KeyValueStore.getInstance(context).putString(CACHE_PREFIX + uid, new Gson().toJson(result));
                }
                mainHandler.post(() -> callback.onSuccess(result));
            } catch (IOException e) {
                mainHandler.post(() -> callback.onFailure(e));
            }
        }).start();
    }

    public void loadCommonAddresses(PoiSelectParam param, ResultCallback<RpcCommon> callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("uid", uid(param));
        body.put("city_id", param.city_id);
        request(PATH_LIST, body, uid(param), callback);
    }

    /** Chooses the common address of the id; the server answers the list as it stands then. */
    public void saveCommonAddress(PoiSelectParam param, String id, ResultCallback<RpcCommon> callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("uid", uid(param));
        body.put("id", id);
        request(PATH_SELECT, body, uid(param), callback);
    }

    public void updateHomeCompanySwitch(PoiSelectParam param, boolean on, ResultCallback<HttpResultBase> callback) {
        AddressApiImpl.getInstance(context).batchUpdateHcInfoSync(param, on, new AddressRepositoryCallback() {
            @Override
            public void onSuccess(AddressResult2 result) {
                mainHandler.post(() -> callback.onSuccess(result));
            }

            @Override
            public void onFailure(IOException e) {
                mainHandler.post(() -> callback.onFailure(e));
            }
        });
    }

    public RpcCommon getCachedCommonAddresses(String uid) {
        String json = KeyValueStore.getInstance(context).getString(CACHE_PREFIX + uid, "");
        // Null when nothing is stored for the uid; otherwise the last cached answer, parsed back
        // with Gson.
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, RpcCommon.class);
    }
}
