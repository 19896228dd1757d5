/*
 * Static pass-through with no logic of its own: every argument goes unchanged to
 * AddressHelper.buildDragAddressResult, and its result is returned as is. The private constructor
 * stops instantiation.
 */
package searchsupport;

import android.content.Context;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.common.base.model.CommonAddressResult;
import com.sdk.poibase.model.RpcPoi;

import pd0.AddressHelper;

/** The address of a point the pin was left at, when the pin could not get one: pd0.AddressHelper builds it. */
public final class AddressFetcher {
    private AddressFetcher() {
    }

    public static CommonAddressResult fetchAddress(Context context, boolean isDrag, LatLng latLng, String op, RpcPoi sugRecPoi) {
        return AddressHelper.buildDragAddressResult(context, isDrag, latLng, op, sugRecPoi);
    }
}
