/*
 * Holds process-wide static HTTP state and helpers. init stores the application context and the
 * signing, online and source settings, and may register extra params. initBuilder later fills a
 * form builder with version, IMEI and device fields, then appends those extra params. resolveUrl
 * can move a request onto a host chosen by HostConfig. notifyResponse fans each response out to
 * registered listeners, which ResponseCallback.onSuccess triggers. init should run before
 * initBuilder, because the context it stores is what the version and IMEI lookups receive.
 */
package http;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.didi.dr.util.AppUtils;
import com.didi.dr.util.ContextUtils;
import com.didi.drivingrecorder.net.http.BaseResponse;
import com.didichuxing.foundation.net.rpc.http.FormBody;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import param.Param;
import param.SimpleParam;
import util.CollectionUtils;
import util.DeviceUtils;
import util.LogUtils;
import util.StringUtils;

/**
 *  实现：http封装的地方
 **/
public class HttpHelper {

    /**
     * resolveUrl first asks isSynced about the full URL, then passes only its path to
     * getHostByPath to get the replacement prefix.
     */
    public interface HostConfig { // 域名配置

        boolean isSynced(final String path);

        String getHostByPath(final String path);
    }

    /**
     * Null until init runs. initBuilder hands it to AppUtils and DeviceUtils as is.
     */
    public static Context appContext;

    public static final String SIGN_VERSION = "signVersion";
    public static final String SIGN_VERSION_VALUE = "2.0";
    public static final String IMEI_PARAM = "imei";
    public static final String SYSTEM_VERSION_PARAM = "systemVersion";
    public static final String VERSION_CODE_PARAM = "versionCode";
    public static final String VERSION_NAME_PARAM = "versionName";
    public static final String DEVICE_ID_PARAM = "deviceId";
    public static final String MANUFACTURER_PARAM = "manufacturer";
    public static final String MODEL_PARAM = "model";
    public static final String SRC = "src";
    public static final String SRC_VALUE_DEBUG = "101";
    public static final String SRC_VALUE_ONLINE = "2";
    public static final String SRC_VALUE_INSTALL_TOOL = "107";
    public static final String COOKIE_PARAM = "Cookie";
    public static final String SIGN_PARAM = "SignParam=";

    /**
     * In the shown code this only decides, inside init, whether src and signVersion are added to
     * extraParams.
     */
    public static boolean isNeedSign = false;

    public static String src;
    public static boolean isOnline = false;
    public static boolean allowRootCACheck = false;

    public static HostConfig hostConfig;
    /**
     * Created lazily by putExtraParam. Copy-on-write lets initBuilder iterate a snapshot while
     * other threads put params.
     */
    public static CopyOnWriteArrayList<Param> extraParams;

    public static CopyOnWriteArrayList<ResponseListener> responseListeners;

    /**
     * A null builder is a no-op. The three try blocks are independent, so a failing IMEI lookup
     * still lets the device fields through. Inside the last block, though, an exception after
     * MANUFACTURER skips the fields after it.
     */
    public static void initBuilder(FormBody.Builder builder) {
        if (builder == null) {
            return;
        }
        try {
            final String[] versionInfos = AppUtils.getVersionInfo(appContext);
            // getVersionInfo's array is read with index 1 as versionCode and index 0 as
            // versionName.
            addParam(builder, VERSION_CODE_PARAM, versionInfos[1]);
            addParam(builder, VERSION_NAME_PARAM, versionInfos[0]);
        } catch (Exception e) {
            LogUtils.log("initBuilder",
                    Log.getStackTraceString(e));
        }
        try {
            addParam(builder, IMEI_PARAM, DeviceUtils.getImei(appContext));
        } catch (Exception e) {
            LogUtils.log("initBuilder",
                    Log.getStackTraceString(e));
        }
        try {
            addParam(builder, MANUFACTURER_PARAM, Build.MANUFACTURER);
            addParam(builder, SYSTEM_VERSION_PARAM, DeviceUtils.getSystemVersion());
            addParam(builder, DEVICE_ID_PARAM, DeviceUtils.getDeviceId());
        } catch (Exception e) {
            LogUtils.log("initBuilder",
                    Log.getStackTraceString(e));
        }

        // Extra params are appended after every built-in field, in list order.
        if (!CollectionUtils.isEmpty(extraParams)) {
            addParams(builder, extraParams);
        }
    }

    /**
     * A null or empty name adds nothing to the builder. Values are passed through cleanValue and
     * then formatValue before being added.
     */
    public static void addParam(FormBody.Builder builder, String name, String value) {
        if (!TextUtils.isEmpty(name)) {
            builder.add(name, StringUtils.formatValue(
                    StringUtils.cleanValue(value)));
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("name = ").append(name);
        }
    }

    public static void addParams(FormBody.Builder builder, List<Param> params) {
        if (!CollectionUtils.isEmpty(params)) {
            for (Param param : params) {
                addParam(builder, param.getName(), param.getValue());
            }
        }
    }

    public static void setHostConfig(HostConfig config) {
        hostConfig = config;
    }

    /**
     * Without a HostConfig the URL is returned unchanged. If the config is not synced, the call
     * throws instead of falling back. If it is synced but yields an empty host, the original URL
     * is kept.
     */
    public static String resolveUrl(final String url) throws IOException {
        if (hostConfig != null) {
            if (hostConfig.isSynced(url)) {
                try {
                    final URL oriUrl = new URL(url);
                    final String path = oriUrl.getPath();
                    final String host = hostConfig.getHostByPath(path);
                    if (TextUtils.isEmpty(host)) {
                        return url;
                    } else {
                        // getFile is the path plus the query, without any fragment. For path
                        // "/v1/x" and query "y=1", the result is host + "/v1/x?y=1", so the host
                        // string supplies the scheme and authority.
                        return host + oriUrl.getFile();
                    }
                } catch (Exception e) {
                    // A malformed URL, or an exception from getHostByPath, reaches callers as an
                    // IOException.
                    throw new IOException(e);
                }
            } else {
                throw new IOException("Host config is not synced!");
            }
        }
        return url;
    }

    /**
     * The list is created on first use, and duplicate listeners are kept.
     */
    public static void addResponseListener(ResponseListener listener) {
        if (responseListeners == null) {
            responseListeners = new CopyOnWriteArrayList<>();
        }
        responseListeners.add(listener);
    }

    /**
     * Does nothing when no listener was ever added. Null entries are skipped.
     */
    public static <T extends BaseResponse> void notifyResponse(final T res) {
        if (responseListeners != null) {
            for(ResponseListener listener : responseListeners) {
                if (listener != null) {
                    listener.onResponse(res);
                }
            }
        }
    }

    /**
     * Replaces any entry with the same key by removing the first match and appending a new one, so
     * putting "src" into [src, a] gives [a, src].
     */
    public static void putExtraParam(@NonNull String key, @NonNull String value) {
        if (extraParams == null) {
            synchronized (HttpHelper.class) {
                if (extraParams == null)
                extraParams = new CopyOnWriteArrayList<>();
            }
        }
        Param finded = null;
        for (Param item : extraParams) {
            if (item != null && key.equals(item.getName())) {
                finded=item;
                break;
            }
        }
        if (finded != null) {
            extraParams.remove(finded);
        }
        extraParams.add(new SimpleParam(key, StringUtils.cleanValue(value)));
    }

    /**
     * Extra params are only added when a non-empty source is given and signing is on. Calling init
     * again with signing off leaves params added earlier in place.
     */
    public static void init(final Context context, boolean isNeedSignature, boolean isOnline, String to) {
        appContext = ContextUtils.getAppContext(context);
        isNeedSign = isNeedSignature;
        HttpHelper.isOnline = isOnline;
        src = to;
        if (!TextUtils.isEmpty(to) && isNeedSignature) {
            putExtraParam(SRC, to);
            putExtraParam(SIGN_VERSION, SIGN_VERSION_VALUE);
        }
    }

    /**
     * Only stored here. The shown code never reads it.
     */
    public static void setAllowRootCACheck(boolean allowRootCACheck) {
        HttpHelper.allowRootCACheck = allowRootCACheck;
    }
}
