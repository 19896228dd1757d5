/*
 * Takes an email in the one-input page: next stores the trimmed text on the shared messenger and
 * asks the presenter to submit it.
 */
package com.didi.unifylogin.view;

import android.text.InputType;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.presenter.InputEmailPresenter;
import com.didi.unifylogin.utils.LoginState;

/** Email page. */
public class InputEmailFragment extends LoginInputFragment<InputEmailPresenter> {

    @Override
    public InputEmailPresenter createPresenter() {
        return new InputEmailPresenter(this, getContext());
    }

    @Override
    public void setupPage() {
        setPage(R.string.login_unify_input_email_title, R.string.login_unify_input_email_hint,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }

    @Override
    public void onNext(String text) {
        // Stored first because submitEmail takes no argument; nothing here checks the format, and
        // an empty text is stored as it is.
        messenger.email = text;
        presenter.submitEmail();
    }

    @Override
    public LoginState getPageState() {
        return LoginState.STATE_INPUT_EMAIL;
    }
}
