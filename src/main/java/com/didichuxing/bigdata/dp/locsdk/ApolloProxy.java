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
        IToggle toggle = Apollo.hundredfortythreeqcqan("locsdk_anr_cache_validity");
        if (toggle.hundredfortythreelmoqjru()) {
            return toggle.hundredfortythreeivrkncewt().hundredfortythreewjhfcshc("validity_ms", DEFAULT_ANR_CACHE_VALIDITY_MS);
        }
        return DEFAULT_ANR_CACHE_VALIDITY_MS;
    }

    /** The box fixes must lie in while isAllow; omage_percent is the share of bad fixes tracked. */
    public static class RestrictLatLngArea {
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
        IToggle toggle = Apollo.hundredfortythreeqcqan("locsdk_restrict_latlng_area");
        if (toggle.hundredfortythreelmoqjru()) {
            IExperiment experiment = toggle.hundredfortythreeivrkncewt();
            area.isAllow = true;
            area.min_longitude = Double.parseDouble(experiment.hundredfortythreetboepzvv("min_lng", "-180"));
            area.max_longitude = Double.parseDouble(experiment.hundredfortythreetboepzvv("max_lng", "180"));
            area.min_latitude = Double.parseDouble(experiment.hundredfortythreetboepzvv("min_lat", "-90"));
            area.max_latitude = Double.parseDouble(experiment.hundredfortythreetboepzvv("max_lat", "90"));
            area.omage_percent = experiment.hundredfortythreewjhfcshc("omega_percent", 0);
        }
        return area;
    }

    /**
     * The airport-scene smoothing settings: toggle "locsdk_airport_scene" with params dist
     * (metres), time (ms), speed, order_status and percent; not allowed while the toggle is off.
     */
    public static DIDISceneHelper.DIDISceneApollo getSceneConfig() {
        DIDISceneHelper.DIDISceneApollo config = new DIDISceneHelper.DIDISceneApollo();
        IToggle toggle = Apollo.hundredfortythreeqcqan("locsdk_airport_scene");
        if (toggle.hundredfortythreelmoqjru()) {
            IExperiment experiment = toggle.hundredfortythreeivrkncewt();
            config.isAllow = true;
            config.distThreshold = experiment.hundredfortythreewjhfcshc("dist", 0);
            config.timeThreshold = experiment.hundredfortythreewjhfcshc("time", 0);
            config.speedThreshold = experiment.hundredfortythreewjhfcshc("speed", 0);
            config.orderStatus = experiment.hundredfortythreewjhfcshc("order_status", -1);
            config.percent = Double.parseDouble(experiment.hundredfortythreetboepzvv("percent", "0"));
        }
        return config;
    }

    /** Whether the SDK may read Wi-Fi and cell scans: toggle "locsdk_allow_use_wifi_cells", allowed by default. */
    public static boolean isAllowUseWifiCells() {
        return Apollo.hundredfortythreedngeho("locsdk_allow_use_wifi_cells", true).hundredfortythreelmoqjru();
    }
}
