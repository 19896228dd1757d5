/*
 * Collects diagnostics for one container into thread-safe collections, so callbacks on any thread
 * can record while others read. The getters return the live collections, not copies. Copy-on-write
 * lists let a reader iterate a snapshot while writes go on.
 */
package com.didi.onehybrid.devmode;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * What one web container saw while it ran: offline hits and misses, the source of each intercepted
 * resource, the page's timings, console errors, HTTP errors and blank-page checks.
 */
public class FusionRuntimeInfo {
    /**
     * Counted apart from offlineHitUrls. A reader can see the count one step ahead of the list
     * while recordOfflineHit runs.
     */
    private final AtomicInteger offlineHits = new AtomicInteger();
    private final List<String> offlineHitUrls = new CopyOnWriteArrayList<>();
    private final List<String> offlineMissUrls = new CopyOnWriteArrayList<>();
    /**
     * URL to source status. A later status for the same URL replaces the earlier one.
     */
    private final Map<String, Integer> statuses = new ConcurrentHashMap<>();
    private final List<String> preloadHits = new CopyOnWriteArrayList<>();
    private final Map<String, Object> extras = new ConcurrentHashMap<>();
    private final List<String> errors = new CopyOnWriteArrayList<>();
    private final Map<String, Boolean> blankChecks = new ConcurrentHashMap<>();
    private final RenderInfo renderInfo = new RenderInfo();
    private final DevModeConfig devModeConfig = new DevModeConfig();

    public void recordOfflineHit(String url) {
        offlineHits.incrementAndGet();
        offlineHitUrls.add(url);
    }

    public void recordOfflineMiss(String url) {
        offlineMissUrls.add(url);
    }

    public List<String> getOfflineHitUrls() {
        return offlineHitUrls;
    }

    /** Where the resource at {@code url} came from (eb.Response's status codes; 4: not intercepted). */
    public void recordStatus(String url, int status) {
        // The map takes no null key, so a null URL is dropped.
        if (url != null) {
            statuses.put(url, status);
        }
    }

    public Integer getStatus(String url) {
        return statuses.get(url);
    }

    public void recordError(String error) {
        errors.add(error);
    }

    public List<String> getErrors() {
        return errors;
    }

    /** Whether the page at {@code url} was found blank. */
    public void recordBlankCheck(String url, boolean blank) {
        // The URL must not be null, because the map takes no null key. A later check for the same
        // URL overwrites the earlier one.
        blankChecks.put(url, blank);
    }

    /**
     * Null when no check was recorded for the URL.
     */
    public Boolean isBlank(String url) {
        return blankChecks.get(url);
    }

    public DevModeConfig getDevModeConfig() {
        return devModeConfig;
    }

    /** The preloaded resources the page used. */
    public List<String> getPreloadHits() {
        return preloadHits;
    }

    public RenderInfo getRenderInfo() {
        return renderInfo;
    }

    /** The number of offline hits. */
    public AtomicInteger getOfflineHits() {
        return offlineHits;
    }

    /** Extra entries for the next performance report. */
    public Map<String, Object> getExtras() {
        return extras;
    }

    /** The developer settings of the container: the offline bundle version it runs. */
    public static class DevModeConfig {
        /**
         * Volatile, so a version set on one thread is seen by readers on another.
         */
        private volatile String bundleVersion = "";

        public String getBundleVersion() {
            return bundleVersion;
        }

        public void setBundleVersion(String bundleVersion) {
            this.bundleVersion = bundleVersion;
        }
    }
}
