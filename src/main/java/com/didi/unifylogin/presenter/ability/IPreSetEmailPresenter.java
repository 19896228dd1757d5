/*
 * Presenter contract that offers two no-argument choices: skip setting an email or confirm it.
 */
package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

public interface IPreSetEmailPresenter extends ILoginBasePresenter {

    void skipSetEmail();

    void confirmSetEmail();
}
