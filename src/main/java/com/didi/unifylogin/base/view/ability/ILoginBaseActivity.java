/*
 * Contract for the activity that hosts the login flow: it reports the current LoginState and
 * LoginScene, switches state or fragment with a FragmentMessenger, and controls loading and
 * whether the flow can be cancelled.
 */
package com.didi.unifylogin.base.view.ability;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.utils.LoginState;

public interface ILoginBaseActivity extends ILoginBaseView {

    LoginState getLoginState();

    void changeState(LoginState state, LoginState preState, FragmentMessenger messenger);

    void showFragment(int fragmentId, FragmentMessenger messenger);

    void setLoading(boolean loading);

    LoginScene getLoginScene();

    void setCancelable(boolean cancelable);

    boolean isCancelable();

    boolean isFinishing();

    void onCancel();
}
