/*
 * Holds the tracking thresholds and intervals in one shared instance that starts from built-in
 * defaults. syncConfig replaces them with parameters from a remote experiment, but only when the
 * feature toggle allows it and an experiment is attached; otherwise the current values stay.
 * isRenneTixEnabled reads the same toggle on every call, so the feature can switch on or off
 * without a resync.
 */
package rennetix;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

import log.Logger;

public class RenneTixConfig {
    public long analysisDurationSeconds = 10;
    public long uploadCacheDurationSeconds = 300;

    /**
     * LocationBuffer.add compares each sample's accuracy against this limit and discards samples
     * with a larger value. The speed fields below are in km/h and are compared with sample speeds
     * multiplied by 3.6.
     */
    public int locAccuracy = 25;
    public int speedMinKmh = 10;
    public int speedMaxKmh = 45;
    /**
     * A sample faster than this becomes an over-speed record, so with 30 km/h the cutoff is about
     * 8.33 m/s.
     */
    public int speedOverKmh = 30;

    public static final String KEY_TOGGLE = "tracks_safe_ride_toggle";
    public static final String KEY_ANALYSIS_DURATION = "analysis_duration_in_second";
    public static final String KEY_UPLOAD_CACHE_DURATION = "upload_cache_duration_in_second";
    public static final String KEY_LOC_ACCURACY = "loc_accuracy";
    public static final String KEY_SPEED_MIN_KMH = "speed_min_kmh";
    public static final String KEY_SPEED_MAX_KMH = "speed_max_kmh";
    public static final String KEY_SPEED_OVER_KMH = "speed_over_kmh";

    public static final String CONFIG_NAME = "RenneTixConfig";

    public static final RenneTixConfig INSTANCE = new RenneTixConfig();

    /**
     * The instance is created eagerly, so every caller gets the same object and sees values
     * written by syncConfig.
     */
    public static synchronized RenneTixConfig getInstance() {
        return INSTANCE;
    }

    public int getSpeedOverKmh() {
        return speedOverKmh;
    }

    public long getUploadCacheDurationSeconds() {
        return uploadCacheDurationSeconds;
    }

    public int getSpeedMinKmh() {
        return speedMinKmh;
    }

    public long getAnalysisDurationSeconds() {
        return analysisDurationSeconds;
    }

    public int getLocAccuracy() {
        return locAccuracy;
    }

    public int getSpeedMaxKmh() {
        return speedMaxKmh;
    }

    public boolean isRenneTixEnabled() {
        IToggle toggle = Apollo.getToggle(KEY_TOGGLE);
        return toggle != null && toggle.allow();
    }

    public void syncConfig() {
        Logger.log(CONFIG_NAME,"syncConfig", "Sync config...");
        IToggle toggle = Apollo.getToggle(KEY_TOGGLE);
        if (toggle != null && toggle.allow()) {
            IExperiment exp = toggle.getExperiment();
            if (exp != null) {
                Logger.log(CONFIG_NAME,"syncConfig","Load " + exp.toJsonObject());
                // Each fallback equals the field's initializer, so a key missing from the
                // experiment restores the default instead of keeping an earlier synced value.
                // intValue drops any fraction.
                analysisDurationSeconds = exp.getParam(KEY_ANALYSIS_DURATION, 10).intValue();
                uploadCacheDurationSeconds = exp.getParam(KEY_UPLOAD_CACHE_DURATION, 300).intValue();
                locAccuracy = exp.getParam(KEY_LOC_ACCURACY, 25).intValue();
                speedMinKmh = exp.getParam(KEY_SPEED_MIN_KMH, 10).intValue();
                speedMaxKmh = exp.getParam(KEY_SPEED_MAX_KMH, 45).intValue();
                speedOverKmh = exp.getParam(KEY_SPEED_OVER_KMH, 30).intValue();
            } else {
                Logger.log(CONFIG_NAME,"syncConfig","Config not exists.");
            }
        }
    }

}
