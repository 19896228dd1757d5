/*
 * Two entry paths share the fragment and messenger. confirmPhone validates the cell against the
 * country rule. It then either goes straight to the password page, or asks the server for a code
 * and stores the returned code type, prompt and voice support for the code page to read.
 * Third-party providers are filtered to the available ones; choosing one either opens the one-key
 * page or runs the provider's login and sends the bound value to log in. selectCountryCode changes
 * the country only when a rule exists for it.
 */
package com.didi.unifylogin.presenter;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;
import com.didi.thirdpartylogin.base.ThirdPartyLoginListener;
import com.didi.thirdpartylogin.base.ThirdPartyLoginManager;
import com.didi.thirdpartylogin.base.model.ThirdPartyLoginResp;
import com.didi.thirdpartylogin.base.onekey.AbsOneKeyLogin;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.CommonVerifyParam;
import com.didi.unifylogin.base.net.pojo.request.MfaCodeMtParam;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.net.pojo.response.CodeMtResponse;
import com.didi.unifylogin.base.net.pojo.response.CountryListResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;
import com.didi.unifylogin.country.CountryManager;
import com.didi.unifylogin.presenter.ability.IConfirmPhonePresenter;
import com.didi.unifylogin.presenter.ability.IInputPhonePresenter;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone page: a valid cell gets a login code and the code page (or, in the password scene,
 * the password page); third-party logins log in an account they were bound to.
 */
public class InputPhonePresenter extends LoginBasePresenter<ILoginBaseFragment>
        implements IInputPhonePresenter, IConfirmPhonePresenter {

    public InputPhonePresenter(@NonNull ILoginBaseFragment view, @NonNull Context context) {
        super(view, context);
    }

    /** 6 to 15 digits, or exactly the digits the chosen country's rule asks for. */
    public static boolean isPhoneValid(String cell, CountryListResponse.CountryRule rule) {
        // String.matches needs the whole cell to be digits: "13800138000" (11 digits) passes,
        // while "138-0013" and null fail.
        if (cell == null || !cell.matches("\\d{6,15}")) {
            return false;
        }
        // A null rule, or digits of 0 or less, adds no length check; otherwise the length must be
        // exactly that, so with digits 11 the 10-digit "1380013800" fails.
        return rule == null || rule.digits <= 0 || cell.length() == rule.digits;
    }

    @Override
    public void confirmPhone() {
        String cell = messenger.getCell();
        if (!isPhoneValid(cell, CountryManager.getInstance().getCountryRule(messenger.getCountryId()))) {
            fragment.setTipRes(R.string.login_unify_phone_invalid);
            return;
        }
        // The password scene needs no code, so nothing is sent and the stored code type is left
        // unchanged.
        if (getScene() == LoginScene.SCENE_PWD_LOGIN) {
            showState(LoginState.STATE_PASSWORD);
            return;
        }
        MfaCodeMtParam param = new MfaCodeMtParam(context, getScene())
                .setCell(cell)
                .setCountryId(messenger.getCountryId())
                .setCodeType(messenger.getCodeType());
        LoginModel.getLoginNet(context).sendCode(param, new LoginServiceCallback<CodeMtResponse>(fragment) {
            @Override
            public boolean handleResponse(CodeMtResponse response) {
                if (response.errno != LoginCodes.OK) {
                    return false;
                }
                // The code page reads these three values; storing a non-null prompt lets its
                // onViewReady skip its own first send.
                messenger.setCodeType(response.code_type);
                messenger.setPrompt(response.prompt);
                messenger.setVoiceSupport(response.voiceSupport);
                showState(LoginState.STATE_CODE);
                return true;
            }
        });
    }

    @Override
    public void goBack() {
        fragment.goBack();
    }

    @Override
    public List<AbsThirdPartyLoginBase> getThirdPartyLoginList() {
        List<AbsThirdPartyLoginBase> list = new ArrayList<>();
        // A null provider list gives an empty result rather than null, and providers whose
        // isAvailable is false are left out.
        if (ThirdPartyLoginManager.getLoginList() != null) {
            for (AbsThirdPartyLoginBase base : ThirdPartyLoginManager.getLoginList()) {
                if (base.isAvailable()) {
                    list.add(base);
                }
            }
        }
        return list;
    }

    /** One-key opens its page; any other provider logs in the account bound to its user id. */
    @Override
    public void selectThirdPartyLogin(final AbsThirdPartyLoginBase thirdPartyLogin) {
        if (thirdPartyLogin instanceof AbsOneKeyLogin) {
            showState(LoginState.STATE_ONE_KEY);
            return;
        }
        // Without a host activity nothing happens and no tip is shown.
        Activity activity = fragment.getHostActivity();
        if (activity == null) {
            return;
        }
        thirdPartyLogin.listener = new ThirdPartyLoginListener() {
            @Override
            public void onSuccess(String id, String info) {
                // The value is bindValue's "name:id", the same form ThirdPartySetPresenter sends
                // when binding; the scene is whatever the page is in.
                CommonVerifyParam param = new CommonVerifyParam(context, getScene())
                        .setValue(ThirdPartySetPresenter.bindValue(thirdPartyLogin, id));
                LoginModel.getLoginNet(context).login(param, new LoginServiceCallback<BaseLoginSuccessResponse>(fragment) {
                    @Override
                    public boolean handleResponse(BaseLoginSuccessResponse response) {
                        if (response.errno != LoginCodes.OK) {
                            return false;
                        }
                        handleLoginSuccess(response);
                        return true;
                    }
                });
            }

            @Override
            public void onFailure(Exception e) {
                fragment.setTipRes(R.string.login_unify_third_party_failed);
            }

            @Override
            public void onResult(ThirdPartyLoginResp resp) {
                // Only logs; the outcome is handled in onSuccess and onFailure.
                LoginLog.log(thirdPartyLogin.getLoginName() + " result " + resp.getCode());
            }
        };
        thirdPartyLogin.login(activity, thirdPartyLogin.listener);
    }

    @Override
    public void onUnknownPhoneClicked() {
        fragment.showTipDialog(context.getString(R.string.login_unify_unknown_phone_title),
                context.getString(R.string.login_unify_unknown_phone_tip),
                context.getString(R.string.login_unify_ok), null);
    }

    @Override
    public void selectCountryCode(int countryCode) {
        // An unknown country code leaves both the country and messenger unchanged.
        CountryListResponse.CountryRule rule = CountryManager.getInstance().getCountryRule(countryCode);
        if (rule != null) {
            CountryManager.getInstance().setCountry(rule);
            messenger.setCountryId(countryCode);
        }
    }
}
