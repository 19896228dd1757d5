/*
 * Presenter contract that adds one no-argument action to submit a new password.
 */
package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

public interface IResetPasswordPresenter extends ILoginBasePresenter {

    void submitNewPassword();

}
