/*
 * Static helpers for the address pages. One puts a chosen place into the home or company slot of
 * AddressStore for the current uid; the other picks the value recorded for how the page was
 * entered.
 */
package support;

import android.content.Context;

import com.didi.unifylogin.api.OneLoginFacade;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.common.RpcCommonPoi;

import se0.AddressStore;

/** Common address (home, company) helpers of the address pages. */
public class CommonAddressHelper {
    /** Keeps the signed-in user's home (type 1) or company (type 2) address in the address store. */
    public static void saveCommonAddress(Context context, int type, RpcCommonPoi poi) {
        String uid = OneLoginFacade.getStoreApi().getUid();
        // A type other than 1 or 2 saves nothing, though the uid is still read.
        if (type == 1) {
            AddressStore.saveHomePoi(context, uid, poi);
        } else if (type == 2) {
            AddressStore.saveCompanyPoi(context, uid, poi);
        }
    }

    /** The operation the page was entered with: how the map was chosen, else the param's query. */
    public static String getFirstEnterOperationParam(String mapChooseType, PoiSelectParam param) {
        if (mapChooseType != null) {
            return mapChooseType;
        }
        // Only a null mapChooseType falls through; an empty one is still returned.
        return param.query;
    }
}
