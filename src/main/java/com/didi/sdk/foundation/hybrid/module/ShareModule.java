/*
 * Joins the page's title, content and url into one plain-text message and sends it with
 * ACTION_SEND, restricted to the WECHAT package. It then answers the page's callback with an
 * errno.
 */
package com.didi.sdk.foundation.hybrid.module;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.didi.sdk.foundation.hybrid.view.HybridContainer;

import org.json.JSONObject;

import callback.JsCallback;

/**
 * Shares a page to WeChat: the title, text and link of the page's parameters go to WeChat's share
 * screen. The page gets {"errno":0} when WeChat opened, {"errno":1} when it is not installed.
 */
public class ShareModule {
    static final String WECHAT = "com.tencent.mm";

    private final HybridContainer container;

    public ShareModule(HybridContainer container) {
        this.container = container;
    }

    public void shareToWechat(JSONObject params, JsCallback callback) {
        StringBuilder text = new StringBuilder();
        for (String key : new String[]{"title", "content", "url"}) {
            String v = params.optString(key);
            if (!v.isEmpty()) {
                // Empty or missing fields are skipped, and a newline goes only between fields that
                // are present. For example, title "T", no content and url "U" give "T\nU".
                text.append(text.length() > 0 ? "\n" : "").append(v);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(WECHAT)
                .putExtra(Intent.EXTRA_TEXT, text.toString());
        int errno = 0;
        try {
            container.getActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            errno = 1;
        }
        if (callback != null) {
            callback.onCallBack(new JSONObject(java.util.Collections.singletonMap("errno", errno)));
        }
    }
}
