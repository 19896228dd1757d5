/*
 * Presenter contract that adds two no-argument cancel actions to the base login presenter.
 */
package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

public interface ICancelPresenter extends ILoginBasePresenter {

    void cancelLogin();

    void cancelAccountSetup();
}
