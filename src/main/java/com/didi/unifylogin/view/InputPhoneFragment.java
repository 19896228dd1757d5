/*
 * Builds the phone entry page. It prefills the input from the messenger, adds a password link that
 * reuses onNext under another scene, and adds one clickable entry per third-party login the
 * presenter lists. All of it is set up inside setupPage, after the base has bound the views.
 */
package com.didi.unifylogin.view;

import android.widget.TextView;

import com.didi.one.unifylogin.login.R;
import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.presenter.InputPhonePresenter;
import com.didi.unifylogin.utils.LoginState;

/** Phone page of the login: the cell, a password-login link and the third-party logins. */
public class InputPhoneFragment extends LoginInputFragment<InputPhonePresenter> {

    @Override
    public InputPhonePresenter createPresenter() {
        return new InputPhonePresenter(this, getContext());
    }

    @Override
    public void setupPage() {
        presenter.setScene(scene); // the page's own scene again when shown back from the password page
        setPage(R.string.login_unify_input_phone_title, R.string.login_unify_input_phone_hint, phoneType());
        // Only a non-null cell is copied, so with none the input stays as inflated.
        if (messenger.getCell() != null) {
            input.setText(messenger.getCell());
        }
        setSecondary(R.string.login_unify_password_login, v -> {
            // The scene changes before onNext, so confirmPhone runs under the password-login
            // scene. The next button keeps whatever scene is set, which setupPage resets when the
            // view is built again.
            presenter.setScene(LoginScene.SCENE_PWD_LOGIN);
            onNext(input.getText().toString().trim());
        });
        // Entries go into the freshly inflated list, so building the view again does not duplicate
        // them.
        for (final AbsThirdPartyLoginBase base : presenter.getThirdPartyLoginList()) {
            TextView entry = new TextView(getContext());
            entry.setText(base.getDisplayName());
            // Each click selects the login its own entry was built for.
            entry.setOnClickListener(v -> presenter.selectThirdPartyLogin(base));
            list.addView(entry);
        }
    }

    @Override
    public void onNext(String text) {
        messenger.setCell(text);
        presenter.confirmPhone();
    }

    @Override
    public LoginState getPageState() {
        return LoginState.STATE_INPUT_PHONE;
    }
}
