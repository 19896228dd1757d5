/*
 * Adds the POIs, plus the update_time that send stores through AddressStore.setUpdateTime, to the
 * base errno/errmsg.
 */
package se0;

import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;

/** The address server's answer to a home/company request. */
public class AddressResult2 extends HttpResultBase {
    public RpcPoi home;
    public RpcPoi company;
    public int update_time;
}
