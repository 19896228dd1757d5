/*
 * Declares the operations for reading, updating and deleting a user's home and company addresses,
 * plus access to the change notifier and a callback-based batch sync. Update and delete calls
 * report success as a boolean.
 */
package se0;

import androidx.annotation.NonNull;

import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;

public interface AddressApi {

    boolean updateCompany(PoiSelectParam param, RpcPoi company);

    boolean updateHomeAndCompany(PoiSelectParam param, RpcPoi home, RpcPoi company);

    @NonNull
    AddressNotifier getNotifier();

    boolean deleteHomeAndCompany(PoiSelectParam param);

    boolean updateHome(PoiSelectParam param, RpcPoi home);

    @NonNull
    HomeAndCompany getHomeAndCompany(String PoiSelectParam);

    boolean deleteHome(PoiSelectParam param);

    void batchUpdateHcInfoSync(PoiSelectParam param, boolean isHcControlTemp, AddressRepositoryCallback callback);

    boolean deleteCompany(PoiSelectParam param);
}
