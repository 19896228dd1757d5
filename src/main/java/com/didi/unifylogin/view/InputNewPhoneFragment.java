/*
 * Takes the new cell in the one-input page with a phone keyboard and hands it on through the
 * messenger.
 */
package com.didi.unifylogin.view;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.presenter.InputNewPhonePresenter;
import com.didi.unifylogin.utils.LoginState;

/** New-phone page of changing the account's phone. */
public class InputNewPhoneFragment extends LoginInputFragment<InputNewPhonePresenter> {

    @Override
    public InputNewPhonePresenter createPresenter() {
        return new InputNewPhonePresenter(this, getContext());
    }

    @Override
    public void setupPage() {
        setPage(R.string.login_unify_new_phone_title, R.string.login_unify_input_phone_hint, phoneType());
    }

    @Override
    public void onNext(String text) {
        // Set before submitNewPhone, which takes no argument; no length or format check happens
        // here.
        messenger.setNewCell(text);
        presenter.submitNewPhone();
    }

    @Override
    public LoginState getPageState() {
        return LoginState.STATE_NEW_PHONE;
    }
}
