/*
 * Carries a page's inputs as public fields that callers fill before opening it. It is
 * Serializable, so everything it holds, the callback and extendParam values included, must be
 * serializable too; clone gives a shallow copy.
 */
package com.sdk.poibase;

import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.io.Serializable;

/** What a POI selection page or request is opened with. */
public class PoiSelectParam<T, U> implements Serializable, Cloneable {
    /** Asks the app who the signed-in user is. */
    public interface UserInfoCallback extends Serializable {
        String getUid();

        String getToken();

        /** The user's phone; none unless the caller gives it. */
        default String getPhone() {
            return null;
        }
    }

    /**
     * Held in the param, so it is serialized with it; an implementation capturing non-serializable
     * state makes that throw NotSerializableException.
     */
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
    /** The place whose city the search runs in. */
    public RpcPoiBaseInfo searchTargetAddress;
    public PoiSelectPointPair startPoiAddressPair;
    public PoiSelectPointPair endPoiAddressPair;
    public boolean isShowCommonAddress;
    public boolean isShowLocation;
    public String entrancePageId;
    /** Who opened the page (tracked with the map page events). */
    public String callerId;
    public int productid;
    public String accKey;
    public int accessKeyId;
    /** The page offers the traffic report entry; the request is made abroad. */
    public boolean isDisplayTrafficReport;
    public boolean isGlobalRequest;
    /** The business the page serves, who asks (requester type), and the caller's extra parameters. */
    public int businessType;
    public String requesterType;
    /**
     * Any value that is not Serializable makes serializing the whole param throw.
     */
    public java.util.HashMap<String, Object> extendParam;

    public boolean hasValidEndPoi() {
        // True only with a pair whose place has base facts at a position other than (0, 0).
        return endPoiAddressPair != null && endPoiAddressPair.isValid();
    }

    @Override
    public PoiSelectParam<T, U> clone() {
        try {
            return (PoiSelectParam<T, U>) super.clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable while the class implements Cloneable.
            throw new AssertionError(e);
        }
    }
}
