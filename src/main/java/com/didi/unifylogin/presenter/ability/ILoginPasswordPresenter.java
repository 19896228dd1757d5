/*
 * Password login contract in which loginWithPassword takes the password as an argument and
 * submitPassword takes none.
 */
package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

public interface ILoginPasswordPresenter extends ILoginBasePresenter {

    void loginWithPassword(String password);

    void onForgotPasswordClicked();

    void togglePasswordVisibility();

    void submitPassword();

}
