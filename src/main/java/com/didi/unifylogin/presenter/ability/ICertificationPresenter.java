/*
 * Presenter contract with one no-argument action that starts the certification step.
 */
package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

public interface ICertificationPresenter extends ILoginBasePresenter {

    /**
     * 开始实名认证
     */
    void startCertification();

}
