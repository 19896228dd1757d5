/*
 * Code step: createPresenter picks MultiFactorPresenter for the multi-factor scene and
 * VerifyCodePresenter otherwise, and the page talks to either one through BaseCodePresenter.
 * Through IVerifyCodeView a presenter can read and clear the typed code and report a sent code,
 * which restarts the countdown.
 */
package com.didi.unifylogin.view;

import android.text.InputType;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.presenter.BaseCodePresenter;
import com.didi.unifylogin.presenter.MultiFactorPresenter;
import com.didi.unifylogin.presenter.VerifyCodePresenter;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.ability.IVerifyCodeView;

/** Code page: the multi-factor check uses its own presenter, every other scene the common one. */
public class VerifyCodeFragment extends LoginInputFragment<BaseCodePresenter> implements IVerifyCodeView {

    /**
     * Counts onCodeSent calls over the fragment's life; nothing here resets it.
     */
    public int codesSent;

    @Override
    public BaseCodePresenter createPresenter() {
        // The messenger must already hold the scene when the presenter is created.
        if (messenger.getScene() == LoginScene.SCENE_MFA) {
            return new MultiFactorPresenter(this, getContext());
        }
        return new VerifyCodePresenter(this, getContext());
    }

    @Override
    public void setupPage() {
        setPage(R.string.login_unify_input_code_title, R.string.login_unify_input_code_hint, InputType.TYPE_CLASS_NUMBER);
        pageTitle.append(" " + String.valueOf(presenter.getPhone()));
        setSecondary(R.string.login_unify_resend_sms, v -> presenter.resendVerifyCode());
    }

    @Override
    public void onNext(String text) {
        presenter.onVerifyCodeComplete();
    }

    @Override
    public String getCode() {
        // Null before the field exists; surrounding spaces are dropped, so " 1234 " gives "1234".
        return input == null ? null : input.getText().toString().trim();
    }

    @Override
    public void clearCode() {
        if (input != null) {
            input.setText("");
        }
    }

    @Override
    public void onCodeSent() {
        codesSent++;
        // Starts the countdown from its full length at once.
        presenter.onCountdownTick(presenter.getCountdownSeconds());
    }

    @Override
    public LoginState getPageState() {
        return LoginState.STATE_CODE;
    }
}
