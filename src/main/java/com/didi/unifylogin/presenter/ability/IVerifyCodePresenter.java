/*
 * Verification code presenter contract covering the phone, submit state, resend, countdown, a
 * choice list, error codes and a switch to password login.
 */
package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;
import com.didi.unifylogin.utils.LoginChoicePopUtil;

import java.util.List;

public interface IVerifyCodePresenter extends ILoginBasePresenter {

    String getPhone();

    /**
     * The two flags are independent, so code validity and whether to show the invalid tip are
     * passed separately.
     */
    void updateSubmitState(boolean verifyCodeValid, boolean showInvalidTip);

    void goBack();

    void resendVerifyCode();

    int getCountdownSeconds();

    List<LoginChoicePopUtil.ChoiceItem> getChoiceItems();

    /**
     * The int argument selects among the choice items.
     */
    void onChoiceSelected(int which);

    void onCountdownTick(int countdown);

    void onErrorCode(int errorCode);

    void switchToPasswordLogin();

    void onVerifyCodeComplete();
}
