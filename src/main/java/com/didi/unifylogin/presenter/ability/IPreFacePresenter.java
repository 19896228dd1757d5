/*
 * Presenter contract that adds one no-argument action to start face verification.
 */
package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

public interface IPreFacePresenter extends ILoginBasePresenter {

    /**
     * 开启人脸识别
     */
    void startFaceVerification();

}
