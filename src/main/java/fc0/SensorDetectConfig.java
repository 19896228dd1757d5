package fc0;

/** Settings of the sensor risk detection: how many GPS samples its cache holds. */
public final class SensorDetectConfig {
    public static final int SENSOR_DETECT_CACHE_GPS_NUM = 10;

    private SensorDetectConfig() {
    }
}
