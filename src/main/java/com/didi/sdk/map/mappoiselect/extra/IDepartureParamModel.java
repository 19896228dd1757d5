/*
 * Supplies what a departure controller needs from its page. Implementers must provide every
 * abstract getter, while the caller id and the scene parameters default to null.
 */
package com.didi.sdk.map.mappoiselect.extra;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.sdk.map.mappoiselect.DepartureType;
import com.sdk.poibase.model.RpcPoi;

/** What a departure controller is told by its page: the map, the user, the trip's ends and the product. */
public interface IDepartureParamModel {
    Context getContext();

    String getPhone();

    String getToken();

    String getPassengerId();

    DepartureType getDepartureType();

    boolean needAbsorb();

    RpcPoi getStartPoi();

    RpcPoi getEndPoi();

    String getMapSdkType();

    /**
     * Map here is the map SDK's type, which is why getSceneParams spells out java.util.Map.
     */
    Map getMap();

    long getCurrentTime();

    String getAccKey();

    int getAccessKeyId();

    int getProductId();

    boolean isGlobalRequest();

    default String getCallerId() {
        return null;
    }

    /** The page's scene parameters, sent with each departure change. */
    default java.util.Map<String, Object> getSceneParams() {
        // DepartureParamsHelper.build accepts this null and starts from an empty map.
        return null;
    }
}
