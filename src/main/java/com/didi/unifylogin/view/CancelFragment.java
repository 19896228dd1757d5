/*
 * Reuses the one-input page without the input: next starts cancelAccountSetup on the presenter,
 * and the secondary link calls cancelLogin.
 */
package com.didi.unifylogin.view;

import android.view.View;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.presenter.CancelPresenter;
import com.didi.unifylogin.utils.LoginState;

/** Cancel-account page: going on asks for a code; the link keeps the account. */
public class CancelFragment extends LoginInputFragment<CancelPresenter> {

    @Override
    public CancelPresenter createPresenter() {
        return new CancelPresenter(this, getContext());
    }

    @Override
    public void setupPage() {
        pageTitle.setText(R.string.login_unify_cancel_title);
        input.setVisibility(View.GONE);
        nextButton.setText(R.string.login_unify_cancel_confirm);
        // Runs after the base has hidden the secondary view, and setSecondary makes it visible
        // again.
        setSecondary(R.string.login_unify_cancel_keep, v -> presenter.cancelLogin());
    }

    @Override
    public void onNext(String text) {
        presenter.cancelAccountSetup();
    }

    @Override
    public LoginState getPageState() {
        return LoginState.STATE_CANCEL;
    }
}
