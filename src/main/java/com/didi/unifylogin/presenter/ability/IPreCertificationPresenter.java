/*
 * Filler-based presenter contract that verifies entered certification details from a single phone
 * string or skips certification.
 */
package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBaseFillerPresenter;

public interface IPreCertificationPresenter extends ILoginBaseFillerPresenter {

    /**
     * 校验用户填写的姓名、身份证信息
     */
    void verifyCertificationInfo(String inputPhone);

    /**
     * 跳过实名认证
     */
    void skipCertification();

}
