package com.didi.sdk.foundation.hybrid.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

/** A fragment that shows the web page of its "url" argument. */
public class HybridFragment extends Fragment implements HybridView {
    public static final String KEY_URL = "url";

    protected WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.setWebViewClient(new WebViewClient());
        String url = getArguments() != null ? getArguments().getString(KEY_URL) : null;
        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
        }
        return webView;
    }

    @Override
    public void onShow() {
        if (webView != null) {
            webView.onResume();
        }
    }
}
