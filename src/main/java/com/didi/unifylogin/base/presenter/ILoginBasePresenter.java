/*
 * Declares the presenter contract for login fragments: resolving and showing a LoginState, reading
 * and changing the LoginScene, handling a successful login response, and lifecycle and view
 * callbacks. onViewReady has an empty default, so implementers may leave it out.
 */
package com.didi.unifylogin.base.presenter;

import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.utils.LoginState;

public interface ILoginBasePresenter {

    void refreshState();

    /**
     * 处理状态信息
     *
     * @param state
     */
    void handleState(LoginState state);

    /**
     * 展示状态信息
     *
     * @param state
     */
    void showState(LoginState state);

    void setScene(LoginScene scene);

    LoginScene getScene();

    int getSceneValue();

    /**
     * 处理登录成功信息
     *
     * @param baseLoginSuccessResponse
     */
    void handleLoginSuccess(BaseLoginSuccessResponse baseLoginSuccessResponse);

    void onDestroy();

    default void onViewReady() {
    }
}
