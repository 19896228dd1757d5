/*
 * Rewrites each outgoing OkHttp request URL through transformUrl before the chain continues. When
 * the remote toggle allows it, https becomes http; otherwise the URL passes through unchanged.
 */
package com.didi.map.nettransformation;

import android.text.TextUtils;

import com.didichuxing.apollo.sdk.Apollo;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UrlOkInterceptor implements Interceptor {

  public static final String HTTP = "http";
  public static final String HTTPS = "https";
  public static final String APOLLO_KEY_HTTPS2HTTP = "net_transform_https2http_v2";

  public static String transformUrl(String originUrl) {
    // Null, empty or shorter-than-8-character URLs (5 for "https" plus 3) are returned untouched,
    // without reading the toggle.
    if (!TextUtils.isEmpty(originUrl) && originUrl.length() >= HTTPS.length() + 3) {
      // when the toggle is on, the first "https" in the url is replaced by "http"
      if (Apollo.getToggle(APOLLO_KEY_HTTPS2HTTP).allow()) {
        String newUrl = originUrl.replaceFirst(HTTPS, HTTP);
        return newUrl;
      }

    }

    return originUrl;
  }

  @Override
  public Response intercept(Chain chain) throws IOException {
    Request originReq = chain.request();
    String origUrl = originReq.url().toString();
    String newUrl = transformUrl(origUrl);

    // A new request is always built, even when the URL came back unchanged.
    return chain.proceed(originReq.newBuilder().url(newUrl).build());
  }

}
