/*
 * Wraps a Navigator built from a map by NavigatorFactory and rebuilds it whenever the map's vendor
 * changes. Route points, locations and location info are passed on only while a navigator exists.
 * If creation throws, navigator becomes null and those calls quietly do nothing until a later
 * rebuild succeeds.
 */
package g0;

import b0.NavigatorFactory;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;
import com.didi.common.navigation.internal.navi.Navigator;

import java.util.List;

public class MapNavigationController {

    /*导航底层模块*/
    public Navigator navigator;

    public MapNavigationController(Map map) {
        initNavigator(map);
        // The navigator is built even for a null map, but the vendor listener is attached only to
        // a non-null one.
        if (map != null){
            // Each vendor change replaces navigator with a new instance. Route points and
            // locations given to the previous one are not copied over.
            map.addOnMapVendorChangeListener(new Map.OnMapVendorChangeListener() {
                @Override
                public void onMapVendorChanged(MapVendor targetMap) {
                    initNavigator(map);
                }
            });
        }
    }

    /**
     * Any Exception thrown by the factory leaves navigator null instead of keeping the old
     * instance.
     */
    public final void initNavigator(Map map) {
        try {
            navigator = NavigatorFactory.create(map);
        } catch (Exception exception) {
            navigator = null;
        }
    }

    public Navigator getNavigator(){
        return navigator;
    }

    /**
     * 设置导航的路线
     */
    public void setRoutePoints(List<LatLng> points) {
        if (navigator != null) {
            navigator.setRoutePoints(points);
        }
    }

    /**
     * 更新当前位置
     */
    public void updateLocation(LatLng location) {
        if (navigator != null) {
            navigator.updateLocation(location);
        }
    }

    /**
     * 地图模块透传给导航定位信息
     */
    public void setLocationInfo(LocationInfo locationInfo) {
        if (navigator != null) {
            navigator.setLocationInfo(locationInfo);
        }
    }
}
