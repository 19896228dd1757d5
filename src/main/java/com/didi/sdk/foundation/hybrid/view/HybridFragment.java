package com.didi.sdk.foundation.hybrid.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.didi.sdk.foundation.tools.R;

/**
 * A fragment that shows the web page of its "webview_url" argument. A subclass with its own layout
 * gets the web view put into the layout's web-view container (id layout_web_view).
 */
public class HybridFragment extends Fragment implements HybridView {
    public static final String KEY_URL = "webview_url";

    protected FusionWebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createWebView(inflater.getContext());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (webView == null) {
            ViewGroup webContainer = view.findViewById(R.id.layout_web_view);
            if (webContainer != null) {
                webContainer.addView(createWebView(view.getContext()), 0,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    private FusionWebView createWebView(Context context) {
        webView = new FusionWebView(context);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    onLoadError(request.getUrl().toString(), error.getErrorCode(), String.valueOf(error.getDescription()));
                }
            }
        });
        String url = getArguments() != null ? getArguments().getString(KEY_URL) : null;
        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
        }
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
        if (webView != null) {
            webView.onResume();
        }
    }
}
