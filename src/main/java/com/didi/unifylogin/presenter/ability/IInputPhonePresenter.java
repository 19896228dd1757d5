/*
 * Presenter contract for phone input, with back navigation, an unknown-phone action, country code
 * selection and third-party login choices.
 */
package com.didi.unifylogin.presenter.ability;

import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;
import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

import java.util.List;

public interface IInputPhonePresenter extends ILoginBasePresenter {

    void goBack();

    List<AbsThirdPartyLoginBase> getThirdPartyLoginList();

    /**
     * Takes the same element type that getThirdPartyLoginList returns.
     */
    void selectThirdPartyLogin(AbsThirdPartyLoginBase thirdPartyLogin);

    void onUnknownPhoneClicked();

    void selectCountryCode(int countryCode);

}
