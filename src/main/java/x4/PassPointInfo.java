/*
 * Describes one route point of an order as a mutable record whose public fields also have getters
 * and setters. The constants give the values for odType and pointType.
 */
package x4;

public class PassPointInfo {
    /**
     * Each field below starts at -1 to match this marker until a setter or a direct write changes
     * it.
     */
    public static final int INVALID_VALUE = -1;

    public static final int PASS_POINT_GET_ON_TYPE = 0;       //经停点--上车
    public static final int PASS_POINT_GET_OFF_TYPE = 1;      //经停点--下车
    public static final int PASS_POINT_DRIVER_LOC_TYPE = 2;   //中途点--司机位置

    /**
     * These point-type codes reuse 0 and 1 from the pass-point codes above, so the number alone
     * does not tell which set it came from.
     */
    public static final int POINT_TYPE_START = 0;

    public static final int POINT_TYPE_DESTINATION = 1;
    public static final int POINT_TYPE_PASS = 2;


    /**
     * The fields are public, so a write that bypasses the setters is also possible and is not
     * checked against the constants.
     */
    public long orderId = -1;
    public int odType = -1;

    public int pointType = -1;

    public double lat = -1;
    public double lng = -1;



    /**
     * 经停点经度
     * @param lng
     */
    public void setLng(double lng) {
        this.lng = lng;
    }

    /**
     * 经停点经度
     * @return
     */
    public double getLng() {
        return lng;
    }

    /**
     * OD类型
     * @return
     */
    public int getOdType() {
        return odType;
    }

    /**
     * pointtype
     * @param pointType
     */
    public void setPointType(int pointType) {
        this.pointType = pointType;
    }

    /**
     * pointtype
     * @return
     */
    public int getPointType() {
        return pointType;
    }

    /**
     * 经停点纬度
     * @return
     */
    public double getLat() {
        return lat;
    }

    /**
     * 订单ID
     * @return
     */
    public long getOrderId() {
        return orderId;
    }

    /**
     * OD类型
     * @param odType
     */
    public void setOdType(int odType) {
        this.odType = odType;
    }

    /**
     * 经停点纬度
     * @param lat
     */
    public void setLat(double lat) {
        this.lat = lat;
    }

    /**
     * 订单ID
     * @param orderId
     */
    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    @Override
    public String toString() {
        // Prints every field, including the -1 defaults, so a log line such as orderId=-1 shows a
        // field that was never set.
        return "PassPointInfo{" +
                "orderId=" + orderId +
                ", odType=" + odType +
                ", pointType=" + pointType +
                ", lat=" + lat +
                ", lng=" + lng +
                '}';
    }
}
