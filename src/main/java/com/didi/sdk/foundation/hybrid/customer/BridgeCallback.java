/*
 * Passes recorder results back to the web page by building a JavaScript call through the hybrid
 * container's bridge. Each result is wrapped with a handler name and sent to a single JS callback
 * function.
 */
package com.didi.sdk.foundation.hybrid.customer;

import com.didi.sdk.foundation.hybrid.view.HybridContainer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class BridgeCallback implements CustomerServiceBase.Callback {

    /**
     * Global JS function that receives every callback; the page picks the handler using
     * handlerName.
     */
    public static final String CALLBACK_FUNCTION = "window.didi.bridge._callback";

    public final HybridContainer hybridView;

    public BridgeCallback(HybridContainer hybridView) {
        this.hybridView = hybridView;
    }

    @Override
    public void onUploadFinish(JSONObject result) {
        Map<String, Object> map = new HashMap<>();
        // The result is stored as a string, so the page receives JSON text inside data and not a
        // nested object.
        map.put("data", result.toString());
        map.put("handlerName", "voiceUploadFinish");
        callJs(CALLBACK_FUNCTION, new JSONObject(map));
    }

    @Override
    public void onLocalFinish(JSONObject result) {
        Map<String, Object> map = new HashMap<>();
        map.put("data", result.toString());
        map.put("handlerName", "voiceLocalFinish");
        callJs(CALLBACK_FUNCTION, new JSONObject(map));
    }

    @Override
    public void onLog(String content) {
        // do nothing here
    }

    /**
     * Builds a javascript: URL such as javascript:fn({...}); with the object's JSON text as the
     * only argument, or with no argument when data is null.
     */
    public final void callJs(String functionName, JSONObject data) {
        if (data == null) {
            hybridView.getWebView().getJavascriptBridge().
                    executeScript("javascript:" + functionName + "();");
        } else {
            hybridView.getWebView().getJavascriptBridge().
                    executeScript("javascript:" + functionName + "(" + data + ");");
        }
    }
}
