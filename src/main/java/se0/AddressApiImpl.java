/*
 * Validates caller input, forwards home and company address changes to a shared AddressRepository,
 * and broadcasts each successful change through this instance's AddressNotifier. Each update and
 * delete returns false without touching the repository when the param is null, its
 * getUserInfoCallback is null or that callback's uid is empty. Single-address calls first set
 * param.addressType (3 for home, 4 for company). Instances come from the lazily built singleton in
 * getInstance.
 */
package se0;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;

import pe0.LogUtil2;

public class AddressApiImpl implements AddressApi {
    public static final String TAG = "AddressApiImpl";
    /**
     * Singleton built by getInstance; read outside the lock on the fast path.
     */
    public static AddressApi instance;
    /**
     * Static, so it is shared by every instance and reassigned whenever the constructor runs.
     */
    public static AddressRepository repository;
    public final AddressNotifier notifier;
    public Context context;

    public AddressApiImpl(Context context) {
        // Keeps the application context rather than the caller's, so the long-lived singleton does
        // not hold a shorter-lived context.
        this.context = context.getApplicationContext();
        this.notifier = new AddressNotifier();
        repository = AddressRepository.getInstance(context);
    }

    public static AddressApi getInstance(Context context) {
        // The first check skips the lock once the instance exists. The second check stops two
        // threads that both saw null from each building one. The context of the first caller wins
        // and later contexts are ignored.
        if (instance == null) {
            synchronized (AddressApiImpl.class) {
                if (instance == null) {
                    instance = new AddressApiImpl(context);
                }
            }
        }
        return instance;
    }

    @Override
    public boolean updateCompany(PoiSelectParam param, RpcPoi company) {
        // An empty uid is rejected, so persistence is never attempted for an anonymous user.
        if (param == null || company == null || param.getUserInfoCallback == null
                || TextUtils.isEmpty(param.getUserInfoCallback.getUid())) {
            return false;
        }
        LogUtil2.info(TAG, TAG + " updateCompany param: " + param + " company: " + company);
        // Marks the request as the company address by mutating the caller's param before the
        // repository reads it.
        param.addressType = 4;
        boolean result = repository.updateAddress(param, company, null);
        // Listeners hear only about changes the repository reports as successful.
        if (result) {
            notifier.notifyCompanyUpdated(company);
        }
        return result;
    }

    @Override
    public boolean updateHomeAndCompany(PoiSelectParam param, RpcPoi home, RpcPoi company) {
        if (param == null || home == null || company == null || param.getUserInfoCallback == null
                || TextUtils.isEmpty(param.getUserInfoCallback.getUid())) {
            return false;
        }
        LogUtil2.info(TAG, TAG + " updateHomeAndCompany param: " + param + " home: " + home + " company: " + company);
        // The combined update leaves addressType as the caller set it.
        boolean result = repository.updateHomeAndCompany(param, home, company, null);
        if (result) {
            notifier.notifyHomeAndCompanyUpdated(home, company);
        }
        return result;
    }

    @NonNull
    @Override
    public AddressNotifier getNotifier() {
        return notifier;
    }

    @Override
    public boolean deleteHomeAndCompany(PoiSelectParam param) {
        if (param == null || param.getUserInfoCallback == null
                || TextUtils.isEmpty(param.getUserInfoCallback.getUid())) {
            return false;
        }
        LogUtil2.info(TAG, TAG + " deleteHomeAndCompany param: " + param);
        // Deleting both is done as a combined update with null home and company. Success fires
        // home-cleared and company-deleted, not company-cleared.
        boolean result = repository.updateHomeAndCompany(param, null, null, null);
        if (result) {
            notifier.notifyHomeCleared();
            notifier.notifyCompanyDeleted();
        }
        return result;
    }

    @Override
    public boolean updateHome(PoiSelectParam param, RpcPoi home) {
        if (param == null || home == null || param.getUserInfoCallback == null
                || TextUtils.isEmpty(param.getUserInfoCallback.getUid())) {
            return false;
        }
        LogUtil2.info(TAG, TAG + " updateHome param: " + param + " home: " + home);
        param.addressType = 3;
        boolean result = repository.updateAddress(param, home, null);
        if (result) {
            notifier.notifyHomeUpdated(home);
        }
        return result;
    }

    @NonNull
    @Override
    public HomeAndCompany getHomeAndCompany(String userInfoCallbackUid) {
        // Returns an empty object rather than null to keep the @NonNull contract. The repository
        // path relies on the repository to do the same.
        if (context == null) {
            return new HomeAndCompany();
        }
        if (TextUtils.isEmpty(userInfoCallbackUid)) {
            return new HomeAndCompany();
        }
        LogUtil2.info(TAG, "getHomeAndCompany userId: " + userInfoCallbackUid);
        return repository.getHomeAndCompany(userInfoCallbackUid);
    }

    @Override
    public boolean deleteHome(PoiSelectParam param) {
        if (param == null || param.getUserInfoCallback == null
                || TextUtils.isEmpty(param.getUserInfoCallback.getUid())) {
            return false;
        }
        LogUtil2.info(TAG, TAG + " deleteHome param: " + param);
        // Type 3 selects the home address. Success fires notifyHomeCleared, not a home-deleted
        // event.
        param.addressType = 3;
        boolean result = repository.deleteAddress(param, null);
        if (result) {
            notifier.notifyHomeCleared();
        }
        return result;
    }

    @Override
    public void batchUpdateHcInfoSync(PoiSelectParam param, boolean isHcControlTemp,
                              AddressRepositoryCallback callback) {
        // No input validation here: the param, even null, goes straight to the repository. The
        // result arrives only through the callback, and no listener is notified from this method.
        LogUtil2.info(TAG, TAG + " batchUpdateHcInfoSync param: " + param + " switchOn: " + isHcControlTemp);
        repository.batchUpdateHcInfo(param, isHcControlTemp, callback);
    }

    @Override
    public boolean deleteCompany(PoiSelectParam param) {
        if (param == null || param.getUserInfoCallback == null || TextUtils.isEmpty(
                param.getUserInfoCallback.getUid())) {
            return false;
        }
        LogUtil2.info(TAG, TAG + " deleteCompany param: " + param);
        // Type 4 selects the company address, matching updateCompany.
        param.addressType = 4;
        boolean result = repository.deleteAddress(param, null);
        if (result) {
            notifier.notifyCompanyDeleted();
        }
        return result;
    }
}
