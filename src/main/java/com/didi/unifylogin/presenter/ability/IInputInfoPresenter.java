/*
 * Extends the filler base presenter rather than the plain one, and adds one submit action.
 */
package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBaseFillerPresenter;

public interface IInputInfoPresenter extends ILoginBaseFillerPresenter {

    /**
     * 点击提交按钮
     */
    void submitInfo();

}
