/*
 * A plain holder the app fills before start. LoginFacade.init copies the first four fields into a
 * LoginBaseParam and uses viewHelper directly.
 */
package com.didi.unifylogin.api;

import com.didi.unifylogin.base.log.LogListener;
import com.didi.unifylogin.base.net.LoginNetModeListener;
import com.didi.unifylogin.base.net.LoginNetParamListener;
import com.didi.unifylogin.listener.LoginListeners;

/**
 * What the app gives the login module at start (OneLoginFacade.setup): its request values, log,
 * environment and, optionally, its own toasts and dialogs.
 */
public class LoginInitParam {
    public LoginNetParamListener netParamListener;
    public LogListener logListener;
    public LoginNetModeListener netModeListener;
    public boolean isGlobal;
    /**
     * May stay null; init then installs a SimpleViewHelper.
     */
    public LoginListeners.ViewHelper viewHelper;
}
