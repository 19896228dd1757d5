/*
 * Declares how a host registers callbacks with the login SDK. These cover the login result,
 * loading view, custom state fragment, interceptor, token changes, logout, business login, login
 * jumps, WhatsApp binding and get-param requests. Some take a single object through set methods;
 * the rest come as add/remove pairs. The interface also inherits the members of IExternalFunction.
 */
package com.didi.unifylogin.api;

import com.didi.unifylogin.externalfunction.IExternalFunction;
import com.didi.unifylogin.listener.LoginListeners;

public interface ILoginFunctionApi extends IExternalFunction {
    /**
     * 登录流程结果回调
     */
    void setLoginListener(LoginListeners.LoginListener listener);

    /**
     * 重置登录流程结果回调
     */
    void resetListeners();

    /**
     * These three are single-slot setters, unlike the add/remove pairs below.
     */
    void setLoadingViewListener(LoginListeners.LoadingViewListener listener);
    void setCustomStateFragment(LoginListeners.CustomStateFragment customStateFragment);
    void setLoginInterceptor(LoginListeners.LoginInterceptor interceptor);

    /**
     * 监听token是否变更
     */
    void addTokenListener(LoginListeners.TokenListener listener);
    /**
     * Counterpart of addTokenListener; the next two lines form the same pair for logout listeners.
     */
    void removeTokenListener(LoginListeners.TokenListener listener);
    void addLoginOutListener(LoginListeners.LoginOutListener loginOutListener);
    void removeLoginOutListener(LoginListeners.LoginOutListener loginOutListener);
    /**
     * 向外注册业务登录结果监听
     */
    void addBizLoginListener(LoginListeners.BizLoginListener listener);

    /**
     * 删除指定业务登录结果监听
     */
    void removeBizLoginListener(LoginListeners.BizLoginListener listener);


    void addLoginListener(LoginListeners.LoginListener listener);

    /**
     * Removes a listener added by addLoginListener.
     */
    void removeLoginListener(LoginListeners.LoginListener listener);

    /**
     * 登录跳转监听
     */
    void addLoginJumpListener(LoginListeners.LoginJumpListener listener);
    /**
     * Counterpart of addLoginJumpListener.
     */
    void removeLoginJumpListener(LoginListeners.LoginJumpListener listener);

    /**
     * 绑定/解绑whatsApp框监听
     */
    void setWhatsAppListener(LoginListeners.WhatsAppListener whatsAppListener);

    /**
     * 外部get方法的监听回调
     */
    void setGetParamsListener(LoginListeners.GetParamsListener listener);
}
