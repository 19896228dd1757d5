/*
 * Geographic helpers: the great-circle distance between two coordinates, exact and tolerance-based
 * point comparisons, and the default coordinate system per map vendor. CommonUtils.findMatchingPoi
 * relies on the tolerance comparison, while isSameLatLng and isNearbyPoi compare exactly.
 */
package solmelio;

import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;
import com.sdk.poibase.model.RpcPoi;

public class LatLngUtils {

    /**
     * 地球半径
     */
    public static double EARTH_RADIUS = 6370693.5;
    /**
     * 角度制度转化为弧度的因子
     */
    public static double DEG_TO_RAD = 0.01745329252;


    /**
     * 判断两个纬度和经度之间的距离
     * @param mLongiA A点经度
     * @param mLatiA A点纬度
     * @param mLongiB B点经度
     * @param mLatiB B点纬度
     * @return 返回B在A之间的距离
     */
    public static double calcDistance(
            double mLongiA,
            double mLatiA,
            double mLongiB,
            double mLatiB) {
        double distance;
        // Applies the spherical law of cosines in radians; note that the parameters take longitude
        // before latitude. For example, two equator points 0.001° of longitude apart give an angle
        // of 1.745e-5 rad and a distance of about 111.2 in EARTH_RADIUS units.
        mLatiA *= DEG_TO_RAD;
        mLatiB *= DEG_TO_RAD;
        double x =
                Math.sin(mLatiA) * Math.sin(mLatiB) +
                        Math.cos(mLatiA) * Math.cos(mLatiB) *
                                Math.cos(mLongiA * DEG_TO_RAD -
                                        mLongiB * DEG_TO_RAD);
        // Rounding can push x slightly outside [-1, 1] for identical or antipodal points, where
        // acos would return NaN; clamping keeps the result at 0 or π times the radius.
        x = x > 1 ? 1.0 : x;
        x = x < -1 ? -1 : x;
        distance = EARTH_RADIUS * Math.acos(x);
        return distance;
    }
    /**
     * @return 判断是否是相同的location
     */
    public static boolean isSameLatLng(LatLng a,LatLng b){
        if(a == null || b == null){
            return false;
        }
        return a.latitude == b.latitude && a.longitude == b.longitude;
    }

    /**
     * @return 判断是否是相近的location
     */
    public static boolean isNearbyLatLng(LatLng a,LatLng b){
        if(a ==null || b ==null){
            return false;
        }

        return isEqualWithinEpsilon(a.latitude,b.latitude) && isEqualWithinEpsilon(a.longitude, b.longitude);
    }
    /**
     * Declared with a float literal, so the value is the float nearest 1e-5 widened to double,
     * about 1.1 m of latitude.
     */
    private static final double EPSILON = 1e-5f;
    public static boolean isEqualWithinEpsilon(double a, double b) {
        return Math.abs(a-b) <= EPSILON;
    }
    /**
     * 地图默认坐标系
     */
    public static String getCoordSystem(MapVendor vendor) {
        return vendor == MapVendor.GOOGLE ? "wgs84" : "gcj02";
    }

    /**
     * 判断两个poi的位置是否相同
     */
    public static boolean isNearbyPoi(RpcPoi a, RpcPoi b) {
        // A POI failing isBaseInfoValid on either side gives false; valid POIs are then compared
        // exactly via isSameLatLng, not within EPSILON.
        if(a==null || !a.isBaseInfoValid()){
            return false;
        }
        if(b==null || !b.isBaseInfoValid()){
            return false;
        }
        return isSameLatLng(new LatLng(a.base_info.lat,a.base_info.lng),
                new LatLng(b.base_info.lat,b.base_info.lng));
    }
}
