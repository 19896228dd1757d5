/*
 * Gives each instance a fixed array of preallocated GpsSample objects, so no slot is null, with
 * dataIndex and both extreme values starting at zero.
 */
package ec0;

import fc0.SensorDetectConfig;

public class GpsCache {
    public GpsSample[] cacheGps = new GpsSample[SensorDetectConfig.SENSOR_DETECT_CACHE_GPS_NUM];
    public int dataIndex;
    public float extreme_acc;
    public float second_extreme_acc;
    public GpsCache() {
        for(int i = 0; i<SensorDetectConfig.SENSOR_DETECT_CACHE_GPS_NUM; i++) {
            cacheGps[i] = new GpsSample();
        }
        dataIndex = 0;
        extreme_acc = 0;
        second_extreme_acc = 0;
    }
}
