package com.didi.unifylogin.presenter.ability;

import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;

/**
 * Extends the home presenter, so implementers must also supply its members, and adds third-party
 * selection and a one-key action.
 */
public interface IOneKeyLoginPresenter extends ILoginHomePresenter {

    void selectThirdPartyLogin(AbsThirdPartyLoginBase thirdPartyLogin);

    void onOneKeyLoginClicked();
}
