/*
 * Turns app toggles into the location SDK's settings. Every getter reads Apollo afresh and builds
 * a new result, so an updated toggle set shows on the next call. When a toggle is off or unknown,
 * the getters return fixed defaults; when it is on, each parameter falls back to its own default
 * if missing. Some getters are instance methods reached through getInstance, the rest are static.
 */
package com.didichuxing.bigdata.dp.locsdk;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

/** Remote settings of the location SDK, read from the app's toggles. */
public class ApolloProxy {
    /** Validity of a cached system answer while the toggle is off, in milliseconds. */
    static final int DEFAULT_ANR_CACHE_VALIDITY_MS = 1000;

    /** How long AnrCacheValueManager keeps an answer: toggle "locsdk_anr_cache_validity", param "validity_ms". */
    public static int getAnrCacheValidityMs() {
        IToggle toggle = Apollo.getToggle("locsdk_anr_cache_validity");
        if (toggle.allow()) {
            // Off gives 1000; on with {"validity_ms": 500} gives 500; on without that param gives
            // 1000.
            return toggle.getExperiment().getInt("validity_ms", DEFAULT_ANR_CACHE_VALIDITY_MS);
        }
        return DEFAULT_ANR_CACHE_VALIDITY_MS;
    }

    /** The box fixes must lie in while isAllow; omage_percent is the share of bad fixes tracked. */
    public static class RestrictLatLngArea {
        /**
         * False, with all bounds and the percent at 0, when the toggle is off.
         */
        public boolean isAllow;
        public double min_longitude;
        public double max_longitude;
        public double min_latitude;
        public double max_latitude;
        public int omage_percent;
    }

    /** Toggle "locsdk_restrict_latlng_area" with params min_lng, max_lng, min_lat, max_lat, omega_percent. */
    public static RestrictLatLngArea getRestrictLatLngArea() {
        RestrictLatLngArea area = new RestrictLatLngArea();
        IToggle toggle = Apollo.getToggle("locsdk_restrict_latlng_area");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            area.isAllow = true;
            // The bounds are read as text and then parsed, so a JSON number 116.3 becomes "116.3"
            // and then 116.3; a missing bound opens that side to -180..180 or -90..90.
            area.min_longitude = Double.parseDouble(experiment.getParam("min_lng", "-180"));
            area.max_longitude = Double.parseDouble(experiment.getParam("max_lng", "180"));
            area.min_latitude = Double.parseDouble(experiment.getParam("min_lat", "-90"));
            area.max_latitude = Double.parseDouble(experiment.getParam("max_lat", "90"));
            // Filled from the param omega_percent, 0 when missing.
            area.omage_percent = experiment.getInt("omega_percent", 0);
        }
        return area;
    }

    /**
     * The airport-scene smoothing settings: toggle "locsdk_airport_scene" with params dist
     * (metres), time (ms), speed, order_status and percent; not allowed while the toggle is off.
     */
    public static DIDISceneHelper.DIDISceneApollo getSceneConfig() {
        // Returned untouched when the toggle is off.
        DIDISceneHelper.DIDISceneApollo config = new DIDISceneHelper.DIDISceneApollo();
        IToggle toggle = Apollo.getToggle("locsdk_airport_scene");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            config.isAllow = true;
            config.distThreshold = experiment.getInt("dist", 0);
            config.timeThreshold = experiment.getInt("time", 0);
            config.speedThreshold = experiment.getInt("speed", 0);
            // -1 when the param is missing, unlike the 0 of the other thresholds.
            config.orderStatus = experiment.getInt("order_status", -1);
            // percent may be a fraction, so it is read as text and parsed as a double; missing
            // gives 0.0.
            config.percent = Double.parseDouble(experiment.getParam("percent", "0"));
        }
        return config;
    }

    /** Whether the SDK may read Wi-Fi and cell scans: toggle "locsdk_allow_use_wifi_cells", allowed by default. */
    public static boolean isAllowUseWifiCells() {
        // Default true: a missing toggle allows the scans, while a toggle sent with allow 0
        // forbids them.
        return Apollo.getToggle("locsdk_allow_use_wifi_cells", true).allow();
    }

    /**
     * Created eagerly with the class, so getInstance never returns null.
     */
    private static final ApolloProxy INSTANCE = new ApolloProxy();
    /**
     * volatile, so a value set on one thread is seen by readers on other threads.
     */
    private volatile String config;

    public static ApolloProxy getInstance() {
        return INSTANCE;
    }

    /** The grey-release settings handed in by the app (setApolloConfig). */
    public void setConfig(String config) {
        this.config = config;
    }

    /** The start-point Wi-Fi request settings: toggle "locsdk_start_point_wifi_loc", params in ms. */
    public static class WifiLocConfig {
        public boolean isOpen;
        public long reqMinThreshold;
        public long lastValidWifiTimeThreshold;

        @Override
        public String toString() {
            return "WifiLocConfig{" + isOpen + "," + reqMinThreshold + "," + lastValidWifiTimeThreshold + "}";
        }
    }

    public static WifiLocConfig getConfig() {
        WifiLocConfig wifiLocConfig = new WifiLocConfig();
        IToggle toggle = Apollo.getToggle("locsdk_start_point_wifi_loc");
        // Off gives isOpen false and both thresholds 0; on without params gives 30000 and 60000
        // ms, the int from getInt widened to long.
        if (toggle.allow()) {
            wifiLocConfig.isOpen = true;
            wifiLocConfig.reqMinThreshold = toggle.getExperiment().getInt("req_min_ms", 30000);
            wifiLocConfig.lastValidWifiTimeThreshold = toggle.getExperiment().getInt("valid_ms", 60000);
        }
        return wifiLocConfig;
    }

    /** Locations sent to / taken from a Bluetooth driving recorder: toggle "locsdk_bluetooth_transfer". */
    public boolean isBluetoothTransferEnabled() {
        return Apollo.getToggle("locsdk_bluetooth_transfer").allow();
    }

    public boolean isBluetoothTransferAtUserOffEnabled() {
        return Apollo.getToggle("locsdk_bluetooth_transfer_user_off").allow();
    }

    /** Whether setLocateMode may change the mode: toggle "locsdk_locate_mode". */
    public boolean isLocateModeEnabled() {
        return Apollo.getToggle("locsdk_locate_mode").allow();
    }

    /** Whether fused locating may be switched: toggle "locsdk_use_flp", allowed by default. */
    public boolean isUseFlpEnabled() {
        return Apollo.getToggle("locsdk_use_flp", true).allow();
    }

    /** Bluetooth absolute fixes: toggle "locsdk_bluetooth_absolute_loc". */
    public boolean isEnabled() {
        return Apollo.getToggle("locsdk_bluetooth_absolute_loc").allow();
    }

    public boolean isTraceAllowed() {
        return Apollo.getToggle("locsdk_allow_trace_ap").allow();
    }

    public boolean isGpsStuckStatEnabled() {
        return Apollo.getToggle("locsdk_gps_stuck_stat").allow();
    }

    /** How long isDriftAndLowConfidence keeps its answer: toggle "locsdk_drift_check", param "interval_ms". */
    public static long getDriftCheckInterval() {
        IToggle toggle = Apollo.getToggle("locsdk_drift_check");
        // On with {"interval_ms": 250} gives 250; off, or on without the param, gives 1000.
        return toggle.allow() ? toggle.getExperiment().getInt("interval_ms", 1000) : 1000;
    }

    /** Seconds between two GPS fixes after which FLP re-reads the permission state; 0 never. */
    public static int getPermissionRefreshGapSeconds() {
        IToggle toggle = Apollo.getToggle("locsdk_permission_refresh");
        // 0 both when the toggle is off and when the param is missing.
        return toggle.allow() ? toggle.getExperiment().getInt("gap_seconds", 0) : 0;
    }

    /** Whether a network request waiting in the queue makes the next one fail: toggle "locsdk_request_queue_optim". */
    public static class QueueConfig {
        public boolean queueOptimEnabled;

        public boolean isQueueOptimEnabled() {
            return queueOptimEnabled;
        }
    }

    public static QueueConfig getQueueConfig() {
        QueueConfig queueConfig = new QueueConfig();
        // A fresh object on each call, holding the toggle state at that moment; it does not follow
        // later updates.
        queueConfig.queueOptimEnabled = Apollo.getToggle("locsdk_request_queue_optim").allow();
        return queueConfig;
    }
}
