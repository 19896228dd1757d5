/*
 * New-password step: the field is set up for password input with the password rule as hint, and
 * the main button stores the typed text on the messenger and asks ResetPasswordPresenter to submit
 * it.
 */
package com.didi.unifylogin.view;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.presenter.ResetPasswordPresenter;
import com.didi.unifylogin.utils.LoginState;

/** New-password page (set, reset after a forgotten one, or asked for after login). */
public class SetPasswordFragment extends LoginInputFragment<ResetPasswordPresenter> {

    @Override
    public ResetPasswordPresenter createPresenter() {
        return new ResetPasswordPresenter(this, getContext());
    }

    @Override
    public void setupPage() {
        setPage(R.string.login_unify_set_password_title, R.string.login_unify_password_rule, passwordType());
    }

    @Override
    public void onNext(String text) {
        // Set before submitNewPassword, so the new value is in place when it runs.
        messenger.password = text;
        presenter.submitNewPassword();
    }

    @Override
    public LoginState getPageState() {
        return LoginState.STATE_SET_PWD;
    }
}
