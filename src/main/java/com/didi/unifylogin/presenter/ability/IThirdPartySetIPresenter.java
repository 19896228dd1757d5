/*
 * Presenter contract for third-party account setup, with actions to skip it or to bind or unbind a
 * given third-party login.
 */
package com.didi.unifylogin.presenter.ability;

import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;
import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

public interface IThirdPartySetIPresenter extends ILoginBasePresenter {

    void skipThirdPartySetup();

    /**
     * 绑定第三方授权账号
     */
    void bindThirdPartyAccount(AbsThirdPartyLoginBase thirdPartyLogin);

    /**
     * Takes the same third-party login type as the bind method.
     */
    void unbindThirdPartyAccount(AbsThirdPartyLoginBase thirdPartyLogin);

}
