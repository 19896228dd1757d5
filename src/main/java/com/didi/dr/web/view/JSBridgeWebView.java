/*
 * WebView base class that wires up a JavaScript bridge helper, fixes the view's scrolling,
 * debugging, client and settings, and then lets subclasses register their handlers. Every
 * constructor funnels into initBridge, so the abstract createWebViewClient and registerHandlers
 * run during the superclass constructor, before any subclass field initializers have run. Attach
 * and detach call the subclass bridge hooks first and the WebView's own handling second.
 * Subclasses supply the client, the handler registration and the two lifecycle hooks.
 */
package com.didi.dr.web.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

import jsbridge.BridgeHandler;
import jsbridge.JsBridgeHelper;

import webclient.BridgeWebViewClient;

public abstract class JSBridgeWebView extends WebView {

    public JsBridgeHelper jsBridgeHelper;

    public JSBridgeWebView(Context context) {
        super(context);
        initBridge();
    }

    public JsBridgeHelper getJsBridgeHelper() {
        return jsBridgeHelper;
    }

    public final void initBridge() {

        // The helper holds this view only through a weak reference, so the helper alone does not
        // keep the WebView alive.
        jsBridgeHelper = new JsBridgeHelper(new WeakReference<>(this));
        configureWebView();
        configureWebSettings();

        // Handlers are registered last, once the helper, the WebView client and the settings are
        // all in place.
        registerHandlers();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void configureWebView() {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        getSettings().setJavaScriptEnabled(true);
        // This is a static call, so in a debuggable app debugging is switched on for every WebView
        // in the process, not just this one.
        if ((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // The client comes from the subclass and replaces whatever client the WebView had before.
        setWebViewClient(createWebViewClient());

        // Removes any JavaScript interface objects registered under these three names, so page
        // scripts cannot reach them through those names.
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
    }

    public final void configureWebSettings() {
        WebSettings s = getSettings();

        try {
            // JavaScript was already enabled in configureWebView; any exception from this repeated
            // call is swallowed.
            s.setJavaScriptEnabled(true);
        } catch (Exception e) {
        }

        s.setPluginState(WebSettings.PluginState.ON);
        s.setBuiltInZoomControls(false);
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        s.setDefaultTextEncodingName("UTF-8");
        s.setLoadsImagesAutomatically(true);
        s.setBlockNetworkImage(false);

        s.setDomStorageEnabled(true);

        // With LOAD_NO_CACHE, every page and resource is fetched from the network instead of the
        // HTTP cache.
        s.setCacheMode(WebSettings.LOAD_NO_CACHE);

        s.setJavaScriptCanOpenWindowsAutomatically(false);

        // The same three interface names are removed a second time, after the settings have been
        // applied.
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
    }

    public abstract BridgeWebViewClient createWebViewClient();

    public abstract void registerHandlers();

    @Override
    public void onAttachedToWindow() {
        // The subclass hook runs before the WebView's own attach logic, and onDetachedFromWindow
        // follows the same order.
        onAttachedBridge();
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        onDetachedBridge();
        super.onDetachedFromWindow();
    }

    public abstract void onAttachedBridge();

    public abstract void onDetachedBridge();

    public JSBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBridge();
    }

    public JSBridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initBridge();
    }

    /**
     * Registers a handler that JavaScript can call by name.
     */
    public abstract void registerHandler(String handleName, BridgeHandler handler);

}
