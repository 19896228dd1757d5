/*
 * Holds process-wide gateway settings in static fields: base URL, extra headers, app key and
 * secret. applyEnvContext and applyTrackerContext copy values from two context objects. The
 * setters skip empty URLs and null key or secret, so the earlier values stay.
 */
package r40;

import android.text.TextUtils;

import com.didichuxing.tracklib.IEnvContext;
import com.didichuxing.tracklib.ITrackerContext;

import java.util.HashMap;
import java.util.Map;

/**
 * 统一接口KOP协议相关常量
 */
public class KopConfig {

    /**
     * 未设置过自己后端服务地址时，使用的默认Kop环境地址
     */
    public static final String URL_KOP = "https://gateway-host.example:443/gateway?";

    public static final String URL_KOP_OSIM = "https://osim-host.example:443/kop_osim/gateway?";

    /**
     * Empty until a non-null secret arrives through setAppSecret or applyTrackerContext.
     */
    public static String appSecret = "";
    public static String urlKop = URL_KOP;

    public static String appKey = "";
    /**
     * Null until setKopHeaders runs; after that getKopHeaders returns the internal copy.
     */
    public static Map<String, String> kopHeaders;

    /**
     * A null context leaves every setting as it was.
     */
    public static void applyEnvContext(IEnvContext context) {
        if (context == null) {
            return;
        }
        //url kop
        setUrlKop(context.getUrlKop());
        setKopHeaders(context.getKopHeaders());
    }

    public static String getAppSecret() {
        return appSecret;
    }

    public static Map<String, String> getKopHeaders() {
        return kopHeaders;
    }

    public static void setUrlKop(String urlKop) {
        if (!TextUtils.isEmpty(urlKop)) {
            KopConfig.urlKop = urlKop;
        }
    }

    /**
     * Null keeps the previous key, but an empty string replaces it.
     */
    public static void setAppKey(String appKey) {
        if (appKey != null) {
            KopConfig.appKey = appKey;
        }
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getUrlKop() {
        return urlKop;
    }

    /**
     * Stores a copy, so later changes to extraHeader do not show here. A null map makes the
     * HashMap copy constructor throw NullPointerException.
     */
    public static void setKopHeaders(Map<String, String> extraHeader) {
        kopHeaders = new HashMap<>(extraHeader);
    }

    public static void setAppSecret(String appSecret) {
        if (appSecret != null) {
            KopConfig.appSecret = appSecret;
        }
    }

    public static void applyTrackerContext(ITrackerContext c) {
        if (c == null) {
            return;
        }

        setAppKey(c.getAppKey());
        setAppSecret(c.getAppSecret());
    }
}
