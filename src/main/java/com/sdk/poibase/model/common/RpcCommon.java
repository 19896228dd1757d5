/*
 * Adds the address list and the switch to errno and errmsg; the switch is 0 when not set.
 */
package com.sdk.poibase.model.common;

import com.sdk.poibase.model.HttpResultBase;

import java.util.ArrayList;

/** The user's common addresses and whether home/company are shown (homeCompanySwitch 1). */
public class RpcCommon extends HttpResultBase {
    public ArrayList<RpcCommonPoi> commonAddresses;
    public int homeCompanySwitch;
}
