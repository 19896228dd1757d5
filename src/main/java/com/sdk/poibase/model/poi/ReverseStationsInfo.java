/*
 * Adds to errno and errmsg the lists of places near the located point, the start fence, the drag
 * border and the guide flag. getDefaultStartPoi picks one start place from the two main lists.
 */
package com.sdk.poibase.model.poi;

import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;

import java.util.List;

/** The POI server's answer for the stations (pick-up points) around a located place. */
public class ReverseStationsInfo extends HttpResultBase {
    public String searchId;
    public String language;
    public int cityId;
    public List<RpcPoi> stationList;
    public List<RpcPoi> startPointList;
    public List<RpcPoi> recStartPoints;
    public List<RpcPoi> recDestination;
    public List<RpcPoi> grayStartPoints;
    public FenceInfo startFenceInfo;
    public DragBorderInfo dragBorderInfo;
    public boolean isShowPassengerGuide;
    /**
     * Typed as Object, so their shape is whatever the parser builds; Gson, for one, gives maps and
     * lists.
     */
    public Object stationInfo;
    public Object stationInfoV2;
    public Object depatureRecCardInfor;

    /** The area the pin may be dragged in, around the order's start. */
    public static class DragBorderInfo {
        public RpcPoi centerPos;
    }

    public List<RpcPoi> getStationList() {
        return stationList;
    }

    public List<RpcPoi> getStartPointList() {
        return startPointList;
    }

    /** The first recommended start point, else the first station; null without either. */
    public RpcPoi getDefaultStartPoi() {
        // Example: startPointList empty and stationList [A, B] gives A; both null gives null;
        // recStartPoints is not consulted.
        if (startPointList != null && !startPointList.isEmpty()) {
            return startPointList.get(0);
        }
        return stationList != null && !stationList.isEmpty() ? stationList.get(0) : null;
    }
}
