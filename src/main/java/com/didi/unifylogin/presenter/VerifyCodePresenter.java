/*
 * Depends on the scene held by the base presenter and on messenger fields set by earlier pages:
 * cell, new cell, country id and code type. sendCode and verify pick the target cell the same way
 * and attach the stored token only in account scenes, so sending and checking address the same
 * phone. verify splits three ways: the forgotten-password scene stops locally, login-type scenes
 * call login, and account scenes call verifyCode and then act per scene.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.CommonVerifyParam;
import com.didi.unifylogin.base.net.pojo.request.MfaCodeMtParam;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.net.pojo.response.CodeMtResponse;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;
import com.didi.unifylogin.view.ability.IVerifyCodeView;

/**
 * The code page outside multi-factor checks. Login: cell + code log in. Forgotten password: the
 * code goes on to the new-password page, which sends both. Logged-in scenes (set phone, cancel
 * account, verify, set password): the server checks the code for the token and does the scene.
 */
public class VerifyCodePresenter extends BaseCodePresenter {

    /**
     * Codes shorter than this never reach the server.
     */
    public static final int MIN_CODE_LENGTH = 4;

    public VerifyCodePresenter(@NonNull IVerifyCodeView view, @NonNull Context context) {
        super(view, context);
    }

    /** Scenes that work on the account of the stored token. */
    public boolean isAccountScene() {
        // Only the login, code-login, password-login and forgotten-password scenes go without the
        // token; any other scene falls to default and counts as an account scene.
        switch (getScene()) {
            case SCENE_LOGIN:
            case SCENE_CODE_LOGIN:
            case SCENE_PWD_LOGIN:
            case SCENE_FORGETPWD:
                return false;
            default:
                return true;
        }
    }

    /** The cell the code goes to: the new one when changing the phone. */
    public String targetCell() {
        // Example: in the set-cell scene, with new cell X and current cell Y, codes go to X; in
        // every other scene they go to Y.
        return getScene() == LoginScene.SCENE_SET_CELL ? messenger.getNewCell() : messenger.getCell();
    }

    @Override
    public void verify() {
        String code = fragment.getCode();
        // A null or short code, such as "123", shows the invalid tip and sends nothing.
        if (code == null || code.length() < MIN_CODE_LENGTH) {
            updateSubmitState(false, true);
            return;
        }
        // Stored before the branch because the new-password page sends it together with the cell
        // in the forgotten scene.
        messenger.setCode(code);
        // The forgotten scene checks nothing here; the server sees the code only together with the
        // new password.
        if (getScene() == LoginScene.SCENE_FORGETPWD) {
            showState(LoginState.STATE_SET_PWD);
            return;
        }
        CommonVerifyParam param = new CommonVerifyParam(context, getScene())
                .setCell(targetCell())
                .setCode(code)
                .setCodeType(messenger.getCodeType())
                .setCountryId(messenger.getCountryId());
        // Only login, code login and password login reach this branch, since the forgotten scene
        // returned above; they log in with cell and code.
        if (!isAccountScene()) {
            LoginModel.getLoginNet(context).login(param, new LoginServiceCallback<BaseLoginSuccessResponse>(fragment) {
                @Override
                public boolean handleResponse(BaseLoginSuccessResponse response) {
                    if (response.errno == LoginCodes.OK) {
                        handleLoginSuccess(response);
                        return true;
                    }
                    // A wrong code is handled here by clearing the input and showing a tip; other
                    // errors go to LoginServiceCallback.
                    if (response.errno == LoginCodes.CODE_WRONG) {
                        onErrorCode(response.errno);
                        return true;
                    }
                    return false;
                }
            });
            return;
        }
        // The token goes only on the account path and is added after the shared fields.
        param.setToken(LoginStore.getInstance().getToken());
        LoginModel.getLoginNet(context).verifyCode(param, new LoginServiceCallback<BaseResponse>(fragment) {
            @Override
            public boolean handleResponse(BaseResponse response) {
                // The wrong-code check comes before the OK check, so that errno is always handled
                // here and never passed on.
                if (response.errno == LoginCodes.CODE_WRONG) {
                    onErrorCode(response.errno);
                    return true;
                }
                if (response.errno != LoginCodes.OK) {
                    return false;
                }
                fragment.setTitleRes(R.string.login_unify_verify_success);
                // Set-password goes on to the new-password page and skips the final hint; set-cell
                // stores the new cell as the account phone; cancel clears LoginStore; other scenes
                // only update the hint.
                switch (getScene()) {
                    case SCENE_SET_PWD:
                        showState(LoginState.STATE_SET_PWD);
                        return true;
                    case SCENE_SET_CELL:
                        LoginStore.getInstance().setPhone(messenger.getNewCell());
                        break;
                    case SCENE_CANCEL:
                        LoginStore.getInstance().clear();
                        break;
                    default:
                        break;
                }
                fragment.setHintRes(-1);
                return true;
            }
        });
    }

    @Override
    public void sendCode(int codeType) {
        MfaCodeMtParam param = new MfaCodeMtParam(context, getScene())
                .setCodeType(codeType)
                .setCountryId(messenger.getCountryId())
                .setCell(targetCell());
        // Matches verify: login-type scenes send no token.
        if (isAccountScene()) {
            param.setToken(LoginStore.getInstance().getToken());
        }
        LoginModel.getLoginNet(context).sendCode(param, new LoginServiceCallback<CodeMtResponse>(fragment) {
            @Override
            public boolean handleResponse(CodeMtResponse response) {
                if (response.errno != LoginCodes.OK) {
                    return false;
                }
                // Goes through setCodeType so the type the server used, not the requested one,
                // drives resends and verify. Example: asking for voice and getting SMS back makes
                // the next resend SMS.
                setCodeType(response.code_type);
                messenger.setPrompt(response.prompt);
                messenger.setVoiceSupport(response.voiceSupport);
                fragment.onCodeSent();
                fragment.setTitleRes(R.string.login_unify_send_sms_code_success);
                return true;
            }
        });
    }
}
