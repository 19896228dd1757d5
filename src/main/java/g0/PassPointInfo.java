/*
 * Describes one stop on an order: a start, a destination or a pass point. Its coordinates are kept
 * both as lat/lng doubles and as a LatLng, along with a circle index, a radius and an address
 * name. equals and hashCode use the same nine fields, so two instances count as the same key in a
 * set or map only when every field matches. Because all fields are mutable, changing one after the
 * object is inserted into a hashed collection makes it impossible to find there.
 */
package g0;

import com.didi.common.map.model.LatLng;

import java.util.Objects;

/**
 * 订单-途径点信息实体
 */
public class PassPointInfo {
    /**
     * 站点类型-起点
     *
     */
    public static final int POINT_TYPE_START = 0;

    /**
     * 站点类型-终点
     *
     */
    public static final int POINT_TYPE_DESTINATION = 1;

    /**
     * 站点类型-途经点
     *
     */
    public static final int POINT_TYPE_PASS = 2;

    /**
     * 途经点-上车点
     */
    public static final int PASS_POINT_GET_ON_TYPE = 0;

    /**
     * 途经点-下车点
     */
    public static final int PASS_POINT_GET_OFF_TYPE = 1;

    /**
     * 途经点-司机位置类型
     */
    public static final int PASS_POINT_DRIVER_LOC_TYPE = 2;

    /**
     * -1 is also the default of circleIndex, so an untouched instance carries this value.
     */
    public static final int INVALID_VALUE = -1;

    /*订单id*/
    public long orderId;

    /*订单类型*/
    public int odType;

    /*站点类型 具体见POINT_TYPE*/
    public int pointType;

    /**
     * lat/lng and latLng have separate setters and nothing keeps them in step. Both pairs take
     * part in equals, so instances with the same doubles but different LatLng objects are unequal.
     */
    public double lat;
    public double lng;
    public LatLng latLng;

    /**
     * A circleIndex of -1 and a circleRadius of 0 are the values until the setters are called.
     */
    public int circleIndex = -1;
    public float circleRadius = 0f;
    public String pointAddressName;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PassPointInfo that = (PassPointInfo) o;
        // Double.compare and Float.compare treat NaN as equal to NaN and 0.0 as different from
        // -0.0. For example, lat 0.0 and lat -0.0 make two otherwise identical points unequal.
        // This matches the boxed hashing in hashCode.
        return orderId == that.orderId &&
                odType == that.odType &&
                pointType == that.pointType &&
                Double.compare(that.lat, lat) == 0 &&
                Double.compare(that.lng, lng) == 0 &&
                circleIndex == that.circleIndex &&
                Float.compare(that.circleRadius, circleRadius) == 0 &&
                Objects.equals(pointAddressName, that.pointAddressName) &&
                Objects.equals(latLng, that.latLng);
    }

    @Override
    public int hashCode() {
        // Must list exactly the fields equals compares, so that equal objects always produce the
        // same hash.
        return Objects.hash(orderId, odType, pointType, lat, lng, circleIndex, circleRadius, pointAddressName, latLng);
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setOdType(int odType) {
        this.odType = odType;
    }

    public int getCircleIndex() {
        return circleIndex;
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    public void setPointType(int pointType) {
        this.pointType = pointType;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public double getLng() {
        return lng;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public double getLat() {
        return lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getPointAddressName() {
        return pointAddressName;
    }

    public void setCircleIndex(int circleIndex) {
        this.circleIndex = circleIndex;
    }

    public void setCircleRadius(float circleRadius) {
        this.circleRadius = circleRadius;
    }

    public int getOdType() {
        return odType;
    }

    public int getPointType() {
        return pointType;
    }

    public void setPointAddressName(String pointAddressName) {
        this.pointAddressName = pointAddressName;
    }

    @Override
    public String toString() {
        // The printed label differs from the class name, and latLng is left out even though equals
        // uses it.
        return "DidiPassPointInfo{" +
                "orderId=" + orderId +
                ", odType=" + odType +
                ", pointType=" + pointType +
                ", lat=" + lat +
                ", lng=" + lng +
                ", circleIndex=" + circleIndex +
                ", circleRadius=" + circleRadius +
                ", pointAddressName='" + pointAddressName + '\'' +
                '}';
    }
}
