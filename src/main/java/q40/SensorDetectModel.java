/*
 * Turns GPS samples into accelerations between consecutive samples and checks each full window of
 * them for a hard brake. The method is synchronized, so samples from several threads are taken one
 * at a time.
 */
package q40;

import ec0.GpsCache;
import ec0.GpsSample;
import fc0.SensorDetectConfig;
import gc0.PredictModel;
import p40.CheckerConfig;

import java.util.Arrays;
import java.util.List;

/**
 * The sensor risk model: keeps the last {@link SensorDetectConfig#SENSOR_DETECT_CACHE_GPS_NUM} GPS
 * samples in a {@link GpsCache} with the two strongest decelerations between them (m/s², negative);
 * when the cache is full and the second strongest reaches the braking acceleration of
 * {@link CheckerConfig#acc}, the samples are reported as a sudden brake. Then the cache starts over.
 */
public class SensorDetectModel implements PredictModel {
    public interface Listener {
        void onSuddenBrake(List<GpsSample> samples);
    }

    private final CheckerConfig config = new CheckerConfig();
    private final Listener listener;
    private GpsCache cache = new GpsCache();
    private GpsSample last;

    public SensorDetectModel(Listener listener) {
        this.listener = listener;
    }

    @Override
    public synchronized void onGpsData(GpsSample data) {
        // A sample whose timestamp is not later than the previous one still fills a slot but adds
        // no acceleration, which also avoids dividing by zero.
        if (last != null && data.timestamp > last.timestamp) {
            // Speeds 20 then 14 with timestamps 1000 apart give (14 - 20) * 1000 / 1000 = -6.
            float acc = (float) ((data.speed - last.speed) * 1000 / (data.timestamp - last.timestamp));
            if (acc < cache.extreme_acc) {
                cache.second_extreme_acc = cache.extreme_acc;
                cache.extreme_acc = acc;
            } else if (acc < cache.second_extreme_acc) {
                cache.second_extreme_acc = acc;
            }
        }
        cache.cacheGps[cache.dataIndex++] = data;
        last = data;
        if (cache.dataIndex == SensorDetectConfig.SENSOR_DETECT_CACHE_GPS_NUM) {
            // The test uses the second lowest value, so two separate drops must reach the
            // threshold. With config.acc at 4, a second lowest of -5 reports and -3 does not.
            if (cache.second_extreme_acc <= -config.acc) {
                listener.onSuddenBrake(Arrays.asList(cache.cacheGps));
            }
            // last is kept, so the first sample of the next window is still compared with the
            // final sample of this one.
            cache = new GpsCache();
        }
    }
}
