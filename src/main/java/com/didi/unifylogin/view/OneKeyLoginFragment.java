/*
 * Builds the one-key login page on top of LoginInputFragment: it relabels the title and main
 * button, sends the main button to OneKeyLoginPresenter's one-key login and the secondary link to
 * the phone-input state, and reports its own background style and page state.
 */
package com.didi.unifylogin.view;

import android.view.View;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.view.FragmentBgStyle;
import com.didi.unifylogin.presenter.OneKeyLoginPresenter;
import com.didi.unifylogin.utils.LoginState;

/** One-key page: the masked number of the SIM, one button to log in, a link to the phone page. */
public class OneKeyLoginFragment extends LoginInputFragment<OneKeyLoginPresenter> {

    @Override
    public OneKeyLoginPresenter createPresenter() {
        return new OneKeyLoginPresenter(this, getContext());
    }

    @Override
    public void setupPage() {
        pageTitle.setText(R.string.login_unify_one_key_title);
        // No text is typed on this page, so the field is hidden and onNext ignores its argument.
        input.setVisibility(View.GONE);
        nextButton.setText(R.string.login_unify_one_key_login);
        setSecondary(R.string.login_unify_other_phone, v -> presenter.showState(LoginState.STATE_INPUT_PHONE));
    }

    @Override
    public void onNext(String text) {
        presenter.onOneKeyLoginClicked();
    }

    @Override
    public FragmentBgStyle getBgStyle() {
        return FragmentBgStyle.ONE_KEY_LOGIN_STYLE;
    }

    @Override
    public LoginState getPageState() {
        return LoginState.STATE_ONE_KEY;
    }
}
