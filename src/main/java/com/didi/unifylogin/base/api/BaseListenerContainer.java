/*
 * Static holder for the network-mode, network-parameter and log listeners, filled by
 * LoginBaseFacade.init from its parameter object. Fields are public and each setter simply
 * overwrites, so the last writer wins and unset listeners stay null; readers must handle null.
 */
package com.didi.unifylogin.base.api;

import com.didi.unifylogin.base.log.LogListener;
import com.didi.unifylogin.base.net.LoginNetModeListener;
import com.didi.unifylogin.base.net.LoginNetParamListener;

/**
 * Login外部接口监听器容器
 */
public class BaseListenerContainer {

    public static LoginNetModeListener netModeListener;

    public static LoginNetParamListener netParamListener;

    public static LogListener logListener;

    public static LoginNetModeListener getNetModeListener() {
        return netModeListener;
    }

    public static LoginNetParamListener getNetParamListener() {
        return netParamListener;
    }

    public static void setNetModeListener(LoginNetModeListener listener) {
        netModeListener = listener;
    }

    public static LogListener getLogListener() {
        return logListener;
    }

    public static void setLogListener(LogListener listener) {
        logListener = listener;
    }


    public static void setNetParamListener(LoginNetParamListener listener) {
        netParamListener = listener;
    }
}
