package app.calsatia;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * CalsaTia - static entry points for device and environment information.
 *
 * <p>Some queries are sampled and reported to Omega when the "wsg_safe_collect" toggle is on.</p>
 */
public final class CalsaTia {

    /** Counter used to sample report calls */
    public static int callCount;

    /** Number of entries in the log buffer */
    public static int eventCount;

    /** Buffered report entries */
    public static StringBuffer log = new StringBuffer();

    /** Background executor for reporting */
    public static ExecutorService executor = Executors.newSingleThreadExecutor();

    /** Application context */
    public static volatile Context appContext;

    /**
     * Only the first non-null context is kept. Later calls return early, even with a different
     * context, and a null context throws only while nothing has been stored yet.
     */
    public static void init(@NonNull Context context) {
        if (appContext != null) {
            return;
        }

        if (context == null) {
            throw new NullPointerException("context is null when init mysdk");
        } else {
            // The application context is stored rather than the given one, so an Activity passed
            // in is not held for the life of the process.
            appContext = context.getApplicationContext();
        }
    }

    /**
     * This only fills an empty slot and never replaces a stored context. A null argument leaves
     * the state unchanged.
     */
    public static void ensureContext(Context context) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
        }
    }

    /**
     * Set the filter for device info items.
     *
     * @param filter Filter to apply
     */
    public static void setInfoFilter(InfoFilter filter) {
        FilterHolder.setFilter(filter);
    }

    /**
     * Get WiFi adapter MAC address.
     *
     * @return MAC address
     */
    @Nullable
    public static String getWifiAdapterMac() {
        // A null appContext is passed through as is, so results before init depend on how the
        // provider handles null.
        return getWifiAdapterMacFor(appContext);
    }

    /**
     * Get WiFi adapter MAC address.
     *
     * @param context Application context
     * @return MAC address
     */
    @Nullable
    public static String getWifiAdapterMacFor(Context context) {
        ensureContext(context);
        return DeviceInfoProvider.generateSerialNumber(context);
    }

    /**
     * Get standby state of the system.
     *
     * @return Standby state string
     */
    @Nullable
    public static String isSystemInStandby() {
        // Passing appContext to ensureContext has no effect, because it only fills the field when
        // it is null and the argument is not null.
        ensureContext(appContext);
        return DeviceInfoProvider.getStandbyState(appContext);
    }

    /**
     * Get device hardware ID.
     *
     * @return Hardware ID
     */
    @Nullable
    public static String getDeviceHardwareId() {
        return getDeviceHardwareIdFor(appContext);
    }

    /**
     * Get device hardware ID.
     *
     * @param context Application context
     * @return Hardware ID
     */
    @Nullable
    public static String getDeviceHardwareIdFor(Context context) {
        ensureContext(context);
        return DeviceInfoProvider.generateSerialNumber();
    }

    /**
     * Report SDK queries for analytics.
     *
     * @param methodName Key of the queried information
     * @param context Application context
     */
    public static void reportCall(String methodName, Context context) {
        // Increment call count
        callCount++;

        // Only sample every 50th call
        if (callCount < 50) {
            // The first 49 calls return here. The 50th passes and resets the counter, so only one
            // query in 50 is recorded.
            return;
        }

        // Reset counter
        callCount = 0;

        // The toggle lookup and the task submission are inside this try, so any failure there
        // skips the report and never reaches the query being answered.
        try {
            // Get toggle to check if analytics is enabled
            IToggle toggle = Apollo.getToggle("wsg_safe_collect", false);

            // A missing toggle is treated the same as a disabled one.
            if (toggle == null || !toggle.allow()) {
                return; // Analytics is disabled
            }

            // Get experiment
            final IExperiment experiment = toggle.getExperiment();
            // An experiment is needed only to read the reportedCount threshold. Without one,
            // nothing is recorded.
            if (experiment == null) {
                return;
            }

            // Capture stack trace for caller identification
            final StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();

            // Report asynchronously
            executor.submit(new Runnable() {
                // The stack trace is taken on the calling thread before submit. On the executor
                // thread the stack would not include the SDK caller.
                @Override
                public void run() {
                    // Build log entry
                    Map<String, String> logEntry = new HashMap<>();

                    // Add package name
                    logEntry.put("bundleid", DeviceInfoProvider.getPackageName(context));

                    // Identify caller
                    String caller = resolveCaller(stackTrace);
                    // The caller is resolved on the worker thread, from the stack captured when
                    // the call was made.
                    logEntry.put("caller", caller);

                    // Add queried key
                    logEntry.put("key", methodName);

                    // Add SDK version
                    logEntry.put("sdkversion", "1.0.35");

                    // Add timestamp
                    logEntry.put("timestamp", EnvironmentInfo.getTimestamp());

                    // Append to log buffer
                    log.append(logEntry.toString()).append(";");

                    // Increment event count
                    incrementEventCount();

                    // Get configured report threshold
                    String thresholdStr = experiment.getParam("reportedCount", "");

                    // The threshold is counted in buffered entries, not in calls. With the default
                    // of 10000 and 1-in-50 sampling, about 500,000 reporting queries pass before
                    // one flush.
                    int threshold = 10000; // Default threshold
                    // An empty or missing parameter keeps the default.
                    if (!TextUtils.isEmpty(thresholdStr)) {
                        // The threshold is read again for every entry, so a changed parameter
                        // applies to the next sampled call.
                        threshold = Integer.parseInt(thresholdStr);
                    }

                    // Check if we should report
                    if (getEventCount() >= threshold) {
                        // The whole buffer goes out as one string under "params". Entries are map
                        // strings, each followed by ";".
                        Map<String, Object> eventData = new HashMap<>();
                        eventData.put("params", getLog().toString());

                        // Report to Omega
                        Omega.trackEvent("tech_wsg_safe_collect", eventData);

                        // Reset
                        setEventCount(0);
                        // The count and the buffer are reset together, so the next batch starts
                        // empty. Both are touched only by the single executor thread here.
                        setLog(new StringBuffer());
                    }
                }
            });
        } catch (Throwable t) {
            // Silently ignore errors in analytics
        }
    }

    /**
     * Identify the caller based on stack trace.
     *
     * @param stackTrace Stack trace elements
     * @return Caller class and method name
     */
    public static String resolveCaller(StackTraceElement[] stackTrace) {
        // This is a thin alias, so both names return the same result.
        return getCallerName(stackTrace);
    }

    /**
     * Check if network connection is available.
     *
     * @return true if network is connected
     */
    public static boolean isNetworkConnected() {
        return isNetworkConnectedFor(appContext);
    }

    /**
     * Check if network connection is available.
     *
     * @param context Application context
     * @return true if network is connected
     */
    public static boolean isNetworkConnectedFor(Context context) {
        ensureContext(context);
        // The query is recorded before the value is read, so a sampled call still returns its
        // result.
        reportCall("isNetworkConnected", context);
        return EnvironmentInfo.isNetworkConnected(context);
    }

    /**
     * Get current network type as string.
     *
     * @return Network type string
     */
    @Nullable
    public static String getNetworkType() {
        return getNetworkTypeFor(appContext);
    }

    /**
     * Get current network type as string.
     *
     * @param context Application context
     * @return Network type string
     */
    @Nullable
    public static String getNetworkTypeFor(Context context) {
        ensureContext(context);
        reportCall("networkType", context);
        return EnvironmentInfo.getNetworkType(context);
    }

    // ========== SimCard Information ==========

    /**
     * Get region code.
     *
     * @return Empty string
     */
    @Nullable
    public static String getRegionCode(Context context) {
        // This always returns an empty string and ignores the context.
        return "";
    }

    /**
     * Get MCC (Mobile Country Code).
     *
     * @param context Application context
     * @return MCC code if available
     */
    @Nullable
    public static String getMcc(Context context) {
        ensureContext(context);
        reportCall("mcc", context);
        return DeviceInfoProvider.getMcc(context);
    }

    /**
     * Get MCC (Mobile Country Code) using the default context.
     *
     * @return MCC code if available
     */
    @Nullable
    public static String getMcc() {
        // This overload reports usage. getMccDefault reads the same value without reporting.
        return getMcc(appContext);
    }

    /**
     * Get MCC (Mobile Country Code) without usage reporting.
     *
     * @param context Application context
     * @return MCC code if available
     */
    @Nullable
    public static String getMccFor(Context context) {
        ensureContext(context);
        // This uses readMcc rather than getMcc, and no reportCall happens.
        return DeviceInfoProvider.readMcc(context);
    }

    /**
     * No-arg version of {@link #getMccFor(Context)} using the default context.
     */
    @Nullable
    public static String getMccDefault() {
        return getMccFor(appContext);
    }

    /**
     * Get MNC (Mobile Network Code).
     *
     * @return MNC code if available
     */
    @Nullable
    public static String getMnc() {
        return getMncFor(appContext);
    }

    /**
     * Get MNC (Mobile Network Code).
     *
     * @param context Application context
     * @return MNC code if available
     */
    @Nullable
    public static String getMncFor(Context context) {
        ensureContext(context);
        reportCall("mnc", context);
        return DeviceInfoProvider.getMnc(context);
    }

    /**
     * Get SIM operator information.
     *
     * @return SIM operator value
     */
    @Nullable
    public static int getSimOperator() {
        // This does not call ensureContext, so it relies on init having stored a context.
        return DeviceInfoProvider.getSimOperator(appContext);
    }

    // ========== Application Information ==========

    /**
     * Get package name.
     *
     * @return Package name
     */
    @Nullable
    public static String getPackageName() {
        return getPackageNameFor(appContext);
    }

    /**
     * Get package name.
     *
     * @param context Application context
     * @return Package name
     */
    @Nullable
    public static String getPackageNameFor(Context context) {
        ensureContext(context);
        reportCall("packageName", context);
        return DeviceInfoProvider.getPackageName(context);
    }

    // ========== Locale Information ==========

    /**
     * Get system locale.
     *
     * @param context Application context
     * @return System locale string
     */
    @Nullable
    public static String getLocaleFor(Context context) {
        ensureContext(context);
        reportCall("locale", context);
        return EnvironmentInfo.getLocale(context);
    }

    /**
     * Get system locale.
     *
     * @return System locale string (default context)
     */
    @Nullable
    public static String getLocaleDefault() {
        return getLocaleFor(appContext);
    }

    // ========== Network Information ==========

    /**
     * Get network type stub (returns empty string).
     *
     * @param context Application context
     * @return Empty string
     */
    @Nullable
    public static String getNetworkTypeStub(Context context) {
        return "";
    }

    // ========== Build Information ==========

    /**
     * Get build info.
     *
     * @param context Application context
     * @return Build information string
     */
    @Nullable
    public static String getBuildInfoFor(Context context) {
        ensureContext(context);
        return DeviceInfoProvider.getBuildInfo();
    }

    /**
     * Get build info.
     *
     * @return Build information string (default context)
     */
    @Nullable
    public static String getOsVersionDefault() {
        // Despite the name, this returns build info, the same as getBuildInfoFor.
        return getBuildInfoFor(appContext);
    }

    /**
     * Placeholder method.
     * Returns empty string.
     *
     * @param context Application context
     * @return Empty string
     */
    @Nullable
    public static String getPlaceholderFor(Context context) {
        return "";
    }

    /**
     * Placeholder method.
     * Returns empty string.
     *
     * @return Empty string
     */
    @Nullable
    public static String getRegionCodeDefault() {
        return "";
    }

    // ========== Device Information ==========

    /**
     * Get device model.
     *
     * @param context Application context
     * @return Device model string
     */
    @Nullable
    public static String getModelFor(Context context) {
        ensureContext(context);
        return DeviceInfoProvider.getModel();
    }

    /**
     * Get device model.
     *
     * @return Device model string (default context)
     */
    @Nullable
    public static String getModel() {
        return getModelFor(appContext);
    }

    /**
     * Get device signature.
     *
     * @param context Application context
     * @return Device signature string
     */
    @Nullable
    public static String getSignature(Context context) {
        ensureContext(context);
        return DeviceInfoProvider.getSignature(context);
    }

    /**
     * Get device signature.
     *
     * @return Device signature string (default context)
     */
    @Nullable
    public static String getSignatureDefault() {
        return getSignature(appContext);
    }

    /**
     * Debuggable flag.
     *
     * @param context Application context
     * @return true if debuggable
     */
    @Nullable
    public static boolean isDebugFor(Context context) {
        ensureContext(context);
        reportCall("isDebug", context);
        return EnvironmentInfo.isDebug(context);
    }

    /**
     * Debuggable flag, without usage reporting.
     *
     * @return true if debuggable
     */
    @Nullable
    public static boolean isDebugDefault() {
        // This skips both ensureContext and reporting, unlike isDebugFor.
        return EnvironmentInfo.isDebug(appContext);
    }

    // ========== System Information ==========

    /**
     * Get system uptime.
     *
     * @param context Application context (not used)
     * @return Uptime string
     */
    @Nullable
    public static String getUptimeFor(Context context) {
        // The context is ignored. The value comes from the same timestamp source used in report
        // entries.
        return EnvironmentInfo.getTimestamp();
    }

    /**
     * Get system uptime.
     *
     * @return Uptime string
     */
    @Nullable
    public static String getUptime() {
        return getUptimeFor(appContext);
    }

    /**
     * Elapsed time.
     *
     * @param context Application context
     * @return Elapsed time
     */
    @Nullable
    public static long getElapsedTimeFor(Context context) {
        ensureContext(context);
        return EnvironmentInfo.getElapsedTime();
    }

    /**
     * Elapsed time.
     *
     * @return Elapsed time
     */
    @Nullable
    public static long getElapsedTime() {
        return getElapsedTimeFor(appContext);
    }

    // ========== Additional Device Information ==========

    /**
     * Get custom device ID.
     *
     * @param context Application context
     * @return Custom ID
     */
    @Nullable
    public static String getDeviceIdFor(Context context) {
        ensureContext(context);
        reportCall("customId", context);
        return DeviceInfoProvider.getCustomId(context);
    }

    /**
     * Get custom device ID.
     *
     * @return Custom ID (default context)
     */
    @Nullable
    public static String getDeviceId() {
        return getDeviceIdFor(appContext);
    }

    /**
     * Get CPU information.
     *
     * @param context Application context
     * @return CPU information string
     */
    @Nullable
    public static String getCpuInfoFor(Context context) {
        ensureContext(context);
        reportCall("cpu", context);
        return DeviceInfoProvider.getCpuInfo();
    }

    /**
     * Get CPU information.
     *
     * @return CPU information string (default context)
     */
    @Nullable
    public static String getCpuInfo() {
        return getCpuInfoFor(appContext);
    }

    /**
     * Get IMEI.
     *
     * @param context Application context
     * @return IMEI
     */
    @Nullable
    public static String getImeiFor(Context context) {
        ensureContext(context);
        return DeviceInfoProvider.getImei(context);
    }

    /**
     * Get IMEI.
     *
     * @return IMEI (default context)
     */
    @Nullable
    public static String getImei() {
        return getImeiFor(appContext);
    }

    // ========== System Properties ==========

    /**
     * Get CPU core count.
     *
     * @return CPU core count
     */
    @Nullable
    public static int getCpuCoreCount() {
        // This does not call ensureContext, so it relies on init having stored a context.
        return DeviceInfoProvider.getCpuCoreCount(appContext);
    }

    /**
     * Get kernel version.
     *
     * @param context Application context
     * @return Kernel version string
     */
    @Nullable
    public static String getKernelVersionFor(Context context) {
        ensureContext(context);
        return DeviceInfoProvider.getKernelVersion(context);
    }

    /**
     * Get kernel version.
     *
     * @return Kernel version string (default context)
     */
    @Nullable
    public static String getKernelVersion() {
        return getKernelVersionFor(appContext);
    }

    /**
     * Get OS version.
     *
     * @param context Application context
     * @return OS version
     */
    @Nullable
    public static String getOsVersionFor(Context context) {
        ensureContext(context);
        return DeviceInfoProvider.getOsVersion(context);
    }

    /**
     * Get OS version.
     *
     * @return OS version (default context)
     */
    @Nullable
    public static String getOsVersion() {
        return getOsVersionFor(appContext);
    }

    // ========== Battery Information ==========

    /**
     * Get battery level as string.
     *
     * @param context Application context
     * @return Battery level string
     */
    @Nullable
    public static String getBatteryLevelFor(Context context) {
        ensureContext(context);
        reportCall("batteryLevel", context);
        return EnvironmentInfo.getBatteryLevel(context);
    }

    /**
     * Get battery level as string.
     *
     * @return Battery level string (default context)
     */
    @Nullable
    public static String getBatteryLevel() {
        return getBatteryLevelFor(appContext);
    }

    /**
     * Get battery state.
     *
     * @param context Application context
     * @return Battery state
     */
    @Nullable
    public static int getBatteryStateFor(Context context) {
        ensureContext(context);
        return DeviceInfoProvider.getBatteryState(context);
    }

    /**
     * Get battery state.
     *
     * @return Battery state int (default context)
     */
    @Nullable
    public static int getBatteryState() {
        return getBatteryStateFor(appContext);
    }

    // ========== Network & Basic Information ==========

    /**
     * Get user agent.
     *
     * @param context Application context
     * @return User agent string
     */
    @Nullable
    public static String getUserAgentFor(Context context) {
        ensureContext(context);
        return DeviceInfoProvider.getUserAgent(context);
    }

    /**
     * Get user agent.
     *
     * @return User agent (default context)
     */
    @Nullable
    public static String getUserAgent() {
        return getUserAgentFor(appContext);
    }

    /**
     * Get local IP address.
     *
     * @param context Application context
     * @return Local IP address
     */
    @Nullable
    public static String getLocalIpFor(Context context) {
        ensureContext(context);
        reportCall("localIp", context);
        return EnvironmentInfo.getLocalIp();
    }

    /**
     * Placeholder method.
     * Returns empty string.
     *
     * @return Empty string
     */
    @Nullable
    public static String getLocalIpDefault() {
        // This always returns an empty string. getLocalIp is the variant that reads the address.
        return "";
    }

    /**
     * Get local IP address.
     *
     * @return Local IP address (default context)
     */
    @Nullable
    public static String getLocalIp() {
        return getLocalIpFor(appContext);
    }

    /**
     * Get country code.
     *
     * @param context Application context
     * @return Country code
     */
    @Nullable
    public static String getCountryCodeFor(Context context) {
        ensureContext(context);
        reportCall("countryCode", context);
        return DeviceInfoProvider.getCountryCode(context);
    }

    /**
     * Get country code.
     *
     * @return Country code (default context)
     */
    @Nullable
    public static String getCountryCode() {
        return getCountryCodeFor(appContext);
    }

    /**
     * Get system UTC offset.
     *
     * @param context Application context
     * @return UTC offset
     */
    @Nullable
    public static int getUtcOffsetFor(Context context) {
        ensureContext(context);
        reportCall("utcOffset", context);
        return DeviceInfoProvider.getUtcOffset();
    }

    /**
     * Get system UTC offset.
     *
     * @return UTC offset (default context)
     */
    @Nullable
    public static int getUtcOffset() {
        return getUtcOffsetFor(appContext);
    }

    /**
     * Get screen state.
     *
     * @param context Application context
     * @return Screen state
     */
    @Nullable
    public static int getStatusFor(Context context) {
        ensureContext(context);
        return DeviceInfoProvider.getStatus(context);
    }

    /**
     * Get screen state.
     *
     * @return Screen state int (default context)
     */
    @Nullable
    public static int getScreenState() {
        return getStatusFor(appContext);
    }

    /**
     * Check if app is in background.
     *
     * @param context Application context
     * @return true if the background state is "1"
     */
    @Nullable
    public static boolean isBackgroundFor(Context context) {
        ensureContext(context);
        reportCall("isBackground", context);
        // The state string is dereferenced directly. Only the exact value "1" counts as
        // background.
        return EnvironmentInfo.getBackgroundState(context).equals("1");
    }

    /**
     * Check if app is in background.
     *
     * @return true if the background state is "1"
     */
    @Nullable
    public static boolean isBackground() {
        return isBackgroundFor(appContext);
    }

    /**
     * Get background state as string.
     *
     * @param context Application context
     * @return Background state string
     */
    @Nullable
    public static String getBackgroundStateFor(Context context) {
        ensureContext(context);
        // This is reported under the same key as isBackgroundFor, so both feed one counter entry.
        reportCall("isBackground", context);
        return EnvironmentInfo.getBackgroundState(context);
    }

    /**
     * Get system state.
     *
     * @param context Application context
     * @return State string
     */
    @Nullable
    public static String getStateFor(Context context) {
        ensureContext(context);
        return EnvironmentInfo.getState(context);
    }


    /**
     * Check if device is rooted.
     *
     * @param context Application context
     * @return true if rooted
     */
    @Nullable
    public static boolean isRooted(Context context) {
        ensureContext(context);
        return DeviceInfoProvider.isRooted();
    }

    /**
     * Check if device is rooted.
     *
     * @return true if rooted
     */
    @Nullable
    public static boolean isRooted() {
        return isRooted(appContext);
    }

    /**
     * Placeholder method.
     * Returns empty string.
     *
     * @return Empty string
     */
    @Nullable
    public static String getPlaceholder() {
        return "";
    }

    /**
     * Get current language.
     *
     * @param context Application context
     * @return Language code string
     */
    @Nullable
    public static String getLanguageFor(Context context) {
        ensureContext(context);
        return DeviceInfoProvider.getLanguage();
    }

    /**
     * Get language (default context).
     *
     * @return Language code string
     */
    @Nullable
    public static String getLanguage() {
        return getLanguageFor(appContext);
    }

    /**
     * Get SDK label.
     *
     * @param context Application context (not used)
     * @return SDK label string
     */
    @Nullable
    public static String getSdkLabelFor(Context context) {
        // The context is neither stored nor used.
        return DeviceInfoProvider.getSdkLabel();
    }

    /**
     * Get SDK label.
     *
     * @return SDK label string
     */
    @Nullable
    public static String getSdkLabel() {
        return getSdkLabelFor(appContext);
    }

    /**
     * Get extra device information.
     *
     * @param context Application context
     * @return Information string
     */
    @Nullable
    public static String getExtraInfoFor(Context context) {
        ensureContext(context);
        return DeviceInfoProvider.getExtraInfo();
    }

    // ========== Utility Methods ==========

    /**
     * Increment event counter.
     *
     * @return Previous counter value
     */
    public static int incrementEventCount() {
        // The post-increment returns the count before adding one. The caller in reportCall ignores
        // that value.
        return eventCount++;
    }

    /**
     * Get event count.
     *
     * @return Current event count
     */
    public static int getEventCount() {
        return eventCount;
    }

    /**
     * Set event count.
     *
     * @param count New event count
     * @return Set count
     */
    public static int setEventCount(int count) {
        // This returns the value just assigned.
        return eventCount = count;
    }

    /**
     * Get log buffer.
     *
     * @return StringBuffer log
     */
    public static StringBuffer getLog() {
        return log;
    }

    /**
     * Set log buffer.
     *
     * @param buffer New log buffer
     * @return Set buffer
     */
    public static StringBuffer setLog(StringBuffer buffer) {
        // This swaps the buffer reference. Entries appended to the old buffer after the swap are
        // not part of the new one.
        return log = buffer;
    }

    /**
     * Get caller name from stack trace.
     *
     * @param stackTrace Stack trace elements
     * @return Caller class and method name
     */
    public static String getCallerName(StackTraceElement[] stackTrace) {
        // A null trace gives an empty caller rather than throwing.
        if (stackTrace == null) {
            return "";
        }

        String result = "";

        try {
            // A trace of 3 or fewer frames gives an empty string. Element 2 is the first frame
            // considered.
            if (stackTrace.length > 3) {
                // Index 2 is the SDK method that triggered the report
                StackTraceElement firstElement = stackTrace[2];

                // The walk starts at the frame of element 2 and skips frames that share its class.
                // The first frame of another class is taken as the caller.
                for (int i = 2; i < stackTrace.length; i++) {
                    StackTraceElement element = stackTrace[i];

                    // Find first element from different class
                    if (!element.getClassName().equals(firstElement.getClassName())) {
                        // The caller is written as "ClassName.methodName" without a line number.
                        result = element.getClassName() + "." + element.getMethodName();
                        break;
                    }
                }

                // If no different caller found, use first element
                if (TextUtils.isEmpty(result)) {
                    // If every frame from index 2 onward belongs to one class, that class and
                    // method are reported.
                    result = firstElement.getClassName() + "." + firstElement.getMethodName();
                }
            }
        } catch (Throwable t) {
            // Ignore errors
        }

        // Any exception during the walk leaves whatever result was set, which may still be empty.
        return result;
    }

}
