/*
 * Holds the SDK's process-wide state in static fields: session parameters, callbacks, URLs, mode
 * flags, and a logger and preferences store that are created lazily. Setters fill this state
 * before a session starts. The URL builders join a suffix onto the base URL or the API host, and
 * fall back to a default host when none is set. A session ends through exitWithResult, which
 * reports the result, writes the alive log, releases audio and the alive session and tracks an
 * exit event. It then passes through finishWithCallback, where an optional SessionCallback can run
 * before finishSession clears per-session state and posts a CollectResult to the main thread.
 * Apart from the atomic audio flag and the double-checked logger and store, the fields are plain
 * statics with no locking.
 */
package jalnovel;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.CollectResult;
import com.didi.safety.onesdk.OneSdkParam;
import com.didi.safety.onesdk.R;
import com.didi.safety.onesdk.biometric.AUTHENTICATION_TYPE;
import com.didi.safety.onesdk.business.ApolloHolder;
import com.didi.safety.onesdk.business.BuryPoint;
import com.didi.safety.onesdk.business.BusinessCallback;
import com.didi.safety.onesdk.report.OneSDKLogBeanForcarface;
import com.didi.safety.onesdk.report.OnesdkLogBean;
import com.didi.sdk.util.ToastHelper;
import com.didichuxing.dfbasesdk.logupload2.LogUploader;
import com.didichuxing.omega.sdk.Omega;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import result.OneAudioListener;
import result.ResultCallback;
import result.ResultCode;

import host.HostUtils;

import utils.AudioPlayer;
import uz.FlagMap;
import utils.LibLoader;
import utils.PreloadHelper;
import utils.SpStore;

import storage.PathHelper;

import deviceinfo.DeviceInfo;

import startup.AppInitializer;

import threads.ThreadHelper;

import device.DeviceUtils;

import we.DetectSession;

import alive.AliveCallback;

/**
 * Every member is static, so one copy of this state serves the whole process and each new session
 * overwrites what the last one set.
 */
public class JalnoVel {
    /**
     * Authentication type.
     */
    public static AUTHENTICATION_TYPE authenticationType = AUTHENTICATION_TYPE.BIOMETRIC;

    /**
     * String builder for log reporting.
     */
    public static LogBuilder logBuilder = new LogBuilder();
    /**
     * Gson object for json serialization.
     */
    public static Gson gson = new GsonBuilder()
            .serializeSpecialFloatingPointValues()
            .disableHtmlEscaping()
            .setPrettyPrinting()
            .create();

    /**
     * Alive plan token.
     */
    public static int alivePlan = -1;

    /**
     * The value set here decides isDowngrade in the exit event: 0 only for BIOMETRIC, 1 for
     * anything else. It is also copied into each global-biometric CollectResult.
     */
    public static void setAuthenticationType(AUTHENTICATION_TYPE authenticationType) {
        JalnoVel.authenticationType = authenticationType;
    }

    public static AUTHENTICATION_TYPE getAuthenticationType() {
        return authenticationType;
    }

    /**
     * Skipped time, -1 when not set.
     */
    public static long skipTime = -1;

    /**
     * Volatile, so the double-checked creation in getLogger publishes a fully built instance to
     * other threads.
     */
    public static volatile LogUploader logger;
    /**
     * The session parameters. Most readers null-check them, but getStringFormat dereferences them
     * directly. finishSession does not clear them, so the result it builds can still read oneId
     * and bizType.
     */
    public static OneSdkParam jalnoVelParam;
    public static String videoEncodeSize;
    public static String videoEncodeTime;

    /**
     * finishSession sets this to null. Because isInitialized needs it, isInitialized and
     * isAudioRunning both return false after a session ends, until a new callback is set.
     */
    public static BusinessCallback businessCallback;
    /**
     * Filled by init. getModelRootDir, getSpStore and the string lookups need it to be non-null.
     */
    public static Context appContext;
    /**
     * Cache for the first localized string lookup. finishSession resets it, so the next session's
     * locale is applied fresh.
     */
    public static Context localizedContext;
    /**
     * When non-null, finishWithCallback hands the end of the session to it instead of finishing
     * directly.
     */
    public static SessionCallback callback = null;
    /**
     * Used once: finishSession takes a local copy and nulls this field before posting, so a second
     * finish with no new setter call delivers nothing.
     */
    public static ResultCallback resultCallback;
    public static String serverUrl;
    public static String sdkVersion;
    /**
     * When non-empty it always ends with '/', because setBaseUrl adds one.
     */
    public static String baseUrl;
    public static String apiHost;
    public static String channelId;
    /**
     * Only the pair productType 6 and alivePlan 6 makes finishSession mark the result source as
     * "1".
     */
    public static int productType;
    public static JSONObject h5Params;
    /**
     * An empty or null tag becomes processType "0" in buildCollectResult.
     */
    public static String processTypeTag;
    public static String localeTag = null;
    /**
     * Force data encrypt transport.
     */
    public static boolean encrypt = true;
    /**
     * Volatile for the same double-checked creation as the logger.
     */
    public static volatile SpStore spStore;
    /** Runs the captures of the session's cards; set by the business that starts the session. */
    public static CollectManager collectManager;

    public static boolean forceMode;

    /**
     * Besides isDebug, this makes finishSession report every non-success code through the bury
     * point.
     */
    public static boolean debugMode;

    /**
     * When true, exitWithResult skips the success toast; nothing else reads it here.
     */
    public static boolean silentMode;

    /**
     * Init app context.
     *
     * @param context Context
     */
    public static void init(Context context) {
        // Storing the application context rather than the passed one keeps this static field from
        // holding on to an Activity.
        appContext = context.getApplicationContext();
        AppInitializer.init(context);
        DeviceUtils.init(context);
        PreloadHelper.preload();
    }

    /**
     * finishSession sets this to false, and isAudioRunning reads it.
     */
    public static AtomicBoolean mOneAudioProcessing = new AtomicBoolean(false);
    /**
     * Each listener gets onAudioDone at finishSession, and then the list is emptied so it is not
     * notified again.
     */
    public static List<OneAudioListener> mOneAudioListeners = new ArrayList<>();

    public static void setJalnoVelParam(OneSdkParam jalnoVelParam) {
        JalnoVel.jalnoVelParam = jalnoVelParam;
    }

    public static void setResultCallback(ResultCallback resultCallback) {
        JalnoVel.resultCallback = resultCallback;
    }

    public static void setSdkVersion(String version) {
        sdkVersion = version;
    }

    public static String getSdkVersion() {
        return sdkVersion;
    }

    public static void setBusinessCallback(BusinessCallback businessCallback) {
        JalnoVel.businessCallback = businessCallback;
    }

    public static void setSilentMode(boolean isSilent) {
        silentMode = isSilent;
    }

    public static void setApiHost(String host) {
        // The stored host is the normalized form, while the tracked event records the raw input as
        // host_origin.
        apiHost = HostUtils.normalizeHost(host);
        Map<String, Object> map = new HashMap<>();
        map.put("host_origin", host);
        Omega.trackEvent("pub_sstg_jalnovel_host_en", buildEventParams(map));
    }

    public static void logMessage(String message) {
        // The logger is created on first use, so this works before setServerUrl has given it a
        // URL.
        getLogger().log(message);
    }

    public static void setForceMode(boolean isForce) {
        forceMode = isForce;
    }

    public static void setChannelId(String s) {
        channelId = s;
    }

    public static String getChannelId() {
        return channelId;
    }

    public static void setServerUrl(String url) {
        serverUrl = url;
        // The encrypt flag is passed by value as it stands at this call; later changes to encrypt
        // reach the logger only through another setServerUrl.
        getLogger().setUrl(url);
        getLogger().setUrlWithEncrypt(url, encrypt);
    }

    public static void setBaseUrl(String url) {
        if (!TextUtils.isEmpty(url) && '/' != url.charAt(url.length() - 1)) {
            baseUrl = url + "/";
        } else {
            baseUrl = url;
        }
    }

    public static void setH5Params(JSONObject params) {
        h5Params = params;
    }

    public static JSONObject getH5Params() {
        return h5Params;
    }

    public static void setProductType(int product) {
        productType = product;
    }

    public static int getProductType() {
        return productType;
    }

    public static void setProcessTypeTag(String tag) {
        processTypeTag = tag;
    }

    public static void setLocaleTag(String tag) {
        localeTag = tag;
    }

    public static String getLocaleTag() {
        return localeTag;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }

    /** Where the downloaded algorithm models are kept. */
    public static String getModelRootDir() {
        // Builds the path under the app's internal files directory; throws NullPointerException if
        // init has not set appContext.
        return new java.io.File(appContext.getFilesDir(), "jalnovel_models").getAbsolutePath();
    }

    public static OneSdkParam getJalnoVelParam() {
        return jalnoVelParam;
    }

    public static OneSdkParam getSdkParam() {
        return jalnoVelParam;
    }

    public static String getHost() {
        // Returns "" when either the param or its host is null, so callers never get null.
        String host = null == jalnoVelParam ? "" : jalnoVelParam.host;
        return host != null ? host : "";
    }

    public static LogUploader getLogger() {
        // The unlocked first check skips the lock once the logger exists; the second check inside
        // the lock stops two threads from each creating one.
        if (logger == null) {
            synchronized (JalnoVel.class) {
                if (logger == null) {
                    logger = new LogUploader(null);
                }
            }
        }
        return logger;
    }

    public static BusinessCallback getBusinessCallback() {
        return businessCallback;
    }

    public static boolean isForceMode() {
        return forceMode;
    }

    public static void setCallback(SessionCallback callback) {
        JalnoVel.callback = callback;
    }

    public static SessionCallback replaceCallback(SessionCallback another) {
        // Returns the new callback, because an assignment's value is what was assigned; the
        // previous callback is not returned.
        return callback = another;
    }

    /** The URL of a config on the security server. */
    public static String getConfigValue(String path) {
        // Only builds the URL through buildServerUrl, which returns null for a null or empty path;
        // nothing is fetched.
        return buildServerUrl(path);
    }

    public static boolean isDebug() {
        return debugMode;
    }

    public static LogBuilder logBuilder() {
        return logBuilder;
    }

    public static LogBuilder getLogBuilder() {
        return logBuilder;
    }

    public static BuryPoint getBuryPoint() {
        // With no param set, BuryPoint gets default empty params. A new BuryPoint is built on
        // every call, so none of its state carries over.
        BuryPoint.Params params = new BuryPoint.Params();
        if (null != jalnoVelParam) {
            params.oneId = jalnoVelParam.oneId;
            params.token = jalnoVelParam.token;
            params.bizCode = jalnoVelParam.bizCode;
            params.cardArray = jalnoVelParam.cardArray;
        }
        return new BuryPoint(params);
    }

    public static void setDebugMode(boolean isDebug) {
        debugMode = isDebug;
    }

    public static void initLibrary(Context context) {
        // Hands LibLoader the app's data directory path from PathHelper.
        LibLoader.load(PathHelper.getDataDir(context));
    }

    /**
     * The localized context is built once from the param locale and cached until finishSession
     * clears it; any failure falls back to the app context's resources. getJalnoVelParam() must not
     * be null here.
     */
    public static String getStringFormat(@StringRes int resId, Object... formatArgs) {
        if (!TextUtils.isEmpty(getJalnoVelParam().locale)) {
            try {
                Configuration configuration;
                if (null == localizedContext) {
                    // Works on a copy so that setLocale does not change the application's shared
                    // configuration.
                    configuration = new Configuration(appContext.getResources().getConfiguration());
                    configuration.setLocale(LocaleUtils.toLocale(getJalnoVelParam().locale));
                    // Once built, the context keeps the first locale even if the param's locale
                    // changes, until finishSession clears it.
                    localizedContext = appContext.createConfigurationContext(configuration);
                }
                if (null != localizedContext) {
                    return localizedContext.getResources().getString(resId, formatArgs);
                }
                return getAppContext().getResources().getString(resId, formatArgs);
            } catch (Throwable throwable) {
                // Any failure, such as a bad locale or a missing localized resource, retries with
                // the app resources. If the resource is missing there too, that exception
                // propagates.
                throwable.printStackTrace();
                return getAppContext().getResources().getString(resId, formatArgs);
            }
        }
        return getAppContext().getResources().getString(resId, formatArgs);
    }

    public static String getString2(@StringRes int strResId) {
        // Unlike getStringFormat, a null param is tolerated here and the app resources are used.
        if (null != jalnoVelParam && !TextUtils.isEmpty(jalnoVelParam.locale)) {
            try {
                Configuration configuration;
                if (null == localizedContext) {
                    configuration = new Configuration(appContext.getResources().getConfiguration());
                    configuration.setLocale(LocaleUtils.toLocale(getJalnoVelParam().locale));
                    localizedContext = appContext.createConfigurationContext(configuration);
                }
                return (null == localizedContext ? getAppContext() : localizedContext)
                        .getResources().getString(strResId);
            } catch (Throwable throwable) {
                // Falls back without printing the error, unlike getStringFormat.
                return getAppContext().getResources().getString(strResId);
            }
        }
        return getAppContext().getResources().getString(strResId);
    }

    public static void finishWithCode(ResultCode resultCode) {
        // Goes through the full exit path (reporting, alive log, tracking) with no extra. finish,
        // by contrast, goes straight to finishSession.
        exitWithResult(resultCode, null);
    }

    public static void finish(ResultCode resultCode, JSONObject extra) {
        finishSession(resultCode, extra);
    }

    public static boolean isInitialized() {
        // True only while both the app context and a business callback are set.
        return appContext != null && businessCallback != null;
    }

    public static String getApiHost() {
        return TextUtils.isEmpty(apiHost) ? "https://security.service.example/" : apiHost;
    }

    public static String getBaseUrl() {
        return TextUtils.isEmpty(baseUrl) ? getApiHost() : baseUrl;
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    public static boolean shouldReportAlive() {
        // The alive log is sent only when the remote switch is on, the biz type is global face and
        // alivePlan is 4 or 10. After resetAlivePlan sets it to -1, this returns false.
        boolean canEnabled = ApolloHolder.isAliveLogEnabled();
        if (!canEnabled)
            return false;
        boolean isFaceAlive = jalnoVelParam != null && BIZ_TYPE.TYPE_GLOBAL_FACE == jalnoVelParam.bizType;
        return isFaceAlive && (4 == JalnoVel.alivePlan || 10 == JalnoVel.alivePlan);
    }

    public static void resetAlivePlan() {
        alivePlan = -1;
    }

    public static String buildUrl(String suffix) {
        // Joins onto the API host; buildServerUrl joins onto the base URL instead.
        return buildApiUrl(suffix);
    }

    public static OneSdkParam getConfig() {
        return jalnoVelParam;
    }

    public static String buildApiUrl(String suffix) {
        if (TextUtils.isEmpty(suffix))
            return null;
        return '/' != suffix.charAt(0)
                ? getApiHost() + suffix
                : getApiHost() + suffix.substring(1);
    }

    public static String buildServerUrl(String suffix) {
        if (TextUtils.isEmpty(suffix))
            return null;
        // Same joining as buildApiUrl. setBaseUrl makes a non-empty base end in '/', so the joined
        // URL has exactly one slash there.
        return '/' != suffix.charAt(0)
                ? getBaseUrl() + suffix
                : getBaseUrl() + suffix.substring(1);
    }

    public static SpStore getSpStore() {
        if (spStore == null) {
            synchronized (JalnoVel.class) {
                if (spStore == null) {
                    // Needs appContext, so init must come first.
                    spStore = new SpStore(getAppContext(), "jalnovel_sp");
                }
            }
        }
        return spStore;
    }

    public static SpStore getPrefs() {
        return getSpStore();
    }

    /** The session step the alive log is written for; null outside one. */
    public static LogContext currentLogContext;

    public static LogContext getCurrentLogContext() {
        return currentLogContext;
    }

    public static CollectManager getCollectManager() {
        return collectManager;
    }

    public static AliveSession getAliveSession() {
        return AliveSession.getInstance();
    }

    public static void sendAliveData(byte[] data, int length, String version, AliveCallback res) {
        // With no alive session, the callback gets STATE_EXCEPTION synchronously and nothing is
        // sent.
        if (null == getAliveSession()) {
            ResultCode state_exception = ResultCode.STATE_EXCEPTION;
            res.onResult(state_exception);
        } else {
            getAliveSession().sendData(data, length, version, res);
        }
    }

    public static void finishSession(ResultCode resultCode, JSONObject extra) {
        // Compares numeric codes rather than enum identity, so any ResultCode carrying the success
        // code counts as success.
        if (debugMode && ResultCode.SUCCESS.code != resultCode.code) {
            getBuryPoint().reportFailCode(resultCode.code);
        }
        // Clearing the flag before notifying means isAudioRunning already reads false inside
        // onAudioDone.
        mOneAudioProcessing.getAndSet(false);
        if (!mOneAudioListeners.isEmpty()) {
            for (OneAudioListener oneAudioListener : mOneAudioListeners) {
                oneAudioListener.onAudioDone();
            }
            mOneAudioListeners.clear();
        }
        mOneAudioProcessing.getAndSet(false);
        if (!mOneAudioListeners.isEmpty()) {
            for (OneAudioListener oneAudioListener : mOneAudioListeners) {
                oneAudioListener.onAudioDone();
            }
            mOneAudioListeners.clear();
        }
        // Logs are flushed before the per-session fields below are cleared.
        getLogger().flush();
        // Only per-session fields are reset; jalnoVelParam, the callback and resultCallback
        // survive, so the result built below can still read the param.
        localizedContext = null;
        businessCallback = null;
        h5Params = null;
        FlagMap.getInstance().clear();

        if (null != resultCallback) {
            CollectResult collectResult;
            // Without a param the plain result is built, so a result callback still receives one.
            if (null != jalnoVelParam && BIZ_TYPE.TYPE_GLOBAL_BIOMETRIC == jalnoVelParam.bizType) {
                // Global biometric results go through buildCollectResult, which remaps some codes
                // and adds processType and authenticationType.
                collectResult = buildCollectResult(resultCode, extra);
            } else {
                collectResult = new CollectResult(resultCode.code, resultCode.message, extra);
            }
            if (null != jalnoVelParam) {
                collectResult.setOneId(jalnoVelParam.oneId);
            }
            // Example: productType 6 with alivePlan 6 gives "1"; productType 6 with alivePlan 4
            // gives "0".
            if (productType == 6 && alivePlan == 6) {
                collectResult.source = "1";
            } else {
                collectResult.source = "0";
            }
            // The callback is copied and the field nulled before posting, so a repeated finish
            // before the post runs cannot deliver twice. Delivery happens later, on the main
            // thread.
            final ResultCallback rc = resultCallback;
            resultCallback = null;
            CollectResult finalCollectResult = collectResult;
            ThreadHelper.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    rc.onResult(finalCollectResult);
                }
            });
        }
    }

    public static CollectResult buildCollectResult(ResultCode resultCode, JSONObject extra) {
        int code = resultCode.code;
        String message = resultCode.message;
        // Codes 100009 and 100023 both come out as GLOBAL_BIOMETRIC_CHANGED, with its message, and
        // the stored biometric_info entry is removed. Example: 100023 gives
        // GLOBAL_BIOMETRIC_CHANGED.code, and extra is kept unchanged.
        if (100009 == code || 100023 == code) {
            getSpStore().remove("biometric_info").apply();
            code = ResultCode.GLOBAL_BIOMETRIC_CHANGED.code;
            message = ResultCode.GLOBAL_BIOMETRIC_CHANGED.message;
        }
        CollectResult result = new CollectResult(code, message, extra);
        result.processType = TextUtils.isEmpty(processTypeTag) ? "0" : processTypeTag;
        result.authenticationType = authenticationType;
        return result;
    }

    public static void initAppInfo() {
        DeviceInfo.init(appContext);
    }

    /**
     * Build an event params map for Omega.
     *
     * @param addition additional params
     * @return built params
     */
    public static Map<String, Object> buildEventParams(Map<String, Object> addition) {
        Map<String, Object> params = new HashMap<>();
        // Every event carries channel "1", even if building the rest fails.
        params.put("channel", "1");
        // Any Throwable stops filling in the remaining fields, and the map gathered so far is
        // returned. A null bizType, for instance, skips the device fields and the additions.
        try {
            params.put("sdk_version", getSdkVersion());
            if (getJalnoVelParam() != null) {
                params.put("biz_code", getJalnoVelParam().bizCode);
                params.put("biz_type", getJalnoVelParam().bizType.ordinal());
                params.put("oneid", getJalnoVelParam().oneId);
                if (getJalnoVelParam().bizType == BIZ_TYPE.TYPE_FACE
                        || getJalnoVelParam().bizType == BIZ_TYPE.TYPE_GLOBAL_FACE) {
                    // alive_plan is only added for the two face biz types.
                    params.put("alive_plan", alivePlan);
                }
            }
            if (getAppContext() != null) {
                params.put("model", DeviceUtils.getModelFor(getAppContext()));
                params.put("brand", DeviceUtils.getBrandFor(getAppContext()));
                params.put("os_version", Build.VERSION.RELEASE);
                params.put("app_version", DeviceUtils.getMccFor(getAppContext()));
                params.put("package_name", DeviceUtils.getPackageNameFor(getAppContext()));
            } else {
                params.put("model", DeviceUtils.getModel());
                params.put("brand", DeviceUtils.getBrand());
                params.put("os_version", Build.VERSION.RELEASE);
                params.put("app_version", DeviceUtils.getMccDefault());
                params.put("package_name", DeviceUtils.getPackageName());
            }
            if (addition != null) {
                // The additions are put last, so a key in addition overrides the base value of the
                // same name.
                for (Map.Entry<String, Object> entry : addition.entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (Throwable ignored) {
        }
        return params;
    }

    public static void finishWithCallback(final ResultCode resultCode, final JSONObject result) {
        // With no SessionCallback, the session finishes at once. Otherwise nothing reaches
        // finishSession until the callback runs the Runnable it is given.
        if (null == callback) {
            finishSession(resultCode, result);
        } else {
            callback.onFinish(resultCode, result, new Runnable() {
                @Override
                public void run() {
                    // Clearing the callback first means the finish that follows, or any later one,
                    // does not route back into it.
                    replaceCallback(null);
                    finish(resultCode, result);
                }
            });
        }
    }

    public static boolean isCameraPermissionBackloaded() {
        return null != jalnoVelParam && jalnoVelParam.cameraPermissionBackloaded;
    }

    public static boolean isAudioRunning() {
        // Returns false once finishSession has cleared businessCallback, even if the flag were
        // still set.
        return isInitialized() && mOneAudioProcessing.get();
    }

    /**
     * Wraps a StringBuffer, so each single append is synchronized. The shared instance is emptied
     * by exitWithResult at the end of every session.
     */
    public static class LogBuilder {
        public StringBuffer buffer = new StringBuffer();

        public LogBuilder append(Object o) {
            // null becomes the text "null", and the result still goes through the "->" check.
            return appendText(String.valueOf(o));
        }

        public LogBuilder appendInt(int i) {
            buffer.append(i);
            return this;
        }

        public LogBuilder appendLong(long l) {
            buffer.append(l);
            return this;
        }

        public LogBuilder appendBoolean(boolean b) {
            buffer.append(b);
            return this;
        }

        public LogBuilder appendFloat(float f) {
            buffer.append(f);
            return this;
        }

        /**
         * Text starting with "->" begins a new line stamped with the current time.
         */
        public LogBuilder appendText(CharSequence text) {
            // Needs more than two characters, so "->" alone is appended verbatim. For "->start",
            // the buffer gets a newline, "->", the current time with milliseconds, ", " and then
            // "start". A formatter is created on every call.
            if (null != text && text.length() > 2 && '-' == text.charAt(0) && '>' == text.charAt(1)) {
                try {
                    buffer.append("\n->")
                            .append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()))
                            .append(", ")
                            .append(text.subSequence(2, text.length()));
                } catch (Throwable t0) {
                    // If formatting fails, epoch milliseconds take the place of the formatted
                    // time.
                    buffer.append("\n->")
                            .append(System.currentTimeMillis())
                            .append(", ")
                            .append(text.subSequence(2, text.length()));
                }
            } else {
                // A null text appends "null", following StringBuffer's handling of null.
                buffer.append(text);
            }
            return this;
        }

        public void setLength(int newLength) {
            // exitWithResult calls this with 0 to empty the buffer.
            buffer.setLength(newLength);
        }

        @NonNull
        @Override
        public String toString() {
            return buffer.toString();
        }
    }

    public static void logEvent(OnesdkLogBean eventobj) {
        logEventWithTag(null, eventobj);
    }

    public static void logEventWithTag(String tag, OnesdkLogBean eventobj) {
        // The client timestamp is overwritten with the send time, whatever the caller set.
        eventobj.client_timestamp = System.currentTimeMillis();
        if (DeviceUtils.isDebug(getAppContext())) {
            StringBuilder log = new StringBuilder();
            log.append("\n--------").append(eventobj.eventid).append("-------------------------------------------");
            log.append(gson.toJson(eventobj));
        }
        // A null or empty tag uses the plain upload; any other tag goes through uploadWithTag with
        // no third argument.
        if (TextUtils.isEmpty(tag)) {
            getLogger().upload(eventobj);
        } else {
            getLogger().uploadWithTag(eventobj, tag, null);
        }
    }

    public static void logForcarfaceEvent(OneSDKLogBeanForcarface eventobj) {
        eventobj.client_timestamp = System.currentTimeMillis();
        if (DeviceUtils.isDebug(getAppContext())) {
            StringBuilder log = new StringBuilder();
            log.append("\n--------").append(eventobj.eventid).append("-------------------------------------------");
            log.append(gson.toJson(eventobj));
        }
        getLogger().upload(eventobj);
    }

    public static void exitWithResult(ResultCode resultCode, JSONObject result) {
        // The detect session reports the result before any cleanup below.
        DetectSession.getInstance().report(resultCode, getBuryPoint());
        if (shouldReportAlive()) {
            // The first piece starts a new time-stamped line, and the next two add the code to
            // that same line.
            logBuilder.appendText("->exitAndCallbackBiz,")
                    .appendText("code=")
                    .appendInt(resultCode != null ? resultCode.code : 0);
            String log = logBuilder.toString();
            // Keeps only the newest 50 * 1024 = 51,200 characters. A 60,000-character log is sent
            // from index 8,800 onward.
            if (log != null && log.length() > 50 * 1024) {
                log = log.substring(log.length() - 50 * 1024);
            }
            getBuryPoint().reportAliveLog(log);
        }
        // The buffer is emptied whether or not it was reported, so each session's log starts
        // empty.
        logBuilder.setLength(0);
        AudioPlayer.getInstance().release();
        AliveSession aliveSession = getAliveSession();
        // When no alive session exists, its stored static error code and message are reported
        // instead of finishing it.
        if (null == aliveSession) {
            getBuryPoint().reportAliveSessionError(AliveSession.getErrorCode(), AliveSession.getErrorMessage());
        } else {
            aliveSession.finish();
        }
        if (resultCode.code == ResultCode.SUCCESS.code) {
            if (!silentMode) {
                ToastHelper.showShortToast(getAppContext(), getString2(R.string.safety_jalnovel_upload_success));
            }
            if (null != jalnoVelParam && null != jalnoVelParam.bizType) {
                ThreadHelper.getWorkHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Resets the counter on the work thread. The key includes the biz type
                        // ordinal, so ordinal 3 gives "enCalculationCount3".
                        getSpStore().putInt("enCalculationCount" + getSdkParam().bizType.ordinal(), 0).apply();
                    }
                });
            }
        }

        Map<String, Object> map = new HashMap<>();
        map.put("code", resultCode.code);
        if (getJalnoVelParam() != null && getJalnoVelParam().bizType == BIZ_TYPE.TYPE_OCR && getJalnoVelParam().cardArray != null) {
            // Sends one exit event per card. The map is reused, so ocr_type is overwritten each
            // time and each event carries only its own card. Two cards give two events.
            for (int i = 0; i < getJalnoVelParam().cardArray.size(); i++) {
                map.put("ocr_type", getJalnoVelParam().cardArray.get(i));
                Omega.trackEvent("pub_sstg_jalnovel_ex", buildEventParams(map));
            }
        } else if (getJalnoVelParam() != null && getJalnoVelParam().bizType == BIZ_TYPE.TYPE_GLOBAL_BIOMETRIC) {
            map.put("isDowngrade", authenticationType == AUTHENTICATION_TYPE.BIOMETRIC ? 0 : 1);
            try {
                // subCode and subMessage are copied only when present. Errors while reading the
                // JSON are ignored, and the event is still sent.
                if (result != null) {
                    if (result.has("subCode")) {
                        map.put("subCode", result.get("subCode"));
                    }
                    if (result.has("subMessage")) {
                        map.put("subMessage", result.get("subMessage"));
                    }
                }
            } catch (Throwable ignored) {
            }
            Omega.trackEvent("pub_sstg_jalnovel_ex", buildEventParams(map));
        } else {
            Omega.trackEvent("pub_sstg_jalnovel_ex", buildEventParams(map));
        }
        // Hands the end of the session on, so finishSession runs now or when the SessionCallback
        // completes.
        finishWithCallback(resultCode, result);
    }

    public static String getUrlEncodedInfo() {
        String urlEncodedInfo;
        try {
            // The device info is URL-encoded as UTF-8.
            urlEncodedInfo = DeviceInfo.buildEncodedInfo(true);
            urlEncodedInfo = URLEncoder.encode(urlEncodedInfo, "UTF-8");
        } catch (Throwable t) {
            getBuryPoint().reportError(t.getMessage());
            // On failure it returns the exception's message, which may be null, in place of
            // encoded info, after reporting it.
            return t.getMessage();
        }
        return urlEncodedInfo;
    }
}
