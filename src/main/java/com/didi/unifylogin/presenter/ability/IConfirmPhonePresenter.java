/*
 * Presenter contract that adds a single no-argument phone confirmation action.
 */
package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

public interface IConfirmPhonePresenter extends ILoginBasePresenter {

    void confirmPhone();

}
