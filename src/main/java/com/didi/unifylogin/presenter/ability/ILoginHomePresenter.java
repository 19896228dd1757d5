package com.didi.unifylogin.presenter.ability;

import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;
import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

import java.util.List;

/**
 * Presenter contract for the login home screen, with a load callback, back navigation and a list
 * of third-party login entries.
 */
public interface ILoginHomePresenter extends ILoginBasePresenter {

    void onHomeLoaded();

    void goBack();

    List<AbsThirdPartyLoginBase> getThirdPartyLoginList();

}
