package tr;

public final class LocationInfo {
    public double latitude;
    public double longtitude;
    public float bearing; // 方位
    public float speed; // 速度。
    public long time; // 时间
    public double altitude; // 海拔
    /**
     * Here the coordinate type is an int, unlike the string in TypedLatLng.
     */
    public int coordinateType; // 地图坐标系
    public float accuracy; // 精度
    public String provider; // 定位SDK Provider
}
