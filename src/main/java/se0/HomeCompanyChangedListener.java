/*
 * The registry's forwarder maps each AddressListener event to one of these. A deleted company and
 * a cleared company both arrive as onCompanyCleared.
 */
package se0;

import com.sdk.poibase.model.RpcPoi;

/** Hears the user's home and company addresses change (through SolmeLioManager's registry). */
public interface HomeCompanyChangedListener {
    void onHomeChanged(RpcPoi homePoi);

    void onCompanyChanged(RpcPoi companyPoi);

    void onHomeCleared();

    void onCompanyCleared();

    void onHomeAndCompanyChanged(RpcPoi homePoi, RpcPoi companyPoi);

    void onHomeAndCompanyCleared();
}
