package com.didi.sdk.foundation.tools;

import android.webkit.URLUtil;

/** Small checks the foundation layer shares. */
public final class FoundationTools {

    private FoundationTools() {
    }

    /** True for an http or https URL. */
    public static boolean isValidUrl(String url) {
        return url != null && (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url));
    }
}
