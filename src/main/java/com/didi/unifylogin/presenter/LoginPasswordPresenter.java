/*
 * Logs in with the cell and country id from messenger plus the given password. Two answers are
 * handled here and the rest are passed on. The forgotten-password path changes the scene and
 * clears the prompt, so the code page sends a code for that scene. passwordVisible is only flipped
 * here, for the view to read.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.CommonVerifyParam;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;
import com.didi.unifylogin.presenter.ability.ILoginPasswordPresenter;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;

/**
 * The password page: cell + password log in; a forgotten password goes to the code page.
 */
public class LoginPasswordPresenter extends LoginBasePresenter<ILoginBaseFragment> implements ILoginPasswordPresenter {

    public boolean passwordVisible;

    public LoginPasswordPresenter(@NonNull ILoginBaseFragment view, @NonNull Context context) {
        super(view, context);
    }

    @Override
    public void loginWithPassword(String password) {
        // Null and empty passwords both stop here with a tip and no request.
        if (TextUtils.isEmpty(password)) {
            fragment.setTipRes(R.string.login_unify_password_empty);
            return;
        }
        CommonVerifyParam param = new CommonVerifyParam(context, LoginScene.SCENE_PWD_LOGIN)
                .setCell(messenger.getCell())
                .setCountryId(messenger.getCountryId())
                .setValue(password);
        LoginModel.getLoginNet(context).login(param, new LoginServiceCallback<BaseLoginSuccessResponse>(fragment) {
            @Override
            public boolean handleResponse(BaseLoginSuccessResponse response) {
                // OK finishes the login through handleLoginSuccess; a wrong password shows its own
                // tip and counts as handled.
                if (response.errno == LoginCodes.OK) {
                    handleLoginSuccess(response);
                    return true;
                }
                if (response.errno == LoginCodes.PASSWORD_WRONG) {
                    fragment.setTipRes(R.string.login_unify_password_wrong);
                    return true;
                }
                // Every other errno returns false to LoginServiceCallback.
                return false;
            }
        });
    }

    @Override
    public void onForgotPasswordClicked() {
        // The scene must be set before the state change so the code page sends and checks in the
        // forgotten-password scene.
        setScene(LoginScene.SCENE_FORGETPWD);
        messenger.setPrompt(null);
        showState(LoginState.STATE_CODE);
    }

    @Override
    public void togglePasswordVisibility() {
        passwordVisible = !passwordVisible;
    }

    @Override
    public void submitPassword() {
        // Uses the password stored in messenger, so the same empty check applies.
        loginWithPassword(messenger.password);
    }
}
