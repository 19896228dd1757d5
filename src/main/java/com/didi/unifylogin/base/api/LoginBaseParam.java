/*
 * Carries four fields from LoginFacade.init to LoginBaseFacade.init: the same fields as
 * LoginInitParam, without its viewHelper.
 */
package com.didi.unifylogin.base.api;

import com.didi.unifylogin.base.log.LogListener;
import com.didi.unifylogin.base.net.LoginNetModeListener;
import com.didi.unifylogin.base.net.LoginNetParamListener;

/** What LoginBaseFacade.init copies into BaseListenerContainer. */
public class LoginBaseParam {
    public LoginNetParamListener netParamListener;
    public LogListener logListener;
    public LoginNetModeListener netModeListener;
    public boolean isGlobal;
}
