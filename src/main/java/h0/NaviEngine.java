/*
 * Declares what a caller can do with one engine. It can feed order route bytes and order
 * properties, register route callbacks, zoom to the route, show or hide the engine's drawing and
 * car marker, and read remaining distance, ETA and order stage. No behaviour lives here;
 * everything depends on the implementation bound to the map.
 */
package h0;

import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.CarMarker;
import com.didi.common.map.model.LatLng;

import java.util.List;
import java.util.Map;

import d0.NavLogger;
import f0.AttachRouteCallback;
import f0.RouteChangeCallback;
import f0.RoutePassPointInfoCallback;
import f0.RoutePersonalCallback;
import w.ZoomPointElement;

/** The navigation engine bound to one map, as b0.MapNaviBridge drives it (made by b0.NaviEngineFactory). */
public interface NaviEngine {
    void destroy();

    /**
     * Both forms take the same bytes. The second adds an encoded flag, and the first leaves that
     * choice to the implementation.
     */
    void setOrderRouteResponse(byte[] pbEncodedBytes);

    void setOrderRouteResponse(byte[] pbEncodedBytes, boolean encoded);

    byte[] getOrderRouteRequest();

    void setPsgBizType(int psgBizType);

    int getOrderRouteParseRet();

    void setNavigationLineMargin(int left, int top, int right, int bottom);

    /**
     * Three zoom forms: to given points, to the route itself, or to points paired with a
     * ZoomPointElement list. setAutoZoomToNaviRoute and isAutoZoomToNaviRoute switch and read
     * automatic zooming.
     */
    void zoomToNaviRoute(List<LatLng> pointList);

    void zoomToNaviRoute();

    void zoomToNaviRoute(List<LatLng> pointList, List<ZoomPointElement> list);

    void setAutoZoomToNaviRoute(boolean enable);

    boolean isAutoZoomToNaviRoute();

    void setProductId(String productId);

    void setRoutePassPointInfoCallback(RoutePassPointInfoCallback callback);

    void setGlobal(boolean enabled);

    void setRouteChangeCallback(RouteChangeCallback callback);

    /**
     * The four overloads share the first eight order fields. The longer ones add routeId, then
     * sessonId, then mmuMsg, so the shortest passes none of the three.
     */
    void setOrderProperty(String orderId, int phoneBizType, int recBizType, LatLng depPoint, LatLng desPoint, LatLng drvPoint, String token, long disDistance, String routeId, String sessonId);

    void setOrderProperty(String orderId, int phoneBizType, int recBizType, LatLng depPoint, LatLng desPoint, LatLng drvPoint, String token, long disDistance, String routeId, String sessonId, String mmuMsg);

    void setOrderProperty(String orderId, int phoneBizType, int recBizType, LatLng depPoint, LatLng desPoint, LatLng drvPoint, String token, long disDistance, String routeId);

    void setOrderProperty(String orderId, int phoneBizType, int recBizType, LatLng depPoint, LatLng desPoint, LatLng drvPoint, String token, long disDistance);

    void setRoutePersonalCallback(RoutePersonalCallback callback);

    long getCurrentRouteId();

    String getSubBubbleInfo();

    void onPause();

    void onResume();

    /**
     * show and hide switch the visibility that isShown reports.
     */
    void show();

    void hide();

    boolean isShown();

    void setCarAnimateDuration(int durationInMs);

    void setCarMarkerBitmap(BitmapDescriptor bitmapDescriptor);

    LatLng getCurrentDriverPosition();

    void setNavLogger(NavLogger navLogger);

    void setClientVersion(String clientVersion);

    void setGlobalOmegaHashMapParams(Map<String, Object> params);

    void setDebugUrls(boolean debugUrls);

    int getLeftDistance();

    int getLeftEta();

    int getOrderStage();

    void setZoomPoints(List<LatLng> pointList);

    void setZoomPointsElements(List<LatLng> pointList, List<ZoomPointElement> elementList);

    CarMarker getCarMarker();

    void setCountryId(String countryId);

    void setEraseHistoryTrack(boolean needErase);

    void setAttachRouteCallback(AttachRouteCallback callback);

    void setTrafficDownloaderEnabled(boolean enabled);
}
