/*
 * Presenter contract that adds one no-argument action to submit the entered email.
 */
package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

public interface IInputEmailPresenter extends ILoginBasePresenter {

    /**
     * 提交邮箱
     */
    void submitEmail();

}
