/*
 * onSuccess carries the found place; onFail carries nothing about the cause.
 */
package poicallback;

import com.sdk.poibase.model.RpcPoi;

/** Told the first place found at a coordinate, or that none was found. */
public interface ReverseGeoCallback {
    void onSuccess(RpcPoi poi);

    void onFail();
}
