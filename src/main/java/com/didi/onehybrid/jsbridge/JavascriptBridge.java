/*
 * Connects page script and exported app methods. invoke parses the message, shows it to the
 * supervisor, finds the method in the module's export registry and runs it. It then posts the
 * callback script to the main thread.
 */
package com.didi.onehybrid.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.didi.onehybrid.FusionEngine;

import org.json.JSONObject;

import java.lang.reflect.Method;

import kotlin.Pair;
import setting.FusionSettingSupervisor;
import vb.ExportRegistry;

/**
 * The bridge between a web view and the app. Script goes to the page as javascript: URLs; the page
 * calls {@code window.didiBridge.invoke(json)} (see {@link InvokeMessage}), which runs the method a
 * module exported to the engine under that name and, when the call has a callback id, hands the
 * answer to {@code window.didi.bridge._callback(id, result)}.
 */
public class JavascriptBridge {
    public static final String NAME = "didiBridge";
    /**
     * The page function that receives a call's id and result.
     */
    static final String CALLBACK = "window.didi.bridge._callback";

    private final WebView webView;
    /**
     * invoke runs on a thread the web view gives to script calls, not the main one. The callback
     * script is therefore posted here.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private FusionSettingSupervisor supervisor;

    public JavascriptBridge(WebView webView) {
        this.webView = webView;
    }

    public void setSupervisor(FusionSettingSupervisor supervisor) {
        this.supervisor = supervisor;
    }

    public void executeScript(String script) {
        // loadUrl runs the text only as a javascript: URL, so callers must add that prefix.
        webView.loadUrl(script);
    }

    public void loadJavascript(String script) {
        executeScript(script);
    }

    @JavascriptInterface
    public void invoke(String json) {
        try {
            InvokeMessage message = InvokeMessage.parse(json);
            if (supervisor != null) {
                // The supervisor sees every parsed message before lookup, even one that finds no
                // method.
                supervisor.handleInvoke(message);
            }
            ExportRegistry registry = FusionEngine.getInstance().getExportRegistry(message.module);
            // When a lookup misses, the registry loads its methods and the lookup is tried once
            // more.
            if (registry != null && registry.findMethodPair(message.method) == null) {
                registry.loadMethods();
            }
            Pair<Class<?>, Method> pair = registry != null ? registry.findMethodPair(message.method) : null;
            if (pair == null) {
                // An unknown module or method ends the call quietly, with no callback.
                return;
            }
            // Each call builds a new module instance through its no-argument constructor. A class
            // without one throws, and the catch below logs it.
            Object module = pair.getFirst().getDeclaredConstructor().newInstance();
            Method method = pair.getSecond();
            // A method with one parameter gets the args object. Any other method is called with no
            // arguments.
            message.result = method.getParameterCount() == 1 ? method.invoke(module, message.args) : method.invoke(module);
            if (message.callbackId != null) {
                // For example, callback id "7" and result "ok" give
                // javascript:window.didi.bridge._callback("7","ok");. Any other result is added as
                // its string form, so a JSONObject gives its JSON text.
                String answer = "javascript:" + CALLBACK + "(" + JSONObject.quote(message.callbackId) + ","
                        + (message.result instanceof String ? JSONObject.quote((String) message.result) : message.result) + ");";
                main.post(() -> {
                    executeScript(answer);
                    if (supervisor != null) {
                        supervisor.handleInvokeCallback(message);
                    }
                });
            }
        } catch (Exception e) {
            // Any failure in parsing, lookup or the call is only logged, and the page gets no
            // callback.
            cc.HybridLog.e("bridge call failed: " + e);
        }
    }
}
