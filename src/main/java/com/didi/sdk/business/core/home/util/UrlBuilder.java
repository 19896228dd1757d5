/*
 * Builds a URL by appending key=value pairs to a mutable string. Before each pair it inserts '?'
 * or '&', and it can percent-encode the value first.
 */
package com.didi.sdk.business.core.home.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 拼接url
 */
public class UrlBuilder {

    public String url;

    public UrlBuilder(String url) {
        this.url = url;
    }

    public UrlBuilder addParam(String key, String value) {
        return addParam(key, value, false);
    }

    public UrlBuilder addParam(String key, String value, boolean encode) {
        // A pair with an empty key or an empty value is skipped entirely, so no dangling separator
        // is added.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            appendSeparator();
            appendKeyValue(key, value, encode);
        }

        return this;
    }

    public final void appendKeyValue(String key, String value, boolean encode) {
        url = url.concat(key).concat("=");

        if (encode) {
            try {
                value = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                value = URLEncoder.encode(value);
            }
            if (!TextUtils.isEmpty(value)) {
                // URLEncoder turns spaces into '+', so "a b" becomes "a+b" and then "a%20b". A
                // literal '+' was already encoded as %2B and is not affected.
                value = value.replaceAll("\\+", "%20");
            }
            url = url.concat(value);
        } else {
            url = url.concat(value);
        }
    }

    public final void appendSeparator() {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (url.endsWith("?") || url.endsWith("&")) {
            return;
        }

        if (!url.contains("?")) {
            url = url.concat("?");
        } else {
            url = url.concat("&");
        }
    }

    public String getUrl() {
        return url;
    }
}
