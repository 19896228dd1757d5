/*
 * Builds a fresh map of the fields common to every event upload. The fields come from the given
 * token, the context's package name, the device model and OS release, and a fixed SDK version
 * string.
 */
package com.megvii.liveness;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/** The common fields of an event upload: the app, the device, the SDK and the token. */
public class RequestHeaderBuilder {
    private final Context context;

    public RequestHeaderBuilder(Context context) {
        this.context = context;
    }

    public Map<String, Object> build(String token) {
        Map<String, Object> map = new HashMap<>();
        map.put("biz_token", token);
        map.put("package", context.getPackageName());
        map.put("model", Build.MODEL);
        // The release is prefixed with "android ", e.g. a release of 13 gives "android 13".
        map.put("os", "android " + Build.VERSION.RELEASE);
        // A constant in the code, not read from the build or the package.
        map.put("sdk_version", "MegLiveStill 5.8.18A");
        return map;
    }
}
