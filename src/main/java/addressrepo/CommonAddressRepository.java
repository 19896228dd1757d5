/*
 * One process-wide instance holding the application context runs all network and store work on a
 * single background thread, so fetches and updates run one at a time in the order asked.
 * fetchCommonAddress posts the uid to PATH_FETCH, stores home and company through AddressStore and
 * then reports; updateCommonAddress hands the change to AddressRepository. Answers reach callbacks
 * through the main-looper handler. getCommonAddress reads synchronously from AddressRepository and
 * builds the list with the type codes.
 */
package addressrepo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sdk.address.util.PoiConverter;
import com.sdk.poibase.PoiHttp;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.common.RpcCommonPoi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import se0.AddressRepository;
import se0.AddressRepositoryCallback;
import se0.AddressResult2;
import se0.AddressStore;
import se0.HomeAndCompany;

/**
 * The user's common addresses (home 3, company 4) for the POI screens, on the home/company repository and store:
 * fetched from and updated on the POI host off the main thread, the answer told on the main thread.
 */
public class CommonAddressRepository {
    public static final String PATH_FETCH = "/poiservice/homecompany/get";
    private static CommonAddressRepository instance;
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    private CommonAddressRepository(Context context) {
        // Keeping the application context instead of the given one lets the singleton outlive an
        // activity without holding it.
        this.context = context.getApplicationContext();
    }

    public static synchronized CommonAddressRepository getInstance(Context context) {
        if (instance == null) {
            // Only the first caller's context is used; contexts passed later are ignored.
            instance = new CommonAddressRepository(context);
        }
        return instance;
    }

    /** Asks the user's home and company and keeps them. */
    public void fetchCommonAddress(PoiSelectParam param, AddressRepositoryCallback callback) {
        // Without a user-info callback the uid is null, and the request goes out with a null uid.
        String uid = param.getUserInfoCallback == null ? null : param.getUserInfoCallback.getUid();
        Map<String, Object> body = new HashMap<>();
        body.put("uid", uid);
        EXECUTOR.execute(() -> {
            try {
                AddressResult2 result = PoiHttp.post(PATH_FETCH, body, AddressResult2.class);
                // A missing result or a nonzero errno becomes an IOException, so it takes the same
                // failure path as a network error: errno 5 reports "errno 5", and no result
                // reports "errno none".
                if (result == null || result.errno != 0) {
                    throw new IOException("errno " + (result == null ? "none" : result.errno));
                }
                // Home and company are stored before success is posted, so a callback reading the
                // store sees the new values.
                AddressStore.saveHomePoi(context, uid, result.home);
                AddressStore.saveCompanyPoi(context, uid, result.company);
                main.post(() -> callback.onSuccess(result));
            } catch (IOException e) {
                main.post(() -> callback.onFailure(e));
            }
        });
    }

    /** The kept home and company as common addresses. */
    public RpcCommon getCommonAddress(String uid) {
        HomeAndCompany hc = AddressRepository.getInstance(context).getHomeAndCompany(uid);
        RpcCommon common = new RpcCommon();
        common.commonAddresses = new ArrayList<>();
        // A place the converter turns into null is left out, so the list holds zero, one or two
        // entries.
        add(common, hc.home, 3);
        add(common, hc.company, 4);
        return common;
    }

    private static void add(RpcCommon common, RpcPoi poi, int type) {
        RpcCommonPoi p = PoiConverter.toRpcCommonPoi(poi);
        if (p != null) {
            p.type = type;
            common.commonAddresses.add(p);
        }
    }

    /** Sets the home or company of param.addressType. */
    public void updateCommonAddress(PoiSelectParam param, RpcPoi poi, AddressRepositoryCallback callback) {
        // updateAddress runs on the executor thread, and its answers are posted again to the main
        // thread whatever thread they arrive on.
        EXECUTOR.execute(() -> AddressRepository.getInstance(context).updateAddress(param, poi, new AddressRepositoryCallback() {
            @Override
            public void onSuccess(AddressResult2 result) {
                main.post(() -> callback.onSuccess(result));
            }

            @Override
            public void onFailure(IOException e) {
                main.post(() -> callback.onFailure(e));
            }
        }));
    }
}
