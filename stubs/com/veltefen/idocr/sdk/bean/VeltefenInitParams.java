/*
 * Stand-in for the Veltefen ID SDK's init parameters (com.veltefen.idocr, outside code): the app id
 * the vendor issued and the e-ID cloud reader's address.
 */
package com.veltefen.idocr.sdk.bean;

import android.content.Context;

public class VeltefenInitParams {
    public final Context context;
    public final String appId;
    public final String ip;
    public final int port;
    public final int envCode;

    public VeltefenInitParams(Context context, String appId, String ip, int port, int envCode) {
        this.context = context;
        this.appId = appId;
        this.ip = ip;
        this.port = port;
        this.envCode = envCode;
    }
}
