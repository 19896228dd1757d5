/*
 * Holds only a context; every setting is read from the resources or the application info each time
 * its getter is called.
 */
package com.didi.sdk.foundation.net.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.widget.Toast;

import com.didi.sdk.foundation.net.R;
import com.didi.sdk.foundation.net.core.initconfig.INetClientConfig;
import com.didi.sdk.foundation.net.core.initconfig.INetIDCConfig;
import com.didi.sdk.foundation.net.core.initconfig.INetNewRequestConfig;

import java.util.Collections;
import java.util.List;

/**
 * The app's settings for NetRequestManager.init: base URL (res string net_base_url) and timeout
 * (res integer net_timeout_millis) from the resources, debuggable from the manifest; no IDC
 * routing and no new client. Tips are shown as a toast.
 */
public class DefaultNetInitCallBack implements NetInitCallBack {

    private final Context context;

    public DefaultNetInitCallBack(Context context) {
        // The application context outlives any activity passed in; the passed context is kept only
        // when it has none.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public Context getAppContext() {
        return context;
    }

    @Override
    public boolean isDebuggable() {
        // True when the manifest marks the app debuggable, as debug builds are by default.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public String getAppKey() {
        return context.getString(R.string.net_base_url);
    }

    @Override
    public List<String> getDebugTags() {
        return Collections.emptyList();
    }

    @Override
    public void setTipsMsg(String tipsMsg) {
        if (tipsMsg != null && !tipsMsg.isEmpty()) {
            Toast.makeText(context, tipsMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public INetIDCConfig getIdcConfig() {
        // A lambda suffices because INetIDCConfig has a single method; here IDC routing is always
        // off.
        return () -> false;
    }

    @Override
    public INetClientConfig getClientConfig() {
        // Read on each call and captured. NetRequestClient applies it only when it is above zero,
        // so 0 keeps okhttp's own timeouts.
        final long timeout = context.getResources().getInteger(R.integer.net_timeout_millis);
        return () -> timeout;
    }

    @Override
    public INetNewRequestConfig getNewRequestConfig() {
        return null;
    }
}
