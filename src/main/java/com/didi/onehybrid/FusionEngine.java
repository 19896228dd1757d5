/*
 * Holds, as one process-wide instance reached through getInstance or instance, the application
 * context and business agent set by init, four setting objects, the bridge modules exported by
 * name and a URL checker. The settings and the checker are final, so they are the same objects for
 * the life of the process. Only the context and the agent change, and only through init; calling
 * it again replaces both.
 */
package com.didi.onehybrid;

import android.content.Context;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.util.CommonUtils;
import setting.BridgeSetting;
import setting.FusionBusinessSetting;
import setting.OfflineBundleSetting;
import setting.ResourceSetting;
import vb.ExportRegistry;

/**
 * The hybrid engine: the app-wide settings every web container starts from, the app's
 * {@link BusinessAgent}, and the bridge modules exported to the pages. {@link #init} is called
 * once at the app's start.
 */
public final class FusionEngine {
    private static final FusionEngine INSTANCE = new FusionEngine();

    private Context context;
    private BusinessAgent businessAgent;
    private final BridgeSetting bridgeSetting = new BridgeSetting();
    private final ResourceSetting resourceSetting = new ResourceSetting();
    private final OfflineBundleSetting offlineBundleSetting = new OfflineBundleSetting();
    private final FusionBusinessSetting businessSetting = new FusionBusinessSetting();
    private final Map<String, ExportRegistry> exports = new ConcurrentHashMap<>();
    private final UrlChecker urlChecker = new UrlChecker();

    private FusionEngine() {
    }

    public static FusionEngine getInstance() {
        return INSTANCE;
    }

    public static FusionEngine instance() {
        return INSTANCE;
    }

    public static void init(Context context, BusinessAgent agent) {
        // Only the application context is kept; the agent is stored as given, null allowed.
        INSTANCE.context = context.getApplicationContext();
        INSTANCE.businessAgent = agent;
    }

    public Context getContext() {
        return context;
    }

    public BusinessAgent getBusinessAgent() {
        return businessAgent;
    }

    /** Makes the methods the classes mark with vb.ExportMethod callable by pages as {@code moduleName}. */
    public void export(String moduleName, Class<?>... classes) {
        // The classes are copied into a set, so duplicates collapse and later changes to the array
        // are not seen; a second export under the same name replaces the first.
        exports.put(moduleName, new ExportRegistry(moduleName, new HashSet<>(Arrays.asList(classes))));
    }

    public ExportRegistry getExportRegistry(String moduleName) {
        // ConcurrentHashMap rejects null keys, so a null name returns null here instead of
        // throwing.
        return moduleName == null ? null : exports.get(moduleName);
    }

    public BridgeSetting getBridgeSetting() {
        return bridgeSetting;
    }

    public ResourceSetting getResourceSetting() {
        return resourceSetting;
    }

    public OfflineBundleSetting getOfflineBundleSetting() {
        return offlineBundleSetting;
    }

    public FusionBusinessSetting getBusinessSetting() {
        return businessSetting;
    }

    /**
     * getConfig and urlChecker return the same checker.
     */
    public UrlChecker getConfig() {
        return urlChecker;
    }

    public UrlChecker urlChecker() {
        return urlChecker;
    }

    /** Which pages are the app's own: web (http/https) pages that the business agent accepts. */
    public final class UrlChecker {
        /**
         * As an inner class, the checker reads the engine's current agent at each call; a URL that
         * isHttpUrl rejects always fails, and with no agent every URL it accepts passes.
         */
        public boolean check(Context context, String url) {
            return CommonUtils.isHttpUrl(url) && (businessAgent == null || businessAgent.isTrustedUrl(context, url));
        }

        public boolean isSupportUrl(String url) {
            // Uses the engine's stored context, which is null before init.
            return check(context, url);
        }
    }
}
