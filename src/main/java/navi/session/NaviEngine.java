/*
 * Declares the navigation engine contract: installing and refreshing routes, feeding data keyed by
 * route, location updates, listener and callback registration, and a start/stop lifecycle with
 * state queries. The interface holds no state, so behaviour and call ordering are up to each
 * implementation.
 */
package navi.session;

import androidx.annotation.NonNull;

import ba.NaviListener;

import com.didi.map.core.element.ReasonForUnreasonableRouteIconParam;

import i3.EngineResultListener;
import i3.NaviInfo;

import java.util.List;

/**
 * 导航引擎接口
 */
public interface NaviEngine {
    /**
    feed数据到引擎
     */
    void feedData(String file, byte[] data, long routeKey);
    /**
     * 切换道路类型
     */
    void SwitchToRoadType(int type, int segmentIndex);


    NaviInfo getNaviInfo();

    void setSource(String source);

    /**
     * Returns a boolean outcome, unlike refreshRoute, which returns an int status.
     */
    boolean applyRoute(navigation.route.NavRoute route, boolean isDegrade, int changeAlternativeReason);

    navigation.route.NavRoute getCurrentRoute();

    String getNaviContext();

    int getRecentlyPassedIndex();

    void setNaviListener(NaviListener listener);

    void setEngineCallback(com.didi.hawiinav.core.engine.car.EngineCallback callback);

    void clearCache();

    void setRouteCallback(com.didi.hawiinav.core.engine.car.RouteCallback callback);

    void setEnlargeEnabled(boolean state);

    void resetState();

    int refreshRoute(navigation.route.NavRoute route);

    List<ReasonForUnreasonableRouteIconParam> getUnreasonableRouteIcons(String arg);

    void sendCommand(int id, Object arg);

    void updateRoute(navigation.route.NavRoute route);

    boolean isRunning();

    v2.PassPoint getPassPoint(long index);

    void setCurrentRoute(navigation.route.NavRoute route);

    void startNavi(navigation.route.NavRoute route);

    void onLocationChanged(ba.NaviLocation fix, int matchType, String blackTile);

    void setRouteListener(EngineResultListener listener);

    void setCrossingEnlargePictureEnable(boolean state);

    void setNeedIncreasePlayPriority(boolean state);

    void setPassPointNavMode(int mode);

    void stopNavi();

    /**
     * Takes the same kind of long route key that feedData receives.
     */
    int getRouteIndex(long routeKey);

    void setListener(@NonNull navcallback.NaviEventListener listener);
}
