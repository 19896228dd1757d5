/*
 * Password step of the login: the field is set up for password input, the main button hands the
 * typed text to LoginPasswordPresenter, and tapping the title flips between hidden and shown
 * characters.
 */
package com.didi.unifylogin.view;

import android.text.InputType;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.presenter.LoginPasswordPresenter;
import com.didi.unifylogin.utils.LoginState;

/** Password page of the login, with the forgotten-password link. */
public class PasswordFragment extends LoginInputFragment<LoginPasswordPresenter> {

    @Override
    public LoginPasswordPresenter createPresenter() {
        return new LoginPasswordPresenter(this, getContext());
    }

    @Override
    public void setupPage() {
        setPage(R.string.login_unify_input_password_title, R.string.login_unify_input_password_hint, passwordType());
        setSecondary(R.string.login_unify_forget_password, v -> presenter.onForgotPasswordClicked());
        pageTitle.setOnClickListener(v -> {
            presenter.togglePasswordVisibility();
            // Read after the toggle so the field follows the new state: shown uses plain text with
            // the visible-password variation, hidden goes back to passwordType().
            input.setInputType(presenter.passwordVisible
                    ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : passwordType());
        });
    }

    @Override
    public void onNext(String text) {
        // Set first, so the typed text is already on the messenger when submitPassword is called.
        messenger.password = text;
        presenter.submitPassword();
    }

    @Override
    public LoginState getPageState() {
        return LoginState.STATE_PASSWORD;
    }
}
