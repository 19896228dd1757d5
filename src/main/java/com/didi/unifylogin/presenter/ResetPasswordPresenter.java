/*
 * Validates the new password locally, then sends it in one of two scenes picked from the current
 * scene. The forgotten case carries the cell, code and code type stored in messenger by the code
 * page; the other case carries the stored token.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.CommonVerifyParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;
import com.didi.unifylogin.presenter.ability.IResetPasswordPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;

/**
 * The new-password page. After a forgotten password the cell and its code go with the new
 * password, and a changed password logs in; logged in, the token does, and the flow ends.
 */
public class ResetPasswordPresenter extends LoginBasePresenter<ILoginBaseFragment> implements IResetPasswordPresenter {

    public ResetPasswordPresenter(@NonNull ILoginBaseFragment view, @NonNull Context context) {
        super(view, context);
    }

    /** 6 to 20 characters with at least one letter and one digit. */
    public static boolean isPasswordValid(String password) {
        // Length is checked first, then each matches() looks for one letter or one digit anywhere.
        // Example: "abc123" passes, "abcdef" has no digit and fails, and "12345" is too short.
        return password != null && password.length() >= 6 && password.length() <= 20
                && password.matches(".*[A-Za-z].*") && password.matches(".*\\d.*");
    }

    @Override
    public void submitNewPassword() {
        final String password = messenger.password;
        if (!isPasswordValid(password)) {
            fragment.setTipRes(R.string.login_unify_password_rule);
            return;
        }
        // Read once and made final so the callback acts on the scene as it was at submit time.
        final boolean forgotten = getScene() == LoginScene.SCENE_FORGETPWD;
        CommonVerifyParam param = new CommonVerifyParam(context, forgotten ? LoginScene.SCENE_FORGETPWD : LoginScene.SCENE_SET_PWD)
                .setValue(password);
        if (forgotten) {
            param.setCell(messenger.getCell()).setCode(messenger.getCode()).setCodeType(messenger.getCodeType());
        } else {
            param.setToken(LoginStore.getInstance().getToken());
        }
        LoginModel.getLoginNet(context).verifyCode(param, new LoginServiceCallback<BaseResponse>(fragment) {
            @Override
            public boolean handleResponse(BaseResponse response) {
                if (response.errno != LoginCodes.OK) {
                    return false;
                }
                if (forgotten) {
                    // The scene moves to password login, and a fresh LoginPasswordPresenter logs
                    // in with the cell from messenger and the new password, so its answer
                    // handling, including the wrong-password tip, applies.
                    setScene(LoginScene.SCENE_PWD_LOGIN);
                    new LoginPasswordPresenter(fragment, context).loginWithPassword(password);
                } else {
                    fragment.setHintRes(-1);
                }
                return true;
            }
        });
    }
}
