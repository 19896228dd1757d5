/*
 * Builds one FusionWebView per view creation. Each one gets a FusionRuntimeInfo for timing and a
 * FusionSettingSupervisor for headers, user agent and offline use, then it loads the argument's
 * URL. By default the web view is the fragment's whole view; a subclass that inflates its own
 * layout gets it inserted in onViewCreated instead. Kefu messages arrive on the bridge thread,
 * move to the main thread and go to a CustomerServiceBase created on the first message. That
 * service then follows the fragment's resume, pause, stop and view destruction.
 */
package com.didi.sdk.foundation.hybrid.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.onehybrid.business.function.cache.resourceintercept.ResourceInterceptItem;
import com.didi.onehybrid.devmode.FusionRuntimeInfo;
import com.didi.onehybrid.util.WhiteCheckUtil;
import com.didi.sdk.foundation.hybrid.WebUtils;
import com.didi.sdk.foundation.hybrid.customer.BridgeCallback;
import com.didi.sdk.foundation.hybrid.customer.CustomerServiceBase;
import com.didi.sdk.foundation.hybrid.customer.CustomerServiceSupportImpl;
import com.didi.sdk.foundation.tools.R;
import com.didi.sdk.tools.utils.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

import bc.WebMonitor;
import bridge.PerformanceModule;
import bridge.WhiteCheckBridge;
import db.OfflineWebClient;
import fb.WebErrorClient;
import jb.SchemeWebViewClient;
import mb.SettingSupervisor;
import sa.HybridWebView;
import setting.FusionSettingSupervisor;
import xa.ResourceError;
import xa.ResourceRequest;

/**
 * A fragment that shows the web page of its "webview_url" argument in the hybrid container: the
 * container's web view with the app's JS bridges (the share/save-image handler, the blank-page
 * check, the performance module, the customer-service recorder's messages) and its web clients in order: scheme routing, progress and
 * errors, resource interception (offline bundles), offline interceptors. A subclass with its own
 * layout gets the web view put into the layout's web-view container (id layout_web_view).
 */
public class HybridFragment extends Fragment implements HybridView, HybridContainer {
    /**
     * Read in createWebView; HybridFragmentFactory puts the URL under this key.
     */
    public static final String KEY_URL = "webview_url";
    /** JS interface names of the blank-page check and the performance module. */
    public static final String WHITE_CHECK = "whiteCheck";
    public static final String PERFORMANCE = "FusionPerformance";
    /** JS interface name of the customer-service voice recorder's messages. */
    public static final String KEFU = "kefuBridge";

    /**
     * Null until a web view is built and again after onDestroyView, so its users check it first.
     */
    protected FusionWebView webView;
    protected FusionSettingSupervisor settingSupervisor;
    protected FusionRuntimeInfo runtimeInfo;
    /**
     * Created lazily by the first kefu message and dropped in onDestroyView. The lifecycle
     * forwards skip it while it is null.
     */
    protected CustomerServiceBase customerService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On this default path, onViewCreated finds webView already set and adds nothing.
        return createWebView(inflater.getContext());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reached only when a subclass's onCreateView returned its own layout without calling
        // createWebView. If the layout has no layout_web_view, no web view is built.
        if (webView == null) {
            ViewGroup webContainer = view.findViewById(R.id.layout_web_view);
            if (webContainer != null) {
                // Index 0 places the web view beneath any children the layout already put in that
                // container.
                webContainer.addView(createWebView(view.getContext()), 0,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    private FusionWebView createWebView(Context context) {
        // Taken before the web view is constructed, so webViewCreateTime includes the construction
        // cost.
        long start = System.currentTimeMillis();
        webView = new FusionWebView(context);
        runtimeInfo = new FusionRuntimeInfo();
        runtimeInfo.getRenderInfo().webViewCreateTime = start;
        // Built with no collaborators and with offline forced on. The SettingSupervisor wrapper
        // feeds the two interception clients.
        settingSupervisor = new FusionSettingSupervisor(null, null, null, null);
        settingSupervisor.setOfflineOpen(true);
        SettingSupervisor settings = new SettingSupervisor(settingSupervisor);

        webView.setExtraData(WebMonitor.KEY_RUNTIME_INFO, runtimeInfo);
        webView.setExtraData("whiteChecker", new WhiteCheckUtil());
        webView.getJavascriptBridge().setSupervisor(settingSupervisor);
        // The supervisor's agent is appended to the system one after a space, so the default agent
        // stays in the string.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " " + settingSupervisor.getUserAgent());
        // addJavascriptInterface takes effect from the next page load, which is why all four
        // interfaces are added before loadUrl below.
        webView.addJavascriptInterface(new JsCallHandler(this), JsCallHandler.JsCallHandlerAlias);
        webView.addJavascriptInterface(new WhiteCheckBridge(webView, runtimeInfo), WHITE_CHECK);
        webView.addJavascriptInterface(new PerformanceModule(runtimeInfo, settingSupervisor), PERFORMANCE);
        webView.addJavascriptInterface(new KefuJsInterface(), KEFU);

        webView.addWebClient(new SchemeWebViewClient());
        webView.addWebClient(new WebErrorClient(webView, webView.getProgressIndicator(), runtimeInfo) {
            @Override
            public void onReceivedRequestError(HybridWebView view, @NonNull ResourceRequest request, @NonNull ResourceError error) {
                super.onReceivedRequestError(view, request, error);
                // Only a failure of the main document reaches onLoadError. Failed subresources
                // stop at the base client.
                if (request.isForMainFrame()) {
                    onLoadError(String.valueOf(request.getUrl()), error.getErrorCode(), String.valueOf(error.getDescription()));
                }
            }
        });
        webView.addWebClient(new ResourceInterceptItem(settings, runtimeInfo));
        webView.addWebClient(new OfflineWebClient(settings, runtimeInfo));

        String url = getArguments() != null ? getArguments().getString(KEY_URL) : null;
        // A null or empty argument leaves the web view wired but blank, with nothing loaded.
        if (url != null && !url.isEmpty()) {
            // The supervisor's final URL, rewritten by WebUtils, is the single value that gets
            // reported, recorded in the render info and loaded with the supervisor's headers.
            String finalUrl = WebUtils.getInstance().rewriteUrl(settingSupervisor.getFinalUrl(url));
            WebUtils.reportHasLoad(finalUrl);
            runtimeInfo.getRenderInfo().url = finalUrl;
            runtimeInfo.getRenderInfo().loadRequestStartTime = System.currentTimeMillis();
            webView.loadUrl(finalUrl, settingSupervisor.getHeaders());
        }
        return webView;
    }

    @Override
    public FusionWebView getWebView() {
        return webView;
    }

    /** The page itself (not one of its parts) could not be loaded. */
    protected void onLoadError(String url, int errorCode, String description) {
    }

    /** The screen showing this page got a new intent. */
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onShow() {
        // After onDestroyView the web view is null and this does nothing.
        if (webView != null) {
            webView.onResume();
        }
    }

    /** The page's messages to the customer-service voice recorder, handled on the main thread. */
    public class KefuJsInterface {
        @JavascriptInterface
        public void onMessage(String json) {
            post(json, false);
        }

        @JavascriptInterface
        public void onAction(String json) {
            post(json, true);
        }

        private void post(String json, boolean action) {
            // JavascriptInterface methods run on a WebView background thread, so the work is
            // posted to the main thread.
            Schedulers.runOnMainThread(() -> {
                FragmentActivity activity = getActivity();
                // The fragment may be detached by the time the post runs; the message is then
                // dropped.
                if (activity == null) {
                    return;
                }
                if (customerService == null) {
                    customerService = new CustomerServiceSupportImpl(new BridgeCallback(HybridFragment.this), activity);
                }
                try {
                    if (action) {
                        customerService.onAction(new JSONObject(json));
                    } else {
                        customerService.onMessage(new JSONObject(json));
                    }
                } catch (JSONException e) {
                    // A body that is not JSON is logged and dropped. customerService has still
                    // been created by then.
                    cc.HybridLog.e("kefu message is no JSON: " + json);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (customerService != null) {
            customerService.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (customerService != null) {
            customerService.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (customerService != null) {
            customerService.onStop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (customerService != null) {
            // Tied to the view, not the fragment. Nulling it means a message after a new view
            // builds a fresh service.
            customerService.onDestroy();
            customerService = null;
        }
        if (webView != null) {
            // Nulling the field after destroy makes onShow and the activity's back handling skip
            // the released web view.
            app.hybrid.utils.WebViewUtil.destroy(webView);
            webView = null;
        }
    }
}
