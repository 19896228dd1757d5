/*
 * Singleton that builds the shared request params on demand from UserInfoApi and AppConfig. Both
 * are read again on every call, so a change of sign-in shows up in the next map.
 */
package com.didi.sdk.business.api;

import java.util.HashMap;
import java.util.Map;

/** The params every driver request carries: who asks (token, uid) and for which app. */
public final class CommonParamsProvider {
    private static final CommonParamsProvider INSTANCE = new CommonParamsProvider();

    private CommonParamsProvider() {
    }

    public static CommonParamsProvider getInstance() {
        return INSTANCE;
    }

    /** A new map on each call; values not known yet (no sign-in) are left out. */
    public Map<String, Object> getCommonParams() {
        // A fresh HashMap on each call lets callers add or remove keys without affecting one
        // another.
        Map<String, Object> params = new HashMap<>();
        putIfSet(params, "token", UserInfoApi.getInstance().getToken());
        putIfSet(params, "uid", UserInfoApi.getInstance().getUid());
        putIfSet(params, "appid", AppConfig.getInstance().getAppId());
        putIfSet(params, "appversion", AppConfig.getInstance().getAppVersion());
        return params;
    }

    private static void putIfSet(Map<String, Object> params, String key, String value) {
        // Null and empty strings are both skipped; for example, an empty token leaves the "token"
        // key out entirely rather than sending it blank.
        if (value != null && !value.isEmpty()) {
            params.put(key, value);
        }
    }
}
