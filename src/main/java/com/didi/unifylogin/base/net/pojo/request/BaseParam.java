/*
 * The base of every request param. Its constructor stores the scene and copies appId and role from
 * the net param listener at construction time.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.api.BaseListenerContainer;
import com.didi.unifylogin.base.net.LoginNetParamListener;

import java.io.Serializable;

/**
 * Fields every passport request carries: the scene and the app's id and role.
 */
public class BaseParam implements Serializable {
    public int scene;
    public int appId;
    public int role;

    public BaseParam(Context context, int scene) {
        this.scene = scene;
        LoginNetParamListener listener = BaseListenerContainer.getNetParamListener();
        // Without a listener, appId and role stay 0. A later change in the listener does not reach
        // a param already built.
        if (listener != null) {
            appId = listener.getAppId();
            role = listener.getRole();
        }
    }
}
