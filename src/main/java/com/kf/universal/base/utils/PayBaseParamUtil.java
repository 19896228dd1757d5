/*
 * Builds a new map of the common request fields on each call: the session ticket as token, the app
 * version, the fixed os value "android", the OS release and the device model. Callers may add to
 * the returned map.
 */
package com.kf.universal.base.utils;

import android.content.Context;
import android.os.Build;

import com.didi.sdk.business.api.AppConfig;
import com.didi.sdk.business.api.UserSession;

import java.util.HashMap;

/** The public params of every pay-platform request: the driver's token and the app and device it runs on. */
public final class PayBaseParamUtil {
    private PayBaseParamUtil() {
    }

    public static HashMap<String, Object> getPublicParams(Context context) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getTicket());
        params.put("appversion", AppConfig.getInstance().getAppVersion());
        params.put("os", "android");
        params.put("osversion", Build.VERSION.RELEASE);
        params.put("model", Build.MODEL);
        return params;
    }

    /** One public param as text, or null when it is not set. */
    public static String getParamValue(Context context, String key) {
        // Rebuilds the whole map for a single lookup. An unknown key or an unset value gives null;
        // any other value goes through String.valueOf, so key "os" gives "android".
        Object value = getPublicParams(context).get(key);
        return value == null ? null : String.valueOf(value);
    }
}
