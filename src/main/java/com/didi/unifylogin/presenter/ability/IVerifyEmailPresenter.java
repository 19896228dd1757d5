package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

/**
 * Presenter contract that adds one no-argument action to resend the verification email.
 */
public interface IVerifyEmailPresenter extends ILoginBasePresenter {

    /**
     * 重新发送邮箱认证邮件
     */
    void resendVerifyEmail();

}
