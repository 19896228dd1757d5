/*
 * NetRequestClient fetches the registered instance through NetRequestManager.getInitCallBack each
 * time it builds a client, and reads the timeout from its client config.
 */
package com.didi.sdk.foundation.net.core;

import android.content.Context;

import com.didi.sdk.foundation.net.core.initconfig.INetClientConfig;
import com.didi.sdk.foundation.net.core.initconfig.INetIDCConfig;
import com.didi.sdk.foundation.net.core.initconfig.INetNewRequestConfig;

import java.util.List;

/** What the app gives the request module at NetRequestManager.init. */
public interface NetInitCallBack {

    Context getAppContext();

    /**
     * DefaultNetInitCallBack takes this from the manifest's debuggable flag.
     */
    boolean isDebuggable();

    /** The default base URL of requests (NetParam.Builder starts with it). */
    String getAppKey();

    /** Tags whose requests are logged in debug builds; null or empty logs all. */
    List<String> getDebugTags();

    /**
     * DefaultNetInitCallBack shows non-empty tips as a short toast.
     */
    void setTipsMsg(String tipsMsg);

    INetIDCConfig getIdcConfig();

    /** Null while the client is not configured; requests are refused then. */
    INetClientConfig getClientConfig();

    /** Null when the app uses no new client. */
    INetNewRequestConfig getNewRequestConfig();
}
