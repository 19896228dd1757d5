/*
 * Plain holder that getHomeAndCompany fills straight from AddressStore.
 */
package se0;

import com.sdk.poibase.model.RpcPoi;

/** The user's stored home and company; either may be null. */
public class HomeAndCompany {
    public RpcPoi home;
    public RpcPoi company;
}
