/*
 * Wraps a NaviEngine built for one map and forwards order, route, zoom, car-marker and lifecycle
 * calls to it. The constructor builds the engine through NaviEngineFactory and then registers a
 * vendor listener on the map. When the vendor changes, the listener destroys the old engine and
 * builds a fresh one. Engine construction can fail and leave no engine, so every forwarding method
 * checks the engine field for null first: setters then do nothing and getters return a fixed
 * fallback. destroy unregisters the listener before destroying the engine.
 */
package b0;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.CarMarker;
import com.didi.common.map.model.LatLng;

import java.util.List;

import d0.NavLogger;
import f0.AttachRouteCallback;
import f0.RouteChangeCallback;
import f0.RoutePassPointInfoCallback;
import f0.RoutePersonalCallback;
import h0.NaviEngine;
import w.ZoomPointElement;

public class MapNaviBridge {
    /**
     * Null when the factory threw. Replaced on every vendor change, after the previous instance
     * has been destroyed.
     */
    public NaviEngine engine;
    public Map map;
    /**
     * Kept so destroy can remove the same listener instance that the constructor added.
     */
    public Map.MapVendorListener mapListener;

    public MapNaviBridge(Context context, Map map, String countryId) {
        this.map = map;
        // The engine is built before the listener below is registered.
        initEngine(context, map, countryId);
        // Recreate the engine whenever the map vendor changes
        mapListener = new Map.MapVendorListener() {
            @Override
            public void onMapVendorChanged(MapVendor mapVendor) {
                // Reads the map from the field rather than the constructor argument, and reuses
                // the countryId captured at construction; a later setCountryId call is not carried
                // over to the new engine. The previous engine is destroyed before it is replaced.
                if (engine != null) {
                    engine.destroy();
                }
                // The context comes from map.getContext(); the constructor's context argument is
                // not kept anywhere.
                initEngine(MapNaviBridge.this.map.getContext(), MapNaviBridge.this.map, countryId);
            }
        };
        // If map is null this call throws, so a constructed bridge always holds a non-null map and
        // listener.
        map.addMapVendorListener(mapListener);
    }

    /**
     * Final because the constructor calls it, and an override would run before a subclass's own
     * fields were set. It overwrites engine without destroying the previous one, so any caller
     * replacing an engine destroys it first, as the vendor listener does.
     */
    public final void initEngine(Context context, Map map, String countryId) {
        try {
            engine = NaviEngineFactory.createNaviEngine(context, map, countryId);
        } catch (Exception ex) {
            // Without an engine every call below does nothing
            engine = null;
        }
    }

    /**
     * Removing the listener first means a later vendor change cannot build a new engine for a
     * bridge that has already been torn down.
     */
    public void destroy() {
        if (map != null && mapListener != null) {
            map.removeMapVendorListener(mapListener);
        }

        if (engine != null) {
            engine.destroy();
        }

    }

    /**
     * Forwards to the engine's one-argument overload; the two-argument form below passes the
     * encoded flag through unchanged.
     */
    public void setOrderRouteResponse(byte[] pbEncodedBytes) {
        if (engine != null) {
            engine.setOrderRouteResponse(pbEncodedBytes);
        }
    }

    public void setOrderRouteResponse(byte[] pbEncodedBytes, boolean encoded) {
        if (engine == null) {
            return;
        }
        engine.setOrderRouteResponse(pbEncodedBytes, encoded);
    }

    public byte[] getOrderRouteRequest() {
        // Returns a new zero-length array rather than null when there is no engine, so callers can
        // read its length without a null check.
        return engine != null ? engine.getOrderRouteRequest() : new byte[0];
    }

    public void setPsgBizType(int psgBizType) {
        if (engine == null) {
            return;
        }
        engine.setPsgBizType(psgBizType);
    }

    public int getOrderRouteParseRet() {
        // Falls back to -1 when there is no engine, whereas the other int getters below fall back
        // to 0.
        return engine != null ? engine.getOrderRouteParseRet() : -1;
    }

    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
        if (engine != null) {
            engine.setNavigationLineMargin(left, top, right, bottom);
        }
    }

    public void zoomToNaviRoute(List<LatLng> pointList) {
        if (engine != null) {
            engine.zoomToNaviRoute(pointList);
        }
    }

    @Deprecated
    public void zoomToNaviRoute() {
        if (engine != null) {
            engine.zoomToNaviRoute();
        }
    }

    public void setAutoZoomToNaviRoute(boolean enable) {
        if (engine != null) {
            engine.setAutoZoomToNaviRoute(enable);
        }
    }

    public boolean isAutoZoomToNaviRoute() {
        // Falls back to true without an engine, while isShown falls back to false.
        return engine != null ? engine.isAutoZoomToNaviRoute() : true;
    }

    public void setProductId(String productId) {
        if (engine != null) {
            engine.setProductId(productId);
        }
    }

    public void setRoutePassPointInfoCallback(RoutePassPointInfoCallback callback) {
        if (engine != null) {
            engine.setRoutePassPointInfoCallback(callback);
        }
    }

    public void setGlobal(boolean enabled) {
        if (engine != null) {
            engine.setGlobal(enabled);
        }
    }

    public void setRouteChangeCallback(RouteChangeCallback callback) {
        if (engine != null) {
            engine.setRouteChangeCallback(callback);
        }
    }

    /**
     * The four setOrderProperty overloads take 8, 9, 10 and 11 arguments. Each forwards every
     * argument, in order, to the engine overload of the same arity, and no defaults are filled in
     * here.
     */
    public void setOrderProperty(String orderId, int phoneBizType, int recBizType, LatLng depPoint, LatLng desPoint, LatLng drvPoing, String token, long disDistance, String routeId, String sessonId) {
        if (engine != null) {
            engine.setOrderProperty(orderId, phoneBizType, recBizType, depPoint, desPoint, drvPoing, token, disDistance, routeId, sessonId);
        }
    }

    public void setOrderProperty(String orderId, int phoneBizType, int recBizType, LatLng depPoint, LatLng desPoint, LatLng drvPoint, String token, long disDistance, String routeId, String sessonId, String mmuMsg) {
        if (engine != null) {
            engine.setOrderProperty(orderId, phoneBizType, recBizType, depPoint, desPoint, drvPoint, token, disDistance, routeId, sessonId, mmuMsg);
        }
    }

    public void setOrderProperty(String orderId, int phoneBizType, int recBizType, LatLng depPoint, LatLng desPoint, LatLng drvPoint, String token, long disDistace, String routeId) {
        if (engine != null) {
            engine.setOrderProperty(orderId, phoneBizType, recBizType, depPoint, desPoint, drvPoint, token, disDistace, routeId);
        }
    }

    public void setOrderProperty(String orderId, int phoneBizType, int recBizType, LatLng depPoint, LatLng desPoint, LatLng drvPoint, String token, long disDistace) {
        if (engine != null) {
            engine.setOrderProperty(orderId, phoneBizType, recBizType, depPoint, desPoint, drvPoint, token, disDistace);
        }
    }

    public void setRoutePersonalCallback(RoutePersonalCallback callback) {
        if (engine == null) {
            return;
        }
        engine.setRoutePersonalCallback(callback);
    }

    public long getCurrentRouteId() {
        // Returns 0L when there is no engine.
        return engine != null ? engine.getCurrentRouteId() : 0L;
    }

    public String getSubBubbleInfo() {
        return engine != null ? engine.getSubBubbleInfo() : "";
    }

    public void onPause() {
        if (engine != null) {
            engine.onPause();
        }
    }

    public void onResume() {
        if (engine != null) {
            engine.onResume();
        }
    }

    public void show() {
        if (engine != null) {
            engine.show();
        }
    }

    public void hide() {
        if (engine != null) {
            engine.hide();
        }
    }

    public boolean isShown() {
        return engine != null ? engine.isShown() : false;
    }

    public void setCarAnimateDuration(int durationInMs) {
        if (engine != null) {
            engine.setCarAnimateDuration(durationInMs);
        }
    }

    public void setCarMarkerBitmap(BitmapDescriptor bitmapDescriptor) {
        if (engine != null) {
            engine.setCarMarkerBitmap(bitmapDescriptor);
        }
    }

    public LatLng getCurrentDriverPosition() {
        // Returns null both when there is no engine and whenever the engine returns null, so
        // callers need a null check either way.
        return engine != null ? engine.getCurrentDriverPosition() : null;
    }

    public void setNavLogger(NavLogger navLogger) {
        if (engine != null) {
            engine.setNavLogger(navLogger);
        }
    }

    public void setClientVersion(String clientVersion) {
        if (engine == null) {
            return;
        }
        engine.setClientVersion(clientVersion);
    }

    /**
     * The type is written as java.util.Map because Map in this file names the imported map class.
     * The call goes to the engine's setGlobalOmegaHashMapParams.
     */
    public void setGlobalOmegaParams(java.util.Map<String, Object> params) {
        if (engine != null) {
            engine.setGlobalOmegaHashMapParams(params);
        }
    }

    public void setDebugUrls(boolean debugUrls) {
        if (engine == null) {
            return;
        }
        engine.setDebugUrls(debugUrls);
    }

    /**
     * Distance, ETA and order stage all read 0 without an engine, so a 0 from these getters does
     * not by itself show that an engine exists.
     */
    public int getLeftDistance() {
        return engine != null ? engine.getLeftDistance() : 0;
    }

    public int getLeftEta() {
        return engine != null ? engine.getLeftEta() : 0;
    }

    public int getOrderStage() {
        return engine != null ? engine.getOrderStage() : 0;
    }


    public void setZoomPoints(List<LatLng> pointList) {
        if (engine != null) {
            engine.setZoomPoints(pointList);
        }
    }

    /**
     * The point list and the element list are handed to the engine together, as given.
     */
    public void setZoomPointsElements(List<LatLng> pointList, List<ZoomPointElement> elementList) {
        if (engine != null) {
            engine.setZoomPointsElements(pointList, elementList);
        }
    }

    public void zoomToNaviRoute(List<LatLng> pointList, List<ZoomPointElement> list) {
        if (engine != null) {
            engine.zoomToNaviRoute(pointList, list);
        }
    }

    /**
     * Returns null without an engine, as getCurrentDriverPosition does.
     */
    public CarMarker getCarMarker() {
        return engine != null ? engine.getCarMarker() : null;
    }

    public void setCountryId(String countryId) {
        if (engine != null) {
            engine.setCountryId(countryId);
        }
    }

    public void setEraseHistoryTrack(boolean needErase) {
        if (engine != null) {
            engine.setEraseHistoryTrack(needErase);
        }
    }

    public void setAttachRouteCallback(AttachRouteCallback callback) {
        if (engine != null) {
            engine.setAttachRouteCallback(callback);
        }
    }

    /**
     * Like every setter here, this applies only to the current engine. A vendor change builds the
     * replacement from context, map and countryId alone, so this value and the other settings and
     * callbacks set through the bridge are not reapplied to it.
     */
    public void setTrafficDownloaderEnabled(boolean enabled) {
        if (engine != null) {
            engine.setTrafficDownloaderEnabled(enabled);
        }
    }
}
