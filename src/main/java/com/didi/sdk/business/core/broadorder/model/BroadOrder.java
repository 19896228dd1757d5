/*
 * Plain order model filled by Gson from the push and from the pull answer; each BroadOrderI getter
 * returns its public field unchanged.
 */
package com.didi.sdk.business.core.broadorder.model;

import com.didi.sdk.business.core.broadorder.api.model.BroadOrderI;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

/** A broadcast order offered to the driver. */
public class BroadOrder implements BroadOrderI {
    public String oid;
    public String pushToken;
    public int pullType;
    public boolean isAssign;
    public int baseProductId;
    /**
     * Defaults to true, so the refuse button shows unless the data sets this to false.
     */
    public boolean canReject = true;
    public boolean isInvite;
    /** False once the driver picks the order by hand. */
    public boolean isAutoBroadOrder = true;
    /**
     * Returned by acceptOrder, which gives 0 instead when no order is passed.
     */
    public int orderType;
    /** The fee for one passenger. */
    public BigInteger price;
    /** The fee by number of passengers, for an order others can share. */
    public final Map<Integer, BigInteger> passengerPrices = new HashMap<>();

    @Override
    public String getOid() {
        return oid;
    }

    @Override
    public String getPushToken() {
        return pushToken;
    }

    @Override
    public int getPullType() {
        return pullType;
    }

    @Override
    public boolean isAssign() {
        return isAssign;
    }

    @Override
    public int getBaseProductId() {
        return baseProductId;
    }

    @Override
    public boolean canReject() {
        return canReject;
    }

    @Override
    public boolean isInvite() {
        return isInvite;
    }
}
