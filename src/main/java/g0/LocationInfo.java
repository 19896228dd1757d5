/*
 * Plain holder for one location fix. Every field defaults to zero except direction, which is -1,
 * provider, which is an empty string, and isCache, which is false.
 */
package g0;

public class LocationInfo {
    /**
     * 纬度
     */
    public double latitude = 0;
    /**
     * 经度
     */
    public double longitude = 0;
    /**
     * 海拔
     */
    public double altitude = 0;
    /**
     * 精度
     */
    public int accuracy = 0;
    /**
     * 方向角
     */
    public float direction = -1;
    /**
     * 速度
     */
    public float velocity = (float) 0.0;
    /**
     * 定位时间戳
     */
    public long time = 0;
    /**
     * 位置信息提供源
     */
    public String provider = "";
    /**
     * 是否是缓存
     */
    public boolean isCache = false;

    /**
     * 本地时间
     */
    public long localTime = 0;

}
