/*
 * Shows a titled web page in a WebView, with the title and URL passed as intent extras by start.
 * Page navigation is offered first to PrivacyProtocolManager's URL interceptor. Both the top back
 * view and the hardware back key step back through WebView history before closing the activity.
 */
package com.peltelin.driver.other.privacy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.peltelin.driver.R;

public class PrivacyWebActivity extends Activity {

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, because starting an
     * activity from a non-activity context needs a new task.
     */
    public static void start(Context context, String title, String jumpUrl) {
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("jumpUrl", jumpUrl);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(context, PrivacyWebActivity.class);
        context.startActivity(intent);
    }

    public WebView webView;
    public TextView titleTv;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hh_main_activity_privacy_web);
        View backView = findViewById(R.id.layout_top_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back one page while history exists, and closes the activity only from the
                // first page.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        webView = findViewById(R.id.web_page);
        titleTv = findViewById(R.id.layout_top_middle);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); // 启用JS脚本
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setBuiltInZoomControls(true); // 设置显示缩放按钮
        webSettings.setUseWideViewPort(true); // 进行自适应缩放
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 单列布局
        webSettings.setLoadWithOverviewMode(true); // 按概览模式加载页面
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String jumpUrl = intent.getStringExtra("jumpUrl");
        titleTv.setText(title);
        webView.loadUrl(jumpUrl);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // When the interceptor handles the URL, nothing is loaded here; otherwise the
                // WebView loads it itself. Returning true in both cases stops the WebView from
                // also loading it by default.
                boolean interceptSuccess = PrivacyProtocolManager.INSTANCE.getUrlInterceptor().intercept(PrivacyWebActivity.this, url);
                if (!interceptSuccess) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key while WebView history exists; otherwise default handling applies,
        // which finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
