/*
 * Declares a route-guidance engine: per-route queries chosen by a long routeId, route planning and
 * segment editing, raw GPS and push-data input, and voice, display and mode settings. Nearly every
 * method is declared again with the same signature in NaviEngine, which does not extend this
 * interface, so a change to a shared signature has to be made in both. The six declarations from
 * fillRouteIndexes onward appear only here.
 */
package i3;

import com.didi.hawiinav.core.enlarge.EnlargePictureLoader;
import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.hawiinav.swig.RGTemporaryVoiceTypeEnum;
import com.didi.hawiinav.swig.RGTemporaryVoice_t;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.RouteTagKey;
import com.didi.navi.outer.json.RouteSegmentData;

import java.util.List;

import a3.RouteModels;
import aa.RemainTrafficInfo;
import ba.NaviInfo;
import navigation.route.IRoute;
import x9.MatchedRouteInfo;

public interface GuidanceEngine {
    List<RouteModels.TrafficEvent> getTrafficEvents(long routeId);

    void closeCurrentMJO();

    RoutePlanDescriptor getRouteState(long routeId);

    int getRouteProgress(long routeId);

    long getNaviId();

    List<Long> getAllRouteIds();

    MatchedRouteInfo getMatchedRouteInfo();

    String getNGVoiceContent(int type);

    RemainTrafficInfo getRemainTrafficInfo(int index);

    float getTurnDistancePercent();

    List<RoutePlanDescriptor> getRouteStates();

    void updateRouteParams(LatLng from, LatLng to, int mode, double value, int[] params);

    String getRouteVersion(long routeId);

    void setRouteTagKeys(long routeId, List<RouteTagKey> tagKeys);

    void setRouteSegments(List<RouteSegmentData.Segment> segments);

    String getRouteCity(long routeId);

    int getEngineMode();

    RGGPSPoint_t getRouteGpsPoint(long routeId);

    void setFastMode(boolean enabled);

    void setRouteEnabled(boolean enabled);

    boolean isEngineReady();

    EnlargePictureLoader.EnlargePicture getEnlargePicture(String key, boolean flag);

    void stopRouteMonitor();

    String getRouteName(long routeId);

    int getRouteSpeedLimit(long routeId);

    String getRouteDetailText(long routeId);

    long getNaviSessionId();

    void resetRoute();

    int getRouteFlagCode(long routeId);

    List<RouteModels.RouteStep> getRouteStepList(long routeId);

    int getRouteDistance(LatLng from, LatLng to);

    void setTrafficEvents(long routeId, List<TrafficEventRoutePoint> points);

    String getRouteDescription(long routeId);

    RouteModels.EndpointInfo getRouteStartInfo();

    int getRouteSegmentIndex(long routeId, int index);

    void updateRouteOptions(long routeId, boolean primary, boolean secondary);

    void setHighwayPreferred(boolean preferred);

    boolean isRouteValid();

    RouteModels.PlanResult planRoute(LatLng first, LatLng second, LatLng third, LatLng fourth);

    List<LatLng> getRouteLatLngs();

    void setRouteMode(int mode);

    RouteModels.ProgressInfo getRouteProgressInfo();

    /**
     * Describes each end of the segment by a shape index, an offset and a point, the same triple
     * layout that NaviEngine's computeDistance takes for its two places.
     */
    void updateRouteSegment(int startIndex, double startOffset, LatLng startPoint, int endIndex, double endOffset, LatLng endPoint, int[] params);

    void switchRouteAt(IRoute route, int index);

    void setVoiceGuideLevel(int level);

    RouteModels.DetailInfo getRouteDetailInfo(long routeId);

    String getVersionName();

    boolean hasRouteCache(long routeId);

    int getRouteSpeedScale(int speed);

    RouteModels.EndpointInfo getRouteEndInfo();

    long getNaviTime();

    /**
     * Java passes the two int arrays by reference, so an implementation can write into results for
     * the caller to read beside the int it returns.
     */
    int queryRoadSegment(long routeId, int index, int[] values, int[] results);

    NaviInfo.LaneInfo getLaneInfo(long routeId);

    String getNavTip();

    int getTurnType(int index);

    void navPushData(int type, String data);

    /**
     * Takes raw bytes with an offset, a length and a type code rather than a parsed location.
     */
    void feedGpsData(byte[] data, int offset, int length, int type);

    int getRemainDistance(long routeId);

    boolean playMannalVoice();

    long getRouteBeginTime(long routeId);

    int getRouteLength(long routeId);

    String getEngineStatus();

    void sendActionToNG(int action);

    boolean setDayNight(boolean night);

    void setDynamicRouteState(boolean state);

    void setMp3PkgDirName(String dirName);

    void setNGVoicePlayMode(int mode);

    void setSimTickCountCallBack(boolean enable);

    void setTrafficDialogState(long routeId, boolean showing);

    void setVoiceAssistantState(int state);

    void simTickCountIncrease();

    /**
     * Returns nothing, so any indexes it produces come back through the int array that the caller
     * allocates and sizes.
     */
    void fillRouteIndexes(long routeId, int[] indexes);

    /**
     * This method, hasTemporaryVoice and the level, priority and type setters below have no
     * counterpart in NaviEngine.
     */
    void playTemporaryVoice(RGTemporaryVoice_t voice);

    boolean hasTemporaryVoice(long routeId, int type);

    void setTemporaryVoiceLevel(int level);

    void setVoicePriority(int priority);

    void setTemporaryVoiceType(RGTemporaryVoiceTypeEnum type);
}
