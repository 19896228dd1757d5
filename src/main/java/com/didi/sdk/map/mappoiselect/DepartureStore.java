/*
 * Holds one process-wide departure state that every caller reaches through getInstance. Each pick
 * through updateDeparture replaces the chosen address and params, and recommended picks are also
 * counted. setRecommendDepartures swaps in a server answer's list and fence. The getters read
 * these fields back.
 */
package com.didi.sdk.map.mappoiselect;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.mappoiselect.model.DepartureAddress;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The departure of the POI-select map: the chosen address, the recommended departures and the fence of the last
 * answer, and how often the pin was absorbed onto a recommended point.
 */
public class DepartureStore {
    private static final DepartureStore INSTANCE = new DepartureStore();

    public DepartureAddress departureAddress;
    /**
     * The list object is final and refilled in place, so a reference taken from
     * getRecommendDepartures sees each new answer.
     */
    public final List<RpcPoi> recommendDepartures = new ArrayList<>();
    public FenceInfo fenceInfo;
    /**
     * Starts true, and no method here changes it.
     */
    public boolean showAbsorb = true;
    public int absorbTimes;
    public Map<String, Object> params;

    public static DepartureStore getInstance() {
        return INSTANCE;
    }

    /** The departure becomes poi; a recommended point counts as one more absorb. */
    public void updateDeparture(RpcPoi poi, boolean includeRecommend, LatLng latLng, String callerId, boolean isRecommendPoi,
                                String scene, String source, String category, Map<String, Object> params) {
        departureAddress = new DepartureAddress(poi, latLng, isRecommendPoi, source);
        this.params = params;
        if (isRecommendPoi) {
            // Only recommended picks are counted, and no method here resets the count: three
            // updates, two of them recommended, leave 2.
            absorbTimes++;
        }
    }

    /** Keeps a server answer's recommended departures and fence. */
    public void setRecommendDepartures(List<RpcPoi> pois, FenceInfo fence) {
        recommendDepartures.clear();
        if (pois != null) {
            recommendDepartures.addAll(pois);
        }
        // The fence is replaced even when pois is null, which leaves an empty list and possibly a
        // null fence.
        fenceInfo = fence;
    }

    public DepartureAddress getDepartureAddress() {
        return departureAddress;
    }

    public List<RpcPoi> getRecommendDepartures() {
        return recommendDepartures;
    }

    public FenceInfo getFenceInfo() {
        return fenceInfo;
    }

    public boolean isShowAbsorb() {
        return showAbsorb;
    }

    public int getAbsorbTimes() {
        return absorbTimes;
    }
}
