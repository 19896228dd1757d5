/*
 * Every boolean write goes through send, which posts, rejects a missing answer or a non-zero
 * errno, stores the server's update_time and tells the callback. Only after that does the caller
 * save or clear the POI in AddressStore, so the callback runs while the store still holds the old
 * address. batchUpdateHcInfo instead posts on a new thread and changes nothing locally.
 */
package se0;

import android.content.Context;

import com.sdk.poibase.PoiHttp;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.homecompany.param.BatchUpdateParam;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import te0.ResultCallback;

/**
 * The user's home and company: written to the address server (POI host), and on success kept in
 * AddressStore. The boolean writes run the request on the calling thread.
 */
public class AddressRepository {
    public static final String PATH_UPDATE = "/poiservice/homecompany/update";
    public static final String PATH_DELETE = "/poiservice/homecompany/delete";
    public static final String PATH_BATCH_UPDATE = "/poiservice/homecompany/batchupdate";
    public static AddressRepository instance;
    private final Context context;
    /**
     * Each batchUpdate starts its own thread, so the ResultCallback runs there and not on the
     * caller's thread. Only IOException becomes onFailure; any other exception escapes the thread
     * uncaught.
     */
    private final AddressBatchUpdater batchUpdater = (param, callback) -> new Thread(() -> {
        try {
            callback.onSuccess(PoiHttp.post(PATH_BATCH_UPDATE, param, HttpResultBase.class));
        } catch (IOException e) {
            callback.onFailure(e);
        }
    }).start();

    private AddressRepository(Context context) {
        // The application context is kept so that the process-wide instance does not hold an
        // activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized, so concurrent first calls create a single instance. Context arguments on later
     * calls are ignored.
     */
    public static synchronized AddressRepository getInstance(Context context) {
        if (instance == null) {
            instance = new AddressRepository(context);
        }
        return instance;
    }

    /**
     * Posts uid, type and both POIs, with a null POI put as null. A null result or a non-zero
     * errno becomes an IOException caught just below, so errno 5 reaches onFailure as "errno 5"
     * and null is returned. Only IOException is caught: a runtime exception reaches the caller
     * with no callback.
     */
    private AddressResult2 send(String path, PoiSelectParam param, RpcPoi home, RpcPoi company,
                                AddressRepositoryCallback callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("uid", param.getUserInfoCallback.getUid());
        body.put("type", param.addressType);
        body.put("home", home);
        body.put("company", company);
        try {
            AddressResult2 result = PoiHttp.post(path, body, AddressResult2.class);
            if (result == null || result.errno != 0) {
                throw new IOException("errno " + (result == null ? "none" : result.errno));
            }
            AddressStore.setUpdateTime(context, param.getUserInfoCallback.getUid(), result.update_time);
            if (callback != null) {
                callback.onSuccess(result);
            }
            return result;
        } catch (IOException e) {
            if (callback != null) {
                callback.onFailure(e);
            }
            return null;
        }
    }

    /** Sets the home (addressType 3) or the company (4). */
    public boolean updateAddress(PoiSelectParam param, RpcPoi poi, AddressRepositoryCallback callback) {
        // Only 3 means home; any other addressType, not just 4, is sent and stored as the company.
        boolean home = param.addressType == 3;
        if (send(PATH_UPDATE, param, home ? poi : null, home ? null : poi, callback) == null) {
            return false;
        }
        if (home) {
            AddressStore.saveHomePoi(context, param.getUserInfoCallback.getUid(), poi);
        } else {
            AddressStore.saveCompanyPoi(context, param.getUserInfoCallback.getUid(), poi);
        }
        return true;
    }

    /** Sets both; a null one is cleared. */
    public boolean updateHomeAndCompany(PoiSelectParam param, RpcPoi home, RpcPoi company,
                                        AddressRepositoryCallback callback) {
        if (send(PATH_UPDATE, param, home, company, callback) == null) {
            return false;
        }
        AddressStore.saveHomePoi(context, param.getUserInfoCallback.getUid(), home);
        AddressStore.saveCompanyPoi(context, param.getUserInfoCallback.getUid(), company);
        return true;
    }

    /** Deletes the home (addressType 3) or the company (4). */
    public boolean deleteAddress(PoiSelectParam param, AddressRepositoryCallback callback) {
        // Sends both POIs as null. As in updateAddress, only type 3 clears the home locally, and
        // anything else clears the company.
        if (send(PATH_DELETE, param, null, null, callback) == null) {
            return false;
        }
        if (param.addressType == 3) {
            AddressStore.clearHomePoi(context, param.getUserInfoCallback.getUid());
        } else {
            AddressStore.clearCompanyPoi(context, param.getUserInfoCallback.getUid());
        }
        return true;
    }

    /** The home and company kept for the user. */
    public HomeAndCompany getHomeAndCompany(String uid) {
        // Reads only AddressStore, with no server call, so it never waits on the network.
        HomeAndCompany hc = new HomeAndCompany();
        hc.home = AddressStore.getHomePoi(context, uid);
        hc.company = AddressStore.getCompanyPoi(context, uid);
        return hc;
    }

    /** Sends the home/company control switch in the background; the answer comes to the callback. */
    public void batchUpdateHcInfo(PoiSelectParam param, boolean switchOn, AddressRepositoryCallback callback) {
        BatchUpdateParam batch = new BatchUpdateParam();
        // A null param or a null getUserInfoCallback sends a null uid instead of throwing.
        batch.uid = param == null || param.getUserInfoCallback == null ? null : param.getUserInfoCallback.getUid();
        batch.hcControl = switchOn;
        // The callback runs on the batch thread, and a null callback drops the answer.
        batchUpdater.batchUpdate(batch, new ResultCallback<HttpResultBase>() {
            @Override
            public void onSuccess(HttpResultBase result) {
                if (callback == null) {
                    return;
                }
                if (result == null) {
                    callback.onFailure(new IOException("batch update not answered"));
                    return;
                }
                // Only errno and errmsg are copied, so home, company and update_time stay at their
                // defaults. A non-zero errno still goes to onSuccess here.
                AddressResult2 r = new AddressResult2();
                r.errno = result.errno;
                r.errmsg = result.errmsg;
                callback.onSuccess(r);
            }

            @Override
            public void onFailure(IOException e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });
    }
}
