/*
 * Reuses the one-input page with the input hidden. It sets a title and button text, and next asks
 * the presenter to authorize, ignoring the text.
 */
package com.didi.unifylogin.view;

import android.view.View;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.presenter.BizAuthorPresenter;
import com.didi.unifylogin.utils.LoginState;

/** Authorize page: the account agrees to use the business the app asked for. */
public class BizAuthorFragment extends LoginInputFragment<BizAuthorPresenter> {

    @Override
    public BizAuthorPresenter createPresenter() {
        return new BizAuthorPresenter(this, getContext());
    }

    @Override
    public void setupPage() {
        pageTitle.setText(R.string.login_unify_biz_author_title);
        // Only the input is hidden; next still calls onNext, which does not use the text.
        input.setVisibility(View.GONE);
        nextButton.setText(R.string.login_unify_biz_author_confirm);
    }

    @Override
    public void onNext(String text) {
        presenter.authorize();
    }

    @Override
    public LoginState getPageState() {
        return LoginState.STATE_BIZ_AUTHOR;
    }
}
