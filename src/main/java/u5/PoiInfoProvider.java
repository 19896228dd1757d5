/*
 * Exposes origin and destination POIs, a POI list and a POI id through four getters.
 */
package u5;

import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.util.List;

public interface PoiInfoProvider {

    RpcPoiBaseInfo getOriginPoi();

    List<RpcPoiBaseInfo> getPoiList();

    String getPoiId();

    RpcPoiBaseInfo getDestinationPoi();
}
