/*
 * Presenter contract that adds one no-argument action to submit a new phone.
 */
package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

public interface IInputNewPhonePresenter extends ILoginBasePresenter {

    void submitNewPhone();

}
