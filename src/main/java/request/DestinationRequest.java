/*
 * Read-only values the store queries for each request. The last method spells out java.util.Map
 * because Map here names the map type.
 */
package request;

import android.content.Context;

import com.didi.common.map.Map;
import com.sdk.poibase.model.RpcPoi;

/** What a departure page tells the departure store for its start-info request: the user, the product, the map and the trip's end. */
public interface DestinationRequest {
    Context getContext();

    Map getMap();

    int getProductId();

    String getAccKey();

    String getCallerId();

    String getToken();

    String getPassengerId();

    String getRequesterType();

    RpcPoi getDestPoi();

    String getOrderId();

    /** The POI service's parameters (headers of the requests). */
    java.util.Map<String, String> getServiceParam();
}
