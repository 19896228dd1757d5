/*
 * Wraps a navigation implementation obtained from NavigationFactory and forwards every call to it,
 * returning null, false or 0 when no implementation exists. Callbacks, logger, client version,
 * driver property, driver config and marker bitmaps are stored in fields as they are set. When the
 * map's vendor changes, a listener destroys the current implementation, creates a new one through
 * initNavi and replays those stored settings onto it. Calls not backed by a field, such as
 * margins, zoom points and retry count, are lost across that rebuild and must be issued again.
 */
package navigation;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.MapMarker;
import com.didi.common.navigation.data.DriverNavType;

import callback.GetLatestLocationListener;
import callback.NaviCallback;
import callback.RouteCallback;
import callback.SearchOffRouteCallback;

import element.MapElement;

import impl.NavigationImpl;

import logging.NavLogger;

import model.DriverProperty;
import model.NaviLocation;
import model.NaviRoute;

import java.util.ArrayList;
import java.util.List;

public class NavigationWrapper {
    /**
     * Null when factory creation failed, and replaced on each vendor change, so outside code that
     * keeps a reference may end up holding a destroyed instance.
     */
    public NavigationImpl naviImpl;

    // Settings kept so they can be applied again when the implementation is re-created
    private RouteCallback searchRouteCbk;
    private NaviCallback naviCallback;
    private SearchOffRouteCallback searchOffRouteCallback;
    private GetLatestLocationListener latestLocationListener;
    private NavLogger navLogger;
    private String clientVersion;
    private DriverProperty driverProperty;
    private BitmapDescriptor locationMarkerBitmap;
    private BitmapDescriptor carMarkerBitmap;
    /**
     * Boxed so that null means setDriverConfig was never called, which is what reapplySettings
     * checks.
     */
    private Boolean nextRoadNameShow;
    /**
     * Only replayed together with nextRoadNameShow, because that is the field whose null check
     * gates the replay.
     */
    private DriverNavType navChooseType;

    /**
     * initNavi runs even for a null map, but the vendor listener is only registered when a map
     * exists, so a null map means no rebuild ever happens.
     */
    public NavigationWrapper(Context context, Map map) {
        initNavi(context, map);
        if (map != null) {
            // Re-create the implementation when the map vendor changes
            map.addMapVendorListener(new Map.MapVendorListener() {
                @Override
                public void onMapVendorChanged(MapVendor mapVendor) {
                    // The old implementation is destroyed before it is replaced. Callbacks,
                    // logger, bitmaps and config set through this wrapper are applied to the new one.
                    if (naviImpl != null) {
                        // The old instance is released before the field is overwritten, because
                        // initNavi itself never destroys what it replaces.
                        naviImpl.destroy();
                    }
                    NavigationWrapper.reinitNavi(NavigationWrapper.this, context, map);
                    // Must follow reinitNavi so the settings reach the new instance; if creation
                    // failed, reapplySettings returns early and the stored values wait for the
                    // next rebuild.
                    reapplySettings();
                }
            });
        }
    }

    /**
     * Static entry point that just runs initNavi on the given wrapper.
     */
    public static void reinitNavi(NavigationWrapper wrapper, Context context, Map map) {
        wrapper.initNavi(context, map);
    }

    private void reapplySettings() {
        // Reads the field once so all the setters below target the same instance.
        NavigationImpl impl = naviImpl;
        if (impl == null) {
            return;
        }
        if (navLogger != null) impl.setNavLogger(navLogger);
        if (searchRouteCbk != null) impl.setSearchRouteCallbck(searchRouteCbk);
        if (naviCallback != null) impl.setNaviCallback(naviCallback);
        if (searchOffRouteCallback != null) impl.setSearchOffRouteCallback(searchOffRouteCallback);
        if (latestLocationListener != null) impl.setGetLatestLocationListener(latestLocationListener);
        if (clientVersion != null) impl.setClientVersion(clientVersion);
        if (driverProperty != null) impl.setDriverProperty(driverProperty);
        // Because setDriverConfig writes both fields together, a non-null flag means navChooseType
        // holds whatever was passed with it, which can itself be null.
        if (nextRoadNameShow != null) impl.setDriverConfig(nextRoadNameShow, navChooseType);
        if (locationMarkerBitmap != null) impl.setLocationMarkerBitmap(locationMarkerBitmap);
        if (carMarkerBitmap != null) impl.setCarMarkerBitmap(carMarkerBitmap);
    }

    /**
     * Catches only Exception, so Errors still propagate; on failure naviImpl becomes null and
     * every method below takes its fallback path.
     */
    public final void initNavi(Context context, Map map) {
        try {
            naviImpl = NavigationFactory.create(context, map);
        } catch (Exception e) {
            // Creation failed; every call becomes a no-op
            naviImpl = null;
        }
    }

    /**
     * Null without an implementation, as for getCarMarker and getReportCarPosition.
     */
    public LatLng getCarPosition() {
        if (naviImpl != null) {
            return naviImpl.getCarPosition();
        }
        return null;
    }

    /**
     * The value is stored before the null check, so a callback set while no implementation exists
     * is still applied on the next rebuild.
     */
    public void setSearchRouteCallback(RouteCallback searchRouteCbk) {
        this.searchRouteCbk = searchRouteCbk;
        if (naviImpl != null) {
            naviImpl.setSearchRouteCallbck(searchRouteCbk);
        }
    }

    /**
     * Synchronized methods lock on the wrapper, so start, stop, pause, resume and location or
     * status updates cannot interleave with each other; the unsynchronized setters and the vendor
     * listener do not take that lock.
     */
    public synchronized void resumeNavigation(NaviOptions naviOptions) {
        if (naviImpl != null) {
            naviImpl.resumeAfterNavigation(naviOptions);
        }
    }

    public void setLocationMarkerBitmap(BitmapDescriptor bitmap) {
        this.locationMarkerBitmap = bitmap;
        if (naviImpl != null) {
            naviImpl.setLocationMarkerBitmap(bitmap);
        }
    }

    public synchronized void pauseNavigation(NaviOptions naviOptions) {
        if (naviImpl != null) {
            naviImpl.pause4Navigation(naviOptions);
        }
    }

    public synchronized void startNavigation(String orderId, int bizType, int travelType) {
        if (naviImpl != null) {
            naviImpl.start(orderId, bizType, travelType);
        }
    }

    public synchronized void stopNavigation() {
        if (naviImpl != null) {
            naviImpl.stop();
        }
    }

    public void zoomToNaviRoute(List<LatLng> points, List<MapElement> routes) {
        if (naviImpl != null) {
            naviImpl.zoomToNaviRoute(points, routes);
        }
    }

    public void setDriverConfig(boolean isNextRoadNameShow, DriverNavType navChooseType) {
        this.nextRoadNameShow = isNextRoadNameShow;
        this.navChooseType = navChooseType;
        if (naviImpl != null) {
            naviImpl.setDriverConfig(isNextRoadNameShow, navChooseType);
        }
    }

    public void setNaviCallback(NaviCallback callback) {
        this.naviCallback = callback;
        if (naviImpl != null) {
            naviImpl.setNaviCallback(callback);
        }
    }

    /**
     * False when no implementation exists, so callers cannot tell a missing implementation from
     * failed option checks.
     */
    public synchronized boolean checkNaviRequiredOptions() {
        if (naviImpl != null) {
            return naviImpl.checkNaviRequriedOptions();
        }
        return false;
    }

    public void setClientVersion(String version) {
        this.clientVersion = version;
        if (naviImpl != null) {
            naviImpl.setClientVersion(version);
        }
    }

    public synchronized boolean isArriveDest() {
        if (naviImpl != null) {
            return naviImpl.isArriveDest();
        }
        return false;
    }

    /**
     * Leaves naviImpl assigned and the vendor listener registered, so a later vendor change still
     * destroys it again and builds a fresh instance.
     */
    public void destroy() {
        if (naviImpl != null) {
            naviImpl.destroy();
        }
    }

    public void zoomToNaviRoute(List<LatLng> points) {
        if (naviImpl != null) {
            naviImpl.zoomToNaviRoute(points);
        }
    }

    public boolean isMandatoryLocalNav() {
        if (naviImpl != null) {
            return naviImpl.IsMandatoryLocalNav();
        }
        return false;
    }

    /**
     * Not stored in a field, so the margins must be set again after a vendor change rebuilds the
     * implementation.
     */
    public void setNavigationLineMargin(int left, int right, int top, int bottom) {
        if (naviImpl != null) {
            naviImpl.setNavigationLineMargin(left, right, top, bottom);
        }
    }

    /**
     * Returns null without an implementation; callers must check for null before iterating.
     */
    public synchronized ArrayList<NaviRoute> startSctxNavi(NaviOptions options) {
        if (naviImpl != null) {
            return naviImpl.startSctxNavi(options);
        }
        return null;
    }

    public synchronized void onStatusUpdate(String postMsg, int bizType, String travelID) {
        if (naviImpl != null) {
            naviImpl.onStatusUpdate(postMsg, bizType, travelID);
        }
    }

    public synchronized void onLocationChanged(NaviLocation location, int locType, String bdmapLoc) {
        if (naviImpl != null) {
            naviImpl.onLocationChanged(location, locType, bdmapLoc);
        }
    }

    public void setMarkerOverlayVisible(boolean isVisible) {
        if (naviImpl != null) {
            naviImpl.setMarkerOvelayVisible(isVisible);
        }
    }

    public void setDriverProperty(DriverProperty driverProperty) {
        this.driverProperty = driverProperty;
        if (naviImpl != null) {
            naviImpl.setDriverProperty(driverProperty);
        }
    }

    /**
     * Returns 0 without an implementation, which reads the same as zero time remaining.
     */
    public int getRemainTime() {
        if (naviImpl != null) {
            return naviImpl.getRemainTime();
        }
        return 0;
    }

    public synchronized void setStartDestinationPosition(NaviLocation startPosition, LatLng endPoint) {
        if (naviImpl != null) {
            naviImpl.setStartDestinationPosition(startPosition, endPoint);
        }
    }

    /**
     * Not stored, so the retry count is not replayed after a rebuild.
     */
    public synchronized void setRetryCount(int count) {
        if (naviImpl != null) {
            naviImpl.setRetryCount(count);
        }
    }

    /**
     * A logger set here is applied again when the vendor change rebuilds the implementation.
     */
    public void setNavLogger(NavLogger logger) {
        this.navLogger = logger;
        //设置日志Logger
        if (naviImpl != null) {
            naviImpl.setNavLogger(logger);
        }
    }

    /**
     * Zoom points are passed through only; neither this nor setZoomPointsElements survives a
     * vendor change.
     */
    public void setZoomPoints(List<LatLng> points) {
        if (naviImpl != null) {
            naviImpl.setZoomPoints(points);
        }
    }

    public boolean isSctxStarted() {
        if (naviImpl != null) {
            return naviImpl.isSctxStarted();
        }
        return false;
    }

    public void setGetLatestLocationListener(GetLatestLocationListener listener) {
        this.latestLocationListener = listener;
        if (naviImpl != null) {
            naviImpl.setGetLatestLocationListener(listener);
        }
    }

    public void setZoomPointsElements(List<LatLng> points, List<MapElement> elements) {
        if (naviImpl != null) {
            naviImpl.setZoomPointsElements(points, elements);
        }
    }

    public synchronized void modifyDestination(NaviLocation startPoint, LatLng destination) {
        if (naviImpl != null) {
            naviImpl.modifyDestination(startPoint, destination);
        }
    }

    public void setSearchOffRouteCallback(SearchOffRouteCallback callback) {
        this.searchOffRouteCallback = callback;
        if (naviImpl != null) {
            naviImpl.setSearchOffRouteCallback(callback);
        }
    }

    public MapMarker getCarMarker() {
        if (naviImpl != null) {
            return naviImpl.getCarMarker();
        }
        return null;
    }

    public LatLng getReportCarPosition() {
        if (naviImpl != null) {
            return naviImpl.getReportCarPosition();
        }
        return null;
    }

    public void setTrafficIconPosition(int bizCode, String travelId, LatLng latLng) {
        if (naviImpl != null) {
            naviImpl.setTrafficIconPosition(bizCode, travelId, latLng);
        }
    }

    /**
     * Stored so the car marker image is applied again on the rebuilt implementation.
     */
    public void setCarMarkerBitmap(BitmapDescriptor bitmap) {
        this.carMarkerBitmap = bitmap;
        if (naviImpl != null) {
            naviImpl.setCarMarkerBitmap(bitmap);
        }
    }
}
