package com.sdk.poibase;

import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.io.Serializable;

/** What a POI selection page or request is opened with. */
public class PoiSelectParam<T, U> implements Serializable {
    /** Asks the app who the signed-in user is. */
    public interface UserInfoCallback extends Serializable {
        String getUid();

        String getToken();
    }

    public UserInfoCallback getUserInfoCallback;
    /** 1 departure, 2 destination, 3 home, 4 company, ... */
    public int addressType;
    public int city_id;
    public String query;
    public RpcPoiBaseInfo currentAddress;
    public RpcPoiBaseInfo targetAddress;
    /** The page the departure confirm page was entered from, and its type (1 to 4 name fixed pages). */
    public String confirmEntrancePage;
    public int entranceDepartureConfirmPageType;
}
