/*
 * SolmeLioManager forwards each of these to a HomeCompanyChangedListener. onCompanyDeleted and
 * onCompanyCleared both arrive there as onCompanyCleared.
 */
package se0;

import com.sdk.poibase.model.RpcPoi;

/** Hears changes of the user's home and company addresses (on the main thread). */
public interface AddressListener {
    void onCompanyDeleted();

    void onCompanyUpdated(RpcPoi company);

    void onHomeUpdated(RpcPoi home);

    void onHomeAndCompanyUpdated(RpcPoi home, RpcPoi company);

    void onHomeCleared();

    void onCompanyCleared();
}
